/*
 * Connects TcdGlobalSettingFragment to its layout by looking up the five views by id and writing
 * them into the fragment's fields. Unbind clears those fields again.
 */
package us.cyvinia.ucsmobile.tcd.globalsetting;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.ganfra.materialspinner.MaterialSpinner;

import us.cyvinia.ucsmobile.R;

public class TcdGlobalSettingFragment_ViewBinding<T extends TcdGlobalSettingFragment> implements Unbinder {
  protected T target;

  /**
   * Every lookup is required: a missing view, or one of the wrong type, makes
   * findRequiredViewAsType throw with the field name in its message.
   */
  public TcdGlobalSettingFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mTcdQuantitySpinner = Utils.findRequiredViewAsType(source, R.id.tcd_quantity_spinner, "field 'mTcdQuantitySpinner'", MaterialSpinner.class);
    target.mTcdQuantityPerLineTextView = Utils.findRequiredViewAsType(source, R.id.tcd_quantity_per_line_text_view, "field 'mTcdQuantityPerLineTextView'", TextView.class);
    target.mTcdQuantityPerLineSpinner = Utils.findRequiredViewAsType(source, R.id.tcd_quantity_per_line_spinner, "field 'mTcdQuantityPerLineSpinner'", MaterialSpinner.class);
    target.mChannelsPatternSpinner = Utils.findRequiredViewAsType(source, R.id.channels_pattern_spinner, "field 'mChannelsPatternSpinner'", MaterialSpinner.class);
    target.mEasyConnectionSwitchCompat = Utils.findRequiredViewAsType(source, R.id.easy_connection_switch_compat, "field 'mEasyConnectionSwitchCompat'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbind may run only once per binding; a second call finds target cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTcdQuantitySpinner = null;
    target.mTcdQuantityPerLineTextView = null;
    target.mTcdQuantityPerLineSpinner = null;
    target.mChannelsPatternSpinner = null;
    target.mEasyConnectionSwitchCompat = null;

    // Dropping the fragment reference lets it be released and marks this binding as used.
    this.target = null;
  }
}
