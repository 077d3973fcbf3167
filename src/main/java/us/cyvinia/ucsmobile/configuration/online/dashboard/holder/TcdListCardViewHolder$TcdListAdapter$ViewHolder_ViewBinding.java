/*
 * Finds the channel, phase and value views of one list row by id, checks their types and assigns
 * them to the row holder. unbind() clears them and the stored target, and it throws
 * IllegalStateException if bindings were already cleared.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elyeproj.loaderviewlibrary.LoaderTextView;

import us.cyvinia.ucsmobile.R;

public class TcdListCardViewHolder$TcdListAdapter$ViewHolder_ViewBinding<T extends TcdListCardViewHolder.TcdListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public TcdListCardViewHolder$TcdListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.channelTextView = Utils.findRequiredViewAsType(source, R.id.channel_text_view, "field 'channelTextView'", TextView.class);
    target.phaseTextView = Utils.findRequiredViewAsType(source, R.id.phase_text_view, "field 'phaseTextView'", LoaderTextView.class);
    target.valueTextView = Utils.findRequiredViewAsType(source, R.id.value_text_view, "field 'valueTextView'", LoaderTextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A null target means unbind() already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.channelTextView = null;
    target.phaseTextView = null;
    target.valueTextView = null;

    this.target = null;
  }
}
