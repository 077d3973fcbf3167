/*
 * Drives the app under Robolectric from the login screen into the installation guide, the OptoProg
 * tutorial and step list, the TCD walkthrough and the credits screen. At each step it checks what
 * the screen shows and which activity or intent comes next. Every test starts from landing(),
 * which skips the login. After each tap the static helpers find RecyclerView rows and the fragment
 * on show, and run pending main-looper work through AppRunner.idle. Started activities are taken
 * up with AppRunner.next. returnResult hands a finished walkthrough's result back to its parent by
 * hand. await polls until the Rx-driven loads have settled.
 */
package us.cyvinia.ucsmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import us.cyvinia.ucsmobile.configuration.online.bluetooth.BTConnectActivity;
import us.cyvinia.ucsmobile.configuration.optoprogconfig.step.OptoProgStepListFragment;
import us.cyvinia.ucsmobile.installation.InstallationActivity;
import us.cyvinia.ucsmobile.installation.device.DeviceListFragment;
import us.cyvinia.ucsmobile.installation.step.StepListFragment;
import us.cyvinia.ucsmobile.pocketknife.PocketKnifeAppIntent;
import us.cyvinia.ucsmobile.pocketknife.serializer.DeviceSerializer;
import us.cyvinia.ucsmobile.walkthrough.OptoProgWalkthroughActivity;
import us.cyvinia.ucsmobile.walkthrough.TcdWalkthroughActivity;

/** Installation guide, walkthroughs, OptoProg tutorial and step list, credits. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class GuideTest {

  @Test public void installationGuideListsDevicesStepsAndWalkthroughs() throws Exception {
    Activity landing = landing();
    clickCard(landing, 0);
    // Card 0 is the installation guide; AppRunner.next returns the activity the landing started,
    // which the fragment helper expects to be an InstallationActivity.
    final FragmentActivity installation = (FragmentActivity) AppRunner.next(landing);
    await(() -> fragment(installation) instanceof DeviceListFragment);
    // containsAll checks only that these names are present, not their order or what else is on
    // screen.
    assertTrue(AppRunner.texts(installation).containsAll(Arrays.asList(
        "ET 112", "ET 330", "ET 340", "WM 15", "WM 20", "WM 30", "WM 40", "WM 50")));

    // The info button of ET 330 opens its step list, one section per category.
    row(installation, R.id.device_recycler_view, 1).findViewById(R.id.device_step_info_button).performClick();
    // The step list replaces the device list in the same container, so the same fragment() lookup
    // sees the swap once the load finishes.
    await(() -> fragment(installation) instanceof StepListFragment);
    assertTrue(AppRunner.texts(installation).containsAll(Arrays.asList("Mounting", "Wiring", "Communication",
        installation.getString(R.string.step_heading_wire))));

    // A step opens the walkthrough at its page; Skip returns to the device list.
    row(installation, R.id.step_recycler_view, 3).performClick();
    // Row 3 of the step list maps to walkthrough page 1, as the ViewPager assertion below checks.
    Activity walkthrough = AppRunner.next(installation);
    assertEquals(1, ((ViewPager) walkthrough.findViewById(R.id.walkthrough_viewpager)).getCurrentItem());
    assertTrue(AppRunner.texts(walkthrough).contains(installation.getString(R.string.step_description_wire)));
    walkthrough.findViewById(R.id.skip_button).performClick();
    // Skip finishes the walkthrough, and the installation activity gets its result only through
    // returnResult; the device list is back once that result is handled.
    returnResult(walkthrough, installation);
    await(() -> fragment(installation) instanceof DeviceListFragment);

    // A device name opens the walkthrough at page 0; its step-list button shows that device's list.
    row(installation, R.id.device_recycler_view, 5).findViewById(R.id.device_name_text_view).performClick();
    // Row 5 is WM 30 in the listed order ET 112, ET 330, ET 340, WM 15, WM 20, WM 30, which the
    // serializer check at the end relies on.
    walkthrough = AppRunner.next(installation);
    walkthrough.findViewById(R.id.step_list_button).performClick();
    returnResult(walkthrough, installation);
    // The walkthrough's step-list button leads back to a StepListFragment for the device it was
    // opened with.
    await(() -> fragment(installation) instanceof StepListFragment);
    row(installation, R.id.step_recycler_view, 1).performClick();
    // Here the step row starts an activity rather than a walkthrough in this test, so the recorded
    // intent is read directly and its EXTRA_DEVICE decoded with DeviceSerializer.
    Intent step = shadowOf(installation).getNextStartedActivity();
    assertEquals("WM 30", new DeviceSerializer().get(step, null, "EXTRA_DEVICE").getName());
  }

  @Test public void optoProgTutorialShowsWalkthroughStepListAndLeadsToConnectionChoice() throws Exception {
    Activity landing = landing();
    // Card 1 opens the OptoProg tutorial dialog instead of starting an activity, so the dialog is
    // read from ShadowDialog.
    clickCard(landing, 1);
    AlertDialog tutorial = latestDialog();
    assertEquals(landing.getString(R.string.label_optoprog_tutorial), title(tutorial));
    assertTrue(tutorial.findViewById(R.id.dialog_checkbox).isShown());
    click(tutorial.getButton(DialogInterface.BUTTON_POSITIVE));
    Activity walkthrough = AppRunner.next(landing);
    assertTrue(walkthrough instanceof OptoProgWalkthroughActivity);
    // OptoProgAnimation adds the OptoProg image to page 0, a complex step.
    assertTrue(walkthrough.findViewById(R.id.walkthrough_viewpager).findViewWithTag("ANIMATION_VIEW_TAG0").findViewById(R.id.optoprog) != null);

    // The step-list button opens the OptoProg step list, one section per category.
    click(walkthrough.findViewById(R.id.step_list_button));
    final FragmentActivity configuration = (FragmentActivity) AppRunner.next(walkthrough);
    // The step-list button both starts the configuration activity and finishes the walkthrough.
    assertTrue(walkthrough.isFinishing());
    await(() -> fragment(configuration) instanceof OptoProgStepListFragment);
    assertTrue(AppRunner.texts(configuration).containsAll(Arrays.asList("OptoProg setup", "Connection",
        configuration.getString(R.string.optoprog_heading_pair))));
    // Row 4 of the OptoProg step list opens the walkthrough at page 2.
    row(configuration, R.id.step_recycler_view, 4).performClick();
    Activity lastPage = AppRunner.next(configuration);
    assertEquals(2, ((ViewPager) lastPage.findViewById(R.id.walkthrough_viewpager)).getCurrentItem());
    click(lastPage.findViewById(R.id.done_button));
    // Done on page 2 sets a result that, once delivered, makes the configuration activity start
    // BTConnectActivity.
    returnResult(lastPage, configuration);
    assertEquals(BTConnectActivity.class.getName(),
        shadowOf(configuration).getNextStartedActivity().getComponent().getClassName());

    // Skip on the tutorial from the landing goes on to the connection choice.
    clickCard(landing, 1);
    click(latestDialog().getButton(DialogInterface.BUTTON_POSITIVE));
    walkthrough = AppRunner.next(landing);
    click(walkthrough.findViewById(R.id.skip_button));
    returnResult(walkthrough, landing);
    // The walkthrough's result reaches the landing, which then shows the connection-choice dialog.
    assertEquals(landing.getString(R.string.label_select_connection), title(latestDialog()));
  }

  @Test public void tutorialCheckboxSkipsTheTutorialNextTime() {
    Activity landing = landing();
    clickCard(landing, 1);
    AlertDialog tutorial = latestDialog();
    // Ticking the checkbox before the negative button is what makes the next tap on card 1 skip
    // the tutorial.
    click(tutorial.findViewById(R.id.dialog_checkbox));
    click(tutorial.getButton(DialogInterface.BUTTON_NEGATIVE));
    assertEquals(landing.getString(R.string.label_select_connection), title(latestDialog()));
    // Dismissing first means the dialog found by latestDialog after the second tap is a fresh one.
    latestDialog().dismiss();
    clickCard(landing, 1);
    assertEquals(landing.getString(R.string.label_select_connection), title(latestDialog()));
  }

  @Test public void tcdOnboardingWalkthroughPagesToDone() {
    // TcdFragment and TcdGlobalSettingFragment start the walkthrough with this intent.
    Activity landing = landing();
    // Index 0 is passed to getTcdWalkthroughIntent, and the walkthrough opens on its first page.
    landing.startActivity(new PocketKnifeAppIntent(landing).getTcdWalkthroughIntent(0));
    Activity walkthrough = AppRunner.next(landing);
    assertTrue(walkthrough instanceof TcdWalkthroughActivity);
    // The TCD walkthrough hides the step-list button that the other walkthroughs show.
    assertFalse(walkthrough.findViewById(R.id.step_list_button).isShown());
    assertTrue(AppRunner.texts(walkthrough).contains(walkthrough.getString(R.string.tcd_onboarding_heading_layout)));
    // Two taps on Next move the pager from page 0 to page 2, where Next is hidden and Done ends
    // the walkthrough.
    click(walkthrough.findViewById(R.id.next_button));
    click(walkthrough.findViewById(R.id.next_button));
    assertEquals(2, ((ViewPager) walkthrough.findViewById(R.id.walkthrough_viewpager)).getCurrentItem());
    assertFalse(walkthrough.findViewById(R.id.next_button).isShown());
    click(walkthrough.findViewById(R.id.done_button));
    assertTrue(walkthrough.isFinishing());
    // Done finishes with RESULT_OK, which the starting screen receives as its result.
    assertEquals(Activity.RESULT_OK, shadowOf(walkthrough).getResultCode());
  }

  @Test public void creditsShowVersionLicencesFeedbackAndLinks() {
    Activity landing = landing();
    Toolbar toolbar = landing.findViewById(R.id.toolbar);
    // The credits entry is reached through the toolbar menu, called by id rather than by tapping a
    // visible item.
    toolbar.getMenu().performIdentifierAction(R.id.credit_menu, 0);
    Activity credit = AppRunner.next(landing);
    // The version text is expected both on the screen and in the feedback mail body below.
    assertTrue(AppRunner.texts(credit).contains("1.10.3"));

    click(credit.findViewById(R.id.open_source_license_text_view));
    // The licence notices dialog comes from the licensesdialog library, so its title resource is
    // looked up in that library's R class.
    assertEquals(credit.getString(de.psdev.licensesdialog.R.string.notices_title), title(latestDialog()));

    click(credit.findViewById(R.id.help_feedback_text_view));
    // Feedback starts a chooser whose EXTRA_INTENT is the SENDTO mail; the scheme-specific part of
    // its mailto data is the recipient address.
    Intent chooser = shadowOf(credit).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SENDTO, mail.getAction());
    assertEquals("feedback@support.example", mail.getData().getSchemeSpecificPart());
    assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("1.10.3"));

    click(credit.findViewById(R.id.tos_text_view));
    Intent tos = shadowOf(credit).getNextStartedActivity();
    click(credit.findViewById(R.id.privacy_policy_text_view));
    // Each tap records one started intent, and getNextStartedActivity takes them in order, so tos
    // and privacy match the taps that precede them.
    Intent privacy = shadowOf(credit).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, tos.getAction());
    assertEquals(credit.getString(R.string.tos_link), tos.getDataString());
    assertEquals(credit.getString(R.string.privacy_policy_link), privacy.getDataString());
  }

  /**
   * Taps the view and then runs the main looper so that any dialog or activity start caused by the
   * tap has happened before the caller looks.
   */
  static void click(View view) {
    view.performClick();
    AppRunner.idle();
  }

  /**
   * Returns the most recently shown dialog that Robolectric recorded; the cast fails if that
   * dialog is not an AppCompat AlertDialog.
   */
  static AlertDialog latestDialog() {
    return (AlertDialog) ShadowDialog.getLatestDialog();
  }

  static String title(AlertDialog dialog) {
    // Reads the title from the AppCompat alertTitle view, which AlertDialog fills from its title.
    return ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString();
  }

  static Activity landing() {
    // Starts the app's launch activity, taps its skip button and returns the landing activity that
    // this tap started.
    Activity login = AppRunner.launch();
    login.findViewById(R.id.skip_button).performClick();
    return AppRunner.next(login);
  }

  static void clickCard(Activity landing, int position) {
    // Taps the card's top layout, then idles so that the dialog or activity start the card
    // triggers is recorded.
    row(landing, R.id.landing_recycler_view, position).findViewById(R.id.landing_top_layout).performClick();
    AppRunner.idle();
  }

  static View row(Activity activity, int recyclerId, int position) {
    RecyclerView list = activity.findViewById(recyclerId);
    // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the positions
    // used must fit on the tall screen set by @Config.
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  static Fragment fragment(FragmentActivity activity) {
    // The container holding the current fragment depends on the activity: the installation
    // container for InstallationActivity, the configuration container for any other.
    return activity.getSupportFragmentManager().findFragmentById(
        activity instanceof InstallationActivity ? R.id.installation_fragment_container
            : R.id.configuration_fragment_container);
  }

  /** Hands the finished activity's result to the one that started it, as the system does. */
  static void returnResult(Activity child, Activity parent) {
    ShadowActivity shadow = shadowOf(child);
    // Fails unless the child has already finished, as it would have to before the system delivered
    // its result.
    assertTrue(child.isFinishing());
    // The child's own intent stands for the request intent, so the parent's onActivityResult sees
    // the result code and data the child set.
    shadowOf(parent).receiveResult(child.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    AppRunner.idle();
  }

  /** Loads run on Rx's io scheduler and come back over the main looper. */
  static void await(Callable<Boolean> done) throws Exception {
    // The condition is checked before each wait, so a condition that already holds costs no sleep;
    // otherwise each round sleeps 10 ms and idles the looper, until AppRunner.WAIT_MILLIS have
    // passed.
    for (long end = System.currentTimeMillis() + AppRunner.WAIT_MILLIS; System.currentTimeMillis() < end && !done.call(); ) {
      Thread.sleep(10);
      AppRunner.idle();
    }
    // Evaluated once more after the loop, so a condition that never held fails here.
    assertTrue(done.call());
  }
}
