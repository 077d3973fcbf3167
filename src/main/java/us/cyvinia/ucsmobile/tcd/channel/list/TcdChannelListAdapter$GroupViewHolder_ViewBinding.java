/*
 * Fills the twenty-two view fields of a group row holder by looking each one up by id in the row's
 * root view, and sets them all back to null on unbind. The row shows up to three channels side by
 * side. ButterKnife.bind in the holder's constructor creates this binding, so every field is set
 * before setDataOnView runs. A missing view, or a view of the wrong type, makes construction
 * throw. The first, second and third channel slots each have an info layout, name and phase text,
 * plus a header layout, divider and text, and all of them are bound even when a group fills only
 * one slot.
 */
package us.cyvinia.ucsmobile.tcd.channel.list;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import us.cyvinia.ucsmobile.R;

public class TcdChannelListAdapter$GroupViewHolder_ViewBinding<T extends TcdChannelListAdapter.GroupViewHolder>
    implements Unbinder {
  /**
   * Holder being bound; unbind sets it back to null, so a second call is caught instead of
   * clearing the fields again.
   */
  protected T target;

  /**
   * Runs once for each group row created. Every lookup must succeed, since the adapter inflates
   * the same group layout for one, two and three channel groups and that layout holds all three
   * slots.
   */
  public TcdChannelListAdapter$GroupViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup passes the field name, which ButterKnife puts into the exception message when
    // the view is absent or of the wrong type.
    target.channelContainerLayout = Utils.findRequiredViewAsType(source, R.id.channel_container_layout, "field 'channelContainerLayout'", RelativeLayout.class);
    target.firstChannelInfoLayout = Utils.findRequiredViewAsType(source, R.id.first_channel_info_layout, "field 'firstChannelInfoLayout'", LinearLayout.class);
    target.firstChannelNameTextView = Utils.findRequiredViewAsType(source, R.id.first_channel_name_text_view, "field 'firstChannelNameTextView'", TextView.class);
    target.firstChannelPhaseTextView = Utils.findRequiredViewAsType(source, R.id.first_channel_phase_text_view, "field 'firstChannelPhaseTextView'", TextView.class);
    target.secondChannelInfoLayout = Utils.findRequiredViewAsType(source, R.id.second_channel_info_layout, "field 'secondChannelInfoLayout'", LinearLayout.class);
    target.secondChannelNameTextView = Utils.findRequiredViewAsType(source, R.id.second_channel_name_text_view, "field 'secondChannelNameTextView'", TextView.class);
    target.secondChannelPhaseTextView = Utils.findRequiredViewAsType(source, R.id.second_channel_phase_text_view, "field 'secondChannelPhaseTextView'", TextView.class);
    target.thirdChannelInfoLayout = Utils.findRequiredViewAsType(source, R.id.third_channel_info_layout, "field 'thirdChannelInfoLayout'", LinearLayout.class);
    target.thirdChannelNameTextView = Utils.findRequiredViewAsType(source, R.id.third_channel_name_text_view, "field 'thirdChannelNameTextView'", TextView.class);
    target.thirdChannelPhaseTextView = Utils.findRequiredViewAsType(source, R.id.third_channel_phase_text_view, "field 'thirdChannelPhaseTextView'", TextView.class);
    target.phaseImageView = Utils.findRequiredViewAsType(source, R.id.phase_image_view, "field 'phaseImageView'", ImageView.class);
    target.chargeTextView = Utils.findRequiredViewAsType(source, R.id.charge_text_view, "field 'chargeTextView'", TextView.class);
    target.removeGroupButton = Utils.findRequiredViewAsType(source, R.id.remove_group_button, "field 'removeGroupButton'", ImageButton.class);
    target.firstChannelHeaderLayout = Utils.findRequiredViewAsType(source, R.id.first_channel_header_layout, "field 'firstChannelHeaderLayout'", LinearLayout.class);
    // Header dividers are bound as plain View with no cast, unlike the typed widgets around them.
    target.firstChannelHeaderDivider = Utils.findRequiredView(source, R.id.first_channel_header_divider, "field 'firstChannelHeaderDivider'");
    target.firstChannelHeaderTextView = Utils.findRequiredViewAsType(source, R.id.first_channel_header_text_view, "field 'firstChannelHeaderTextView'", TextView.class);
    target.secondChannelHeaderLayout = Utils.findRequiredViewAsType(source, R.id.second_channel_header_layout, "field 'secondChannelHeaderLayout'", LinearLayout.class);
    target.secondChannelHeaderDivider = Utils.findRequiredView(source, R.id.second_channel_header_divider, "field 'secondChannelHeaderDivider'");
    target.secondChannelHeaderTextView = Utils.findRequiredViewAsType(source, R.id.second_channel_header_text_view, "field 'secondChannelHeaderTextView'", TextView.class);
    target.thirdChannelHeaderLayout = Utils.findRequiredViewAsType(source, R.id.third_channel_header_layout, "field 'thirdChannelHeaderLayout'", LinearLayout.class);
    target.thirdChannelHeaderDivider = Utils.findRequiredView(source, R.id.third_channel_header_divider, "field 'thirdChannelHeaderDivider'");
    target.thirdChannelHeaderTextView = Utils.findRequiredViewAsType(source, R.id.third_channel_header_text_view, "field 'thirdChannelHeaderTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After a first call this.target is null, so any later call fails here instead of running over
    // an already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field drops the holder's references to the row views; after this, the holder's
    // view fields can't be used until it is bound again.
    target.channelContainerLayout = null;
    target.firstChannelInfoLayout = null;
    target.firstChannelNameTextView = null;
    target.firstChannelPhaseTextView = null;
    target.secondChannelInfoLayout = null;
    target.secondChannelNameTextView = null;
    target.secondChannelPhaseTextView = null;
    target.thirdChannelInfoLayout = null;
    target.thirdChannelNameTextView = null;
    target.thirdChannelPhaseTextView = null;
    target.phaseImageView = null;
    target.chargeTextView = null;
    target.removeGroupButton = null;
    target.firstChannelHeaderLayout = null;
    target.firstChannelHeaderDivider = null;
    target.firstChannelHeaderTextView = null;
    target.secondChannelHeaderLayout = null;
    target.secondChannelHeaderDivider = null;
    target.secondChannelHeaderTextView = null;
    target.thirdChannelHeaderLayout = null;
    target.thirdChannelHeaderDivider = null;
    target.thirdChannelHeaderTextView = null;

    // Done last, after all fields are cleared, so the guard above only sees a null target once an
    // unbind has finished.
    this.target = null;
  }
}
