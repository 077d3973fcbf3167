/*
 * Login screen that sends the typed email and password to LoginPresenter and shows the request's
 * state on a CircularProgressButton. The button's progress value doubles as that state: -1 is
 * error, 0 is idle, 1 is loading and 100 is done. On create it checks SharedPreferences for an
 * account under "LOGGED_ACCOUNT_KEY"; if one is found, it restores it through the presenter and
 * jumps to the landing screen. A successful login stores the account under that same key, so later
 * launches take this shortcut, while skip leaves nothing stored.
 */
package us.cyvinia.ucsmobile.login;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.dd.CircularProgressButton;
import com.rengwuxian.materialedittext.MaterialEditText;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.UcsMobileApplication;
import us.cyvinia.ucsmobile.base.view.BaseMvpActivity;
import us.cyvinia.ucsmobile.model.account.Account;
import us.cyvinia.ucsmobile.model.account.AuthCredentials;
import us.cyvinia.ucsmobile.pocketknife.PocketKnifeAppIntent;
import us.cyvinia.ucsmobile.utils.SharedPreferenceUtils;

public class LoginActivity extends BaseMvpActivity<LoginView, LoginPresenter>
    implements LoginView, CircularProgressButton.CompletedAnimationEndListener {

  @BindView(R.id.toolbar) Toolbar mToolbar;
  @BindView(R.id.login_scroll_view) NestedScrollView mLoginScrollView;
  @BindView(R.id.email_edit_text) MaterialEditText mEmailEditText;
  @BindView(R.id.password_edit_text) MaterialEditText mPasswordEditText;
  @BindView(R.id.login_button) CircularProgressButton mLoginButton;

  private LoginComponent mLoginComponent;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login);
    setSupportActionBar(mToolbar);
    // Registering here makes the end of the button's completion animation, not the login response
    // itself, trigger navigation.
    mLoginButton.setOnCompletedAnimationEndListener(this);

    // Already logged redirection
    Account alreadyLoggedAccount =
        SharedPreferenceUtils.getObjectPreference(this, "LOGGED_ACCOUNT_KEY", Account.class);
    if (alreadyLoggedAccount != null) {
      // Restores the account into AccountManager before leaving, since goToLandingActivity
      // finishes this activity.
      getPresenter().alreadyLogged(alreadyLoggedAccount);
      goToLandingActivity();
    }
  }

  @Override public LoginPresenter createPresenter() {
    // Needs mLoginComponent to be set by injectDependencies first; otherwise this throws a
    // NullPointerException.
    return mLoginComponent.presenter();
  }

  @Override public void showError() {
    Snackbar.make(mLoginScrollView, getString(R.string.error_generic_communication),
        Snackbar.LENGTH_SHORT).show();
    // -1 puts the button into its error state, which the next tap clears instead of retrying.
    mLoginButton.setProgress(-1);
  }

  @Override public void showLoading() {
    mLoginButton.setIndeterminateProgressMode(true);
    mLoginButton.setProgress(1);
  }

  @Override public void loginSuccessful(Account currentAccount) {
    // Setting 100 starts the completion animation; when it ends, onCompletedAnimationEnded opens
    // the landing screen.
    mLoginButton.setProgress(100);
    SharedPreferenceUtils.setObjectPreference(this, "LOGGED_ACCOUNT_KEY", currentAccount);
  }

  @Override public void onCompletedAnimationEnded() {
    goToLandingActivity();
  }

  @OnClick(R.id.login_button) public void onLoginButtonClicked(View view) {
    clearFocus();
    // Example: a failed login leaves progress at -1, so the first tap only resets it to 0 and the
    // second tap submits again.
    if (mLoginButton.getProgress() == -1) {
      mLoginButton.setProgress(0);
      return;
    }
    String email = mEmailEditText.getText().toString();
    String password = mPasswordEditText.getText().toString();
    getPresenter().doLogin(new AuthCredentials(email, password));
  }

  @OnClick(R.id.signup_button) public void onSignupButtonClicked() {
    startActivity(new PocketKnifeAppIntent(this).getRegistrationIntent());
  }

  @OnClick(R.id.skip_button) public void onSkipButtonClicked() {
    goToLandingActivity();
  }

  @Override protected void injectDependencies() {
    super.injectDependencies();

    mLoginComponent = DaggerLoginComponent.builder()
        .appComponent(UcsMobileApplication.getAppComponents())
        .build();
  }

  private void goToLandingActivity() {
    startActivity(new PocketKnifeAppIntent(this).getLandingIntent());
    finish();
  }

  private void clearFocus() {
    View view = getCurrentFocus();
    if (view != null) {
      view.clearFocus();
    }
  }
}
