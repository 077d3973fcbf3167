/*
 * Binds the activity's toolbar into mToolbar on construction and releases it on unbind; a missing
 * or wrongly typed toolbar view fails the binding.
 */
package us.cyvinia.ucsmobile.configuration.optoprogconfig;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import us.cyvinia.ucsmobile.R;

public class OptoProgConfigurationActivity_ViewBinding implements Unbinder {
  private OptoProgConfigurationActivity target;

  public OptoProgConfigurationActivity_ViewBinding(final OptoProgConfigurationActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    OptoProgConfigurationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the field, and a later unbind sees the null and throws
    // IllegalStateException.
    this.target = null;

    target.mToolbar = null;
  }
}
