/*
 * Checks WM50 rules that the TCD tests rely on, using one Wm50TcdTest instance for the two-TCD
 * WM50 layout as the fixture. That instance supplies the meter server, the test clock and the
 * screen bookkeeping, and setUp and tearDown pass straight through to it. Each test connects to
 * the meter, then reads either the alarms page or the load alarm settings.
 */
package us.cyvinia.ucsmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Rules the TCD jobs rest on: when alarms refresh and when shared alarms can be set. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1600dp")
public class Wm50TcdRulesTest {
  /**
   * Daisy chain positions 0 and 1, the same as the WM50 row of Wm50TcdTest.layouts().
   */
  private final Wm50TcdTest wm50 = new Wm50TcdTest("WM50", new int[] {0, 1});

  @Before public void setUp() throws Exception {
    wm50.setUp();
  }

  @After public void tearDown() {
    wm50.tearDown();
  }

  @Test public void alarmsKeepRefreshingAfterAnotherTabWasShown() throws Exception {
    wm50.connect();
    // The alarms page view is kept and read again after the TCD tab was shown, so polling must
    // resume on that same view.
    View page = wm50.tab(6, "Channel 2");
    wm50.tab(5, "A1");
    wm50.meter.set(0x0401, "0x0008");
    wm50.tab(6);
    EthernetMeterTest.waitFor(() -> Wm50TcdTest.red(page, "Channel 4"));
    wm50.meter.set(0x0401, "0x0020");
    // One 2.5 s period on the test clock must be enough for the second register change to show.
    wm50.clock.advanceTimeBy(2500, TimeUnit.MILLISECONDS);
    EthernetMeterTest.waitFor(() -> Wm50TcdTest.red(page, "Channel 6"));
  }

  /** On a screen tall enough, the load alarm cards are drawn before the meter has answered. */
  @Config(qualifiers = "w411dp-h4000dp")
  @Test public void loadAlarmCardsCanBeShownBeforeTheirStatusIsRead() throws Exception {
    wm50.connect();
    View page = wm50.tab(6, "Loads 1–24", "Loads 25–48");
    EthernetMeterTest.waitFor(() -> Wm50TcdTest.texts(page).contains("Load 25"));
  }

  @Test public void sharedLoadAlarmsComeInTwoGroupsOf24Loads() throws Exception {
    wm50.connect();
    Activity settings = wm50.openSettings();
    Wm50TcdTest.click(settings, R.id.setting_name_text_view, "Load alarms");
    View groups = settings.findViewById(R.id.virtual_alarm_recycler_view);
    // Four texts make two groups, each with a title and an enabled count.
    EthernetMeterTest.waitFor(() -> Wm50TcdTest.texts(groups).size() == 4);
    assertEquals(Arrays.asList("Loads 1–24", "0 alarms enabled", "Loads 25–48", "0 alarms enabled"), Wm50TcdTest.texts(groups));
  }

  @Test public void sharedAlarmsNeedAConfiguredTcd() throws Exception {
    // Both TCD positions are set to topology 8 before connecting, which the app reads as no
    // configured topology; the shared alarm fragment must then not be added.
    wm50.pendingTopology(0, 8);
    wm50.pendingTopology(1, 8);
    wm50.connect();
    Activity settings = wm50.openSettings();
    Wm50TcdTest.click(settings, R.id.setting_name_text_view, "Load alarms");
    assertTrue(Wm50TcdTest.texts(settings.getWindow().getDecorView()).contains("Load alarms need a configured TCD topology"));
    assertNull(((AppCompatActivity) settings).getSupportFragmentManager().findFragmentByTag("SharedVirtualAlarmFragment"));
  }
}
