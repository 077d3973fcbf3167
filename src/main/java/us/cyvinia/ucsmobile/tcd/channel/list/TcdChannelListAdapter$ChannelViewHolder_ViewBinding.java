/*
 * Fills the seven view fields of a plain channel row holder by looking each view up by id in the
 * row's root view, and sets them all back to null on unbind. ButterKnife.bind in the holder's
 * constructor creates this binding, so the fields are set before any data is bound. A view that is
 * missing, or of another type than its field, makes construction throw. A second unbind throws
 * IllegalStateException, because the first one clears the stored target.
 */
package us.cyvinia.ucsmobile.tcd.channel.list;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import us.cyvinia.ucsmobile.R;

public class TcdChannelListAdapter$ChannelViewHolder_ViewBinding<T extends TcdChannelListAdapter.ChannelViewHolder>
    implements Unbinder {
  /**
   * Holder whose fields this binding fills; it becomes null after unbind, and the guard in unbind
   * checks for that.
   */
  protected T target;

  public TcdChannelListAdapter$ChannelViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.channelContainerLayout = Utils.findRequiredViewAsType(source, R.id.channel_container_layout, "field 'channelContainerLayout'", RelativeLayout.class);
    target.channelNameTextView = Utils.findRequiredViewAsType(source, R.id.channel_name_text_view, "field 'channelNameTextView'", TextView.class);
    target.channelPhaseTextView = Utils.findRequiredViewAsType(source, R.id.channel_phase_text_view, "field 'channelPhaseTextView'", TextView.class);
    target.channelGroupCheckBox = Utils.findRequiredViewAsType(source, R.id.channel_group_check_box, "field 'channelGroupCheckBox'", CheckBox.class);
    target.channelHeaderLayout = Utils.findRequiredViewAsType(source, R.id.channel_header_layout, "field 'channelHeaderLayout'", LinearLayout.class);
    // The divider is looked up without a type check because its field is a plain View.
    target.channelHeaderDivider = Utils.findRequiredView(source, R.id.channel_header_divider, "field 'channelHeaderDivider'");
    target.channelHeaderTextView = Utils.findRequiredViewAsType(source, R.id.channel_header_text_view, "field 'channelHeaderTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.channelContainerLayout = null;
    target.channelNameTextView = null;
    target.channelPhaseTextView = null;
    target.channelGroupCheckBox = null;
    target.channelHeaderLayout = null;
    target.channelHeaderDivider = null;
    target.channelHeaderTextView = null;

    this.target = null;
  }
}
