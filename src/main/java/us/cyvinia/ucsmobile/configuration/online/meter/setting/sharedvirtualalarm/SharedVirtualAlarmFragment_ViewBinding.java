/*
 * Connects the shared virtual alarm fragment to its inflated layout. The constructor looks up each
 * required view by id, stores it in the matching fragment field, and makes the apply button's
 * click call the fragment's handler. unbind undoes all of this. It may run only once, and only
 * after the constructor, because it relies on the stored target and button. The quoted "field …"
 * and "method …" strings name the member that each lookup serves, for the library's error text
 * when a required view is missing.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting.sharedvirtualalarm;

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

public class SharedVirtualAlarmFragment_ViewBinding<T extends SharedVirtualAlarmFragment> implements Unbinder {
  /**
   * Holds the fragment until unbind sets it to null; a null value marks the bindings as already
   * cleared.
   */
  protected T target;

  /**
   * The apply button, kept only so that unbind can remove its click listener.
   */
  private View view2131296312;

  public SharedVirtualAlarmFragment_ViewBinding(final T target, View source) {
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
    // The apply button goes into no fragment field; it is looked up only to bind its click.
    view = Utils.findRequiredView(source, R.id.apply_shared_button, "method 'onApplySharedButtonClicked'");
    view2131296312 = view;
    // The debouncing listener ignores a repeat click that comes in quick succession, so a fast
    // double tap starts one apply rather than two.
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
    // A second unbind fails loudly instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every view field stops the fragment from keeping views alive after its view
    // hierarchy is released.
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

    // The anonymous listener refers to the fragment, so it must be detached before the button
    // reference is dropped.
    view2131296312.setOnClickListener(null);
    view2131296312 = null;

    this.target = null;
  }
}
