/*
 * Robolectric tests that drive the login and registration screens through their views and check
 * where the app goes next, what it saves in shared preferences and what the account server
 * received. Each test gets an AccountServer started with argument 0, whose URL is put in the
 * ucs.api.url system property; both are undone after the test. Screens are reached through
 * AppRunner.launch and AppRunner.next, and the helpers type text, pick spinner items and wait on
 * background requests by idling the main looper.
 */
package us.cyvinia.ucsmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.dd.CircularProgressButton;
import com.google.gson.JsonObject;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.account.AccountServer;
import us.cyvinia.ucsmobile.landing.LandingActivity;
import us.cyvinia.ucsmobile.model.account.Account;
import us.cyvinia.ucsmobile.registration.RegistrationActivity;
import us.cyvinia.ucsmobile.utils.SharedPreferenceUtils;

/** Log in and sign up against the account server stand-in, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
  /**
   * JUnit 4 makes a fresh instance for each test method, so each test gets its own AccountServer
   * object.
   */
  private final AccountServer server = new AccountServer();

  @Before public void startServer() throws Exception {
    server.start(0);
    System.setProperty("ucs.api.url", server.getUrl());
  }

  @After public void stopServer() {
    // The property is cleared before the server stops, so no later code reads the URL of a stopped
    // server.
    System.clearProperty("ucs.api.url");
    server.stop();
  }

  @Test public void loginSavesAccountOpensLandingAndNextStartGoesStraightThere() throws Exception {
    server.register("ann@example.com", "secret123");
    final Activity login = AppRunner.launch();
    type(login, R.id.email_edit_text, "ann@example.com");
    type(login, R.id.password_edit_text, "secret123");
    login.findViewById(R.id.login_button).performClick();
    // The login request finishes off the main thread, so the test polls until an activity start
    // has been recorded.
    waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
    assertTrue(AppRunner.next(login) instanceof LandingActivity);
    assertNotNull(SharedPreferenceUtils.getObjectPreference(login, "LOGGED_ACCOUNT_KEY", Account.class));

    // With the account now saved, a second launch finishes at once and forwards to LandingActivity
    // without showing the login form.
    Activity again = AppRunner.launch();
    assertTrue(again.isFinishing());
    assertTrue(AppRunner.next(again) instanceof LandingActivity);
  }

  @Test public void rejectedLoginShowsErrorAndNextClickOnlyResetsTheButton() throws Exception {
    server.register("ann@example.com", "secret123");
    final Activity login = AppRunner.launch();
    type(login, R.id.email_edit_text, "ann@example.com");
    type(login, R.id.password_edit_text, "wrong-password");
    final CircularProgressButton button = login.findViewById(R.id.login_button);
    button.performClick();
    // In CircularProgressButton a progress of -1 is the error state, so this waits until the
    // failed login has been handled.
    waitUntil(() -> button.getProgress() == -1);
    assertTrue(AppRunner.texts(login).contains(login.getString(R.string.error_generic_communication)));

    // A click while the button shows the error only returns it to idle (progress 0): no new
    // request, no activity start and no saved account follow.
    button.performClick();
    AppRunner.idle();
    assertEquals(0, button.getProgress());
    assertNull(shadowOf(login).peekNextStartedActivity());
    assertNull(SharedPreferenceUtils.getObjectPreference(login, "LOGGED_ACCOUNT_KEY", Account.class));
  }

  @Test public void signupPostsTheFormThenLogsInAndOpensLanding() throws Exception {
    final Activity form = openRegistration();
    fill(form, "mary@example.com", "Mary O'Neil", "secret123");
    type(form, R.id.company_edit_text, "Acme");
    select(form, R.id.state_spinner, "Italy");
    // Spinner items are matched by their shown text; the role picked here reaches the server as
    // the number 1, checked below.
    select(form, R.id.role_spinner, "System integrator");
    ((CheckBox) form.findViewById(R.id.allow_newsletter_check_box)).setChecked(true);
    CheckBox tos = form.findViewById(R.id.tos_check_box);
    // Register stays disabled until the terms box is checked.
    assertFalse(form.findViewById(R.id.register_button).isEnabled());
    tos.setChecked(true);
    assertTrue(form.findViewById(R.id.register_button).isEnabled());

    form.findViewById(R.id.register_button).performClick();
    waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
    assertTrue(AppRunner.next(form) instanceof LandingActivity);
    assertNotNull(SharedPreferenceUtils.getObjectPreference(form, "LOGGED_ACCOUNT_KEY", Account.class));
    // Reads back what the server stored from the posted form, looked up by email.
    JsonObject account = server.getAccount("mary@example.com");
    assertEquals("Mary O'Neil", account.get("first_last_name").getAsString());
    assertEquals("Acme", account.get("company_name").getAsString());
    assertEquals("Italy", account.get("company_state").getAsString());
    assertEquals(1, account.get("company_role").getAsInt());
    assertTrue(account.get("allow_newsletter").getAsBoolean());
  }

  @Test public void rejectedFieldShowsItsErrorAndPostsNothing() throws Exception {
    Activity form = openRegistration();
    fill(form, "not-an-email", "Mary O'Neil", "secret123");
    ((CheckBox) form.findViewById(R.id.tos_check_box)).setChecked(true);
    CircularProgressButton button = form.findViewById(R.id.register_button);
    button.performClick();
    // A fixed pause and an idle give any request time to start, so the missing account checked
    // below shows that nothing was posted.
    Thread.sleep(200);
    AppRunner.idle();
    MaterialEditText email = form.findViewById(R.id.email_edit_text);
    // The email field shows the validation message, and progress 0 means the button never left
    // idle.
    assertEquals(form.getString(R.string.validation_email_not_valid), email.getError().toString());
    assertEquals(0, button.getProgress());
    assertNull(server.getAccount("not-an-email"));
  }

  @Test public void skipOnRegistrationOpensLanding() {
    Activity form = openRegistration();
    form.findViewById(R.id.skip_button).performClick();
    assertTrue(AppRunner.next(form) instanceof LandingActivity);
  }

  /**
   * Starts at the login screen, taps sign up and returns the next started activity, failing unless
   * it is a RegistrationActivity.
   */
  private static Activity openRegistration() {
    Activity login = AppRunner.launch();
    login.findViewById(R.id.signup_button).performClick();
    Activity form = AppRunner.next(login);
    assertTrue(form instanceof RegistrationActivity);
    return form;
  }

  private static void fill(Activity form, String email, String fullname, String password) {
    type(form, R.id.email_edit_text, email);
    type(form, R.id.fullname_edit_text, fullname);
    type(form, R.id.password_edit_text, password);
  }

  /**
   * Selects the last adapter item equal to item, since the loop does not stop at a match; with no
   * match the selection stays as it was, and items that are not Strings never match.
   */
  private static void select(Activity activity, int id, String item) {
    Spinner spinner = activity.findViewById(id);
    for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
      if (item.equals(spinner.getAdapter().getItem(i))) {
        spinner.setSelection(i);
      }
    }
  }

  /**
   * Sets the text directly with no key events; text watchers on the field still run.
   */
  private static void type(Activity activity, int id, String text) {
    ((EditText) activity.findViewById(id)).setText(text);
  }

  /** Idles the main looper until done: the requests run on Schedulers.io(). */
  private static void waitUntil(BooleanSupplier done) throws InterruptedException {
    // Checks the condition first, so a condition already true returns at once; otherwise it fails
    // with "timed out" after AppRunner.WAIT_MILLIS, and each round runs pending main-looper tasks
    // and then sleeps 5 ms.
    for (long end = System.currentTimeMillis() + AppRunner.WAIT_MILLIS; !done.getAsBoolean(); Thread.sleep(5)) {
      assertTrue("timed out", System.currentTimeMillis() < end);
      AppRunner.idle();
    }
  }
}
