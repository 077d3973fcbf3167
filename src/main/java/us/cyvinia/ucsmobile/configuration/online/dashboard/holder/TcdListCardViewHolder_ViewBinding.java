/*
 * Finds the recycler view, title and subtitle of the list card by id, checks their types and
 * assigns them to the holder's fields. unbind() nulls the three fields and the stored target, and
 * it throws IllegalStateException on a repeated call.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import us.cyvinia.ucsmobile.R;

public class TcdListCardViewHolder_ViewBinding<T extends TcdListCardViewHolder> implements Unbinder {
  protected T target;

  public TcdListCardViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTcdValueRecylerView = Utils.findRequiredViewAsType(source, R.id.tcd_value_recycler_view, "field 'mTcdValueRecylerView'", RecyclerView.class);
    target.cardTitleTextView = Utils.findRequiredViewAsType(source, R.id.card_title_text_view, "field 'cardTitleTextView'", TextView.class);
    target.cardSubtitleTextView = Utils.findRequiredViewAsType(source, R.id.card_subtitle_text_view, "field 'cardSubtitleTextView'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Calling unbind() twice reaches this check, because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTcdValueRecylerView = null;
    target.cardTitleTextView = null;
    target.cardSubtitleTextView = null;

    this.target = null;
  }
}
