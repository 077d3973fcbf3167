/*
 * Connects a fragment's fields to the views of an inflated layout and wires the apply button to
 * the fragment's handler. The constructor does every lookup at once and keeps the clicked view so
 * that unbind can detach its listener. Unbind then clears every field and the kept reference,
 * after which this binding cannot be used again.
 */
package us.cyvinia.ucsmobile.configuration.offline.setting.sharedvirtualalarm;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import us.cyvinia.ucsmobile.R;

public class OfflineSharedVirtualAlarmFragment_ViewBinding<T extends OfflineSharedVirtualAlarmFragment> implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind call is detected.
   */
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener the constructor installs on this view.
   */
  private View view2131296312;

  /**
   * Each lookup is required: a missing id or a view of another type makes the lookup fail, and the
   * quoted field name in each call only describes that failure. Fields on target are assigned
   * directly from this class, so they must stay accessible from this package.
   */
  public OfflineSharedVirtualAlarmFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mWriteVariableRecyclerView = Utils.findRequiredViewAsType(source, R.id.virtual_alarm_recycler_view, "field 'mWriteVariableRecyclerView'", RecyclerView.class);
    target.mSettingGroupRecyclerView = Utils.findRequiredViewAsType(source, R.id.setting_group_recycler_view, "field 'mSettingGroupRecyclerView'", RecyclerView.class);
    target.mProgressBarLayout = Utils.findRequiredViewAsType(source, R.id.bt_progress_bar_layout, "field 'mProgressBarLayout'", LinearLayout.class);
    target.mProgressBarTextView = Utils.findRequiredViewAsType(source, R.id.bt_progress_bar_text_view, "field 'mProgressBarTextView'", TextView.class);
    target.mAlarmSharedSettingCardView = Utils.findRequiredViewAsType(source, R.id.alarm_shared_setting_card_view, "field 'mAlarmSharedSettingCardView'", CardView.class);
    target.mGroupLayout = Utils.findRequiredViewAsType(source, R.id.group_layout, "field 'mGroupLayout'", RelativeLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.bt_progress_bar, "field 'mProgressBar'", MaterialProgressBar.class);
    target.mGlobalSettingSwitchCompat = Utils.findRequiredViewAsType(source, R.id.global_setting_switch_compat, "field 'mGlobalSettingSwitchCompat'", SwitchCompat.class);
    target.mAlarmSharedSettingBodyLayout = Utils.findRequiredViewAsType(source, R.id.card_body_layout, "field 'mAlarmSharedSettingBodyLayout'", LinearLayout.class);
    target.mSetPoint1EditText = Utils.findRequiredViewAsType(source, R.id.set_point1_edit_text, "field 'mSetPoint1EditText'", MaterialEditText.class);
    target.mSetPoint2EditText = Utils.findRequiredViewAsType(source, R.id.set_point2_edit_text, "field 'mSetPoint2EditText'", MaterialEditText.class);
    target.mAllAlarmsSwitchCompat = Utils.findRequiredViewAsType(source, R.id.all_alarms_switch_compat, "field 'mAllAlarmsSwitchCompat'", SwitchCompat.class);
    target.mGlobalSettingHelperTextView = Utils.findRequiredViewAsType(source, R.id.global_setting_helper_text_view, "field 'mGlobalSettingHelperTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.apply_shared_button, "method 'onApplySharedButtonClicked'");
    view2131296312 = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables itself, so a
    // rapid double tap calls onApplySharedButtonClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onApplySharedButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice fails here rather than touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWriteVariableRecyclerView = null;
    target.mSettingGroupRecyclerView = null;
    target.mProgressBarLayout = null;
    target.mProgressBarTextView = null;
    target.mAlarmSharedSettingCardView = null;
    target.mGroupLayout = null;
    target.mProgressBar = null;
    target.mGlobalSettingSwitchCompat = null;
    target.mAlarmSharedSettingBodyLayout = null;
    target.mSetPoint1EditText = null;
    target.mSetPoint2EditText = null;
    target.mAllAlarmsSwitchCompat = null;
    target.mGlobalSettingHelperTextView = null;

    // Removing the listener drops the anonymous class's reference to target, so the view no longer
    // holds on to the fragment.
    view2131296312.setOnClickListener(null);
    view2131296312 = null;

    this.target = null;
  }
}
