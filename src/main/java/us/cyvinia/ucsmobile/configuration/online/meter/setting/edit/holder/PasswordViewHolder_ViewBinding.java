/*
 * Binds the password edit text of a PasswordViewHolder to its view in the given source layout and
 * clears that reference on unbind. The binding holds its target until unbind; a second unbind
 * finds no target and throws IllegalStateException.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;

import us.cyvinia.ucsmobile.R;

public class PasswordViewHolder_ViewBinding<T extends PasswordViewHolder> implements Unbinder {
  protected T target;

  public PasswordViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.password_edit_text, "field 'passwordEditText'", MaterialEditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.passwordEditText = null;

    this.target = null;
  }
}
