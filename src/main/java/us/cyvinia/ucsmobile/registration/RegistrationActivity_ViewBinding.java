/*
 * Connects a RegistrationActivity to its inflated layout. The constructor looks up each view by
 * id, checks its type, stores it in the activity's field, and attaches click listeners that call
 * onRegisterButtonClicked and onSkipButtonClicked. A missing or wrongly typed view makes the
 * lookup throw, naming the field or method in the message. unbind undoes this once: it nulls the
 * fields, detaches both listeners and forgets the target, and a second call throws
 * IllegalStateException.
 */
package us.cyvinia.ucsmobile.registration;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd.CircularProgressButton;
import com.rengwuxian.materialedittext.MaterialEditText;

import fr.ganfra.materialspinner.MaterialSpinner;

import us.cyvinia.ucsmobile.R;

public class RegistrationActivity_ViewBinding<T extends RegistrationActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the register button's click listener.
   */
  private View view2131296641;

  /**
   * The skip button has no activity field, so this reference is the only handle unbind has on it.
   */
  private View view2131296725;

  public RegistrationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mEmailEditText = Utils.findRequiredViewAsType(source, R.id.email_edit_text, "field 'mEmailEditText'", MaterialEditText.class);
    target.mFullnameEditText = Utils.findRequiredViewAsType(source, R.id.fullname_edit_text, "field 'mFullnameEditText'", MaterialEditText.class);
    target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.password_edit_text, "field 'mPasswordEditText'", MaterialEditText.class);
    target.mCompanyEditText = Utils.findRequiredViewAsType(source, R.id.company_edit_text, "field 'mCompanyEditText'", MaterialEditText.class);
    target.mStateSpinner = Utils.findRequiredViewAsType(source, R.id.state_spinner, "field 'mStateSpinner'", MaterialSpinner.class);
    target.mRoleSpinner = Utils.findRequiredViewAsType(source, R.id.role_spinner, "field 'mRoleSpinner'", MaterialSpinner.class);
    // The register button is both a field and a click target, so it is found once as a View and
    // then cast rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.register_button, "field 'mRegisterButton' and method 'onRegisterButtonClicked'");
    target.mRegisterButton = Utils.castView(view, R.id.register_button, "field 'mRegisterButton'", CircularProgressButton.class);
    view2131296641 = view;
    // The debouncing listener drops further clicks until the main thread runs its queued
    // re-enable, so a quick double tap calls onRegisterButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRegisterButtonClicked();
      }
    });
    target.mTosCheckBox = Utils.findRequiredViewAsType(source, R.id.tos_check_box, "field 'mTosCheckBox'", CheckBox.class);
    target.mAllowNewsletterCheckBox = Utils.findRequiredViewAsType(source, R.id.allow_newsletter_check_box, "field 'mAllowNewsletterCheckBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.skip_button, "method 'onSkipButtonClicked'");
    view2131296725 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSkipButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mEmailEditText = null;
    target.mFullnameEditText = null;
    target.mPasswordEditText = null;
    target.mCompanyEditText = null;
    target.mStateSpinner = null;
    target.mRoleSpinner = null;
    target.mRegisterButton = null;
    target.mTosCheckBox = null;
    target.mAllowNewsletterCheckBox = null;

    // Listeners are removed before the references are dropped, so the views no longer call into a
    // released activity.
    view2131296641.setOnClickListener(null);
    view2131296641 = null;
    view2131296725.setOnClickListener(null);
    view2131296725 = null;

    this.target = null;
  }
}
