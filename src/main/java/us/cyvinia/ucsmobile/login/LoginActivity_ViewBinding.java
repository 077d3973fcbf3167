/*
 * Binds LoginActivity's views and click handlers. The constructor looks up each required view by
 * id in the source view, casts it to the field's type and assigns it onto the target, then
 * attaches debouncing click listeners that forward to the target's handler methods. The button
 * views are kept in fields so unbind can detach their listeners later. unbind nulls every bound
 * field and listener and may be called only once.
 */
package us.cyvinia.ucsmobile.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd.CircularProgressButton;
import com.rengwuxian.materialedittext.MaterialEditText;

import us.cyvinia.ucsmobile.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Set to null by unbind; a second unbind call sees null and throws.
   */
  protected T target;

  private View loginButtonView;
  private View signupButtonView;
  private View skipButtonView;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mLoginScrollView = Utils.findRequiredViewAsType(source, R.id.login_scroll_view, "field 'mLoginScrollView'", NestedScrollView.class);
    target.mEmailEditText = Utils.findRequiredViewAsType(source, R.id.email_edit_text, "field 'mEmailEditText'", MaterialEditText.class);
    target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.password_edit_text, "field 'mPasswordEditText'", MaterialEditText.class);
    // The login button is both a bound field and a click target, so it is looked up once and then
    // cast separately.
    view = Utils.findRequiredView(source, R.id.login_button, "field 'mLoginButton' and method 'onLoginButtonClicked'");
    target.mLoginButton = Utils.castView(view, R.id.login_button, "field 'mLoginButton'", CircularProgressButton.class);
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passes the clicked view through because onLoginButtonClicked takes a View parameter.
        target.onLoginButtonClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.signup_button, "method 'onSignupButtonClicked'");
    signupButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSignupButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.skip_button, "method 'onSkipButtonClicked'");
    skipButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSkipButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mLoginScrollView = null;
    target.mEmailEditText = null;
    target.mPasswordEditText = null;
    target.mLoginButton = null;

    // Clearing listeners drops the anonymous listeners' references to the target activity.
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    signupButtonView.setOnClickListener(null);
    signupButtonView = null;
    skipButtonView.setOnClickListener(null);
    skipButtonView = null;

    this.target = null;
  }
}
