/*
 * Binds the activity's required toolbar into mToolbar and clears it on unbind; binding fails with
 * an exception if the layout has no such toolbar.
 */
package us.cyvinia.ucsmobile.installation;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import us.cyvinia.ucsmobile.R;

public class InstallationActivity_ViewBinding implements Unbinder {
  private InstallationActivity target;

  public InstallationActivity_ViewBinding(final InstallationActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    InstallationActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
