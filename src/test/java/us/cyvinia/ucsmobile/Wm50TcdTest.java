/*
 * Drives the dashboard of an Ethernet-connected WM50 through its variable, TCD and alarm tabs and
 * its meter settings, once for each map in layouts(). A test calls connect() first. It starts the
 * MeterStandIn server unless pendingTopology already did, so registers can be preset before the
 * app reads them. tab() and openSettings() then reach a screen, and every opened activity is
 * recorded so tearDown can destroy it. Assertions read registers with meter.register and the
 * screen through texts(), red() and bar(); periodic reloads run only when a test advances clock.
 */
package us.cyvinia.ucsmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowInstrumentation;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import server.meter.MeterStandIn;
import us.cyvinia.ucsmobile.configuration.online.dashboard.tcd.TcdChartDataActivity;
import us.cyvinia.ucsmobile.configuration.online.meter.MeterConfigurationActivity;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.sharedvirtualalarm.edit.EditSharedVirtualAlarmActivity;
import us.cyvinia.ucsmobile.model.event.SaveOnlineTopologyEvent;
import us.cyvinia.ucsmobile.model.tcd.Channel;
import us.cyvinia.ucsmobile.model.tcd.Tcd;
import us.cyvinia.ucsmobile.rxbus.RxBus;
import us.cyvinia.ucsmobile.tcd.TcdConfigurationActivity;
import us.cyvinia.ucsmobile.walkthrough.TcdWalkthroughActivity;

/**
 * The WM50 TCD jobs, from the landing through the Ethernet dashboard, against a meter stand-in
 * with two TCDs on branch A in a vertical layout (map WM50) and with four TCDs on branches A and B
 * in a horizontal layout (WM50_4TCD). The 2.5 s reloads run on a test clock.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1600dp")
public class Wm50TcdTest {
  /**
   * Indexes into the dashboard's tab layout. Tab 0 is the home page used by openSettings, and tabs
   * 1 to 4 are the per-variable pages checked with their gauge values.
   */
  private static final int TAB_CURRENT = 2, TAB_ENERGY = 4, TAB_TCD = 5, TAB_ALARMS = 6;

  @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
  public static Collection<Object[]> layouts() {
    // Each row becomes one constructor call: the map name passed to MeterStandIn and the daisy
    // chain positions of its TCDs. Positions 4 and up lie on branch B.
    return Arrays.asList(new Object[][] {{"WM50", new int[] {0, 1}}, {"WM50_4TCD", new int[] {0, 1, 4, 5}}});
  }

  private final String map;
  /** The daisy chain position of each TCD, in topology order. */
  private final int[] daisy;
  /**
   * Prepares the Wi-Fi state and opens the Ethernet connection screen against the meter.
   */
  private final EthernetMeterTest ethernet = new EthernetMeterTest();
  /**
   * Installed as the RxJava computation scheduler in setUp, so timed reloads wait until a test
   * calls advanceTimeBy on it.
   */
  final TestScheduler clock = new TestScheduler();
  /**
   * Every activity this test started, in opening order, for tearDown.
   */
  private final List<Activity> opened = new ArrayList<>();
  /**
   * Null until start runs. connect and pendingTopology both start it on first use, so the two can
   * be called in either order.
   */
  MeterStandIn meter;
  /**
   * The connected dashboard activity that tab(), openSettings() and the started-activity checks
   * read from.
   */
  Activity connect;

  public Wm50TcdTest(String map, int[] daisy) {
    this.map = map;
    this.daisy = daisy;
  }

  @Before public void setUp() throws Exception {
    ethernet.wifiConnectedAndFreshProcessState();
    RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
  }

  /** Ends the screens as the system would, so no presenter stays on the app's event bus. */
  @After public void tearDown() {
    // Destroyed newest first, so a screen goes before the screen that opened it.
    for (int i = opened.size() - 1; i >= 0; i--) {
      ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(opened.get(i));
    }
    // Restores RxJava's own schedulers so the test clock does not carry over into the next test.
    RxJavaHooks.reset();
    if (meter != null) {
      meter.stop();
    }
  }

  @Test public void eachVariableTabShowsItsGaugesAndOneCardPerTcd() throws Exception {
    connect();
    // Gauge text expected on tabs 1 to 4, at index tab - 1.
    String[] gauges = {"230.10 V", "2.51 A", "0.55 kW", "1234.567 kWh"};
    for (int tab = 1; tab <= 4; tab++) {
      // Waiting for the last TCD's serial, TC00000102 with two TCDs, makes sure every card is
      // drawn before the texts are read.
      List<String> texts = texts(tab(tab, gauges[tab - 1], "TC0000010" + daisy.length));
      for (int t = 0; t < daisy.length; t++) {
        // Each card starts with its channel range heading, e.g. "Channels 13–24" for topology 1.
        // The five texts after it are branch, serial label, serial, state label and state.
        int at = texts.indexOf(channels(t));
        assertTrue(texts.toString(), at >= 0);
        // Daisy positions below 4 give Branch A. Serials follow the topology index t, so the
        // second card shows TC00000102.
        assertEquals(Arrays.asList(daisy[t] < 4 ? "Branch A" : "Branch B", "Serial number", "TC0000010" + (t + 1), "State", "Operative"),
            texts.subList(at + 1, at + 6));
      }
      // The range one past the last TCD must be absent, so no extra card is shown.
      assertEquals(-1, texts.indexOf(channels(daisy.length)));
    }
  }

  @Test public void tappingATcdShowsItsChannelsAsBarsThatRefreshAndItsEnergyAsAList() throws Exception {
    connect();
    // The last topology position: 1 for WM50 and 3 for WM50_4TCD.
    int last = daisy.length - 1;
    Activity chart = openTcd(tab(TAB_CURRENT, "TC0000010" + daisy.length), last);
    assertEquals(channels(last), ((android.support.v7.app.AppCompatActivity) chart).getSupportActionBar().getTitle());
    BarChart bars = chart.findViewById(R.id.bar_chart);
    // The chart can still be empty after its first read, so the clock is advanced until data
    // arrives.
    refreshUntil(() -> bars.getData() != null);
    for (int x = 0; x < 12; x++) {
      // Bar x of TCD last is expected at 0.5 + 0.25 × (12 × last + x); for WM50, last is 1 and bar
      // 0 is 0.5 + 0.25 × 12 = 3.5.
      assertEquals(0.5f + 0.25f * (12 * last + x), bar(bars, x), 1e-4);
    }
    // The offset 16 × 12 × last skips the 12 channels of each earlier TCD at 16 registers per
    // channel. It targets the first channel of the last TCD, whose bar x is 0.
    meter.set(0x4000 + 16 * 12 * last, "f32:20.5");
    // One period on the test clock triggers the reload that must show the new value.
    clock.advanceTimeBy(2500, TimeUnit.MILLISECONDS);
    EthernetMeterTest.waitFor(() -> bar(bars, 0) == 20.5f);

    // Leaves the chart so the energy tab can open the same TCD as a list.
    chart.onBackPressed();
    Activity list = openTcd(tab(TAB_ENERGY, "TC0000010" + daisy.length), last);
    View values = list.findViewById(R.id.tcd_value_recycler_view);
    refreshUntil(() -> texts(values).contains("L1"));
    List<String> rows = texts(values);
    // Twelve channels with three texts each: name, phase and energy.
    assertEquals(36, rows.size());
    // Rows 3 to 5 are the second channel; for WM50 that is "Channel 14", "L2" and (1000 + 100 ×
    // 13) / 1000 = 2.3 kWh.
    assertEquals(Arrays.asList("Channel " + (12 * last + 2), "L2", (1000 + 100 * (12 * last + 1)) / 1000f + " kWh"),
        rows.subList(3, 6));
  }

  @Test public void tcdTabShowsTheMetersTopologyAndResetOpensTheTcdConfiguration() throws Exception {
    connect();
    List<String> texts = texts(tab(TAB_TCD, "A1"));
    List<String> expected = new ArrayList<>();
    for (int t = 0; t < daisy.length; t++) {
      // Each topology position shows its daisy label and channel range. Daisy 0 gives A1 with 1 to
      // 12, while daisy 4 in WM50_4TCD gives B1 because 4 - 3 = 1.
      expected.addAll(Arrays.asList(daisy[t] < 4 ? "A" + (daisy[t] + 1) : "B" + (daisy[t] - 3),
          String.valueOf(12 * t + 1), String.valueOf(12 * t + 12)));
    }
    assertEquals(expected, texts);

    // Reset is confirmed in a dialog before the TCD configuration is started.
    shadowOf(connect).clickMenuItem(R.id.reset_tcd_config);
    EthernetMeterTest.click(AlertDialog.BUTTON_POSITIVE);
    assertTrue(started(connect, TcdConfigurationActivity.class) != null);
  }

  @Test public void withoutTopologyTheTcdTabOpensTheOnboardingAndCreateOpensTheTcdConfiguration() throws Exception {
    // Each TCD is set to topology 8 before the app reads the meter, which the app shows as no
    // topology.
    for (int d : daisy) {
      pendingTopology(d, 8);
    }
    connect();
    View page = tab(TAB_TCD, "Create topology");
    assertEquals(Arrays.asList("No TCD topology is configured on this meter.", "Create topology"), texts(page));
    // started() drains the dashboard's started intents, so the later check sees only what the
    // Create button starts.
    assertTrue(started(connect, TcdWalkthroughActivity.class) != null);

    page.findViewById(R.id.create_topology_button).performClick();
    AppRunner.idle();
    Intent configuration = started(connect, TcdConfigurationActivity.class);
    // A new topology starts the configuration without an EXTRA_CONFIGURATION extra.
    assertTrue(configuration != null && !configuration.hasExtra("EXTRA_CONFIGURATION"));
  }

  /** The TCD configuration's branch step hands a saved topology over on the app's bus. */
  @Test public void savedTopologyResetsTheTcdsAndIsWrittenToTheMeter() throws Exception {
    connect();
    // Opens the TCD tab so the screen that reacts to the saved topology is present.
    tab(TAB_TCD, "A1");
    List<Tcd> tcds = new ArrayList<>();
    for (int t = 0; t < daisy.length; t++) {
      // Topology positions are given in reverse, so with two TCDs the first daisy position gets
      // topology 1 and the second gets topology 0.
      int topology = daisy.length - 1 - t;
      List<Channel> channelList = new ArrayList<>();
      for (int c = 1; c <= 12; c++) {
        // Channel numbers follow the topology; topology 1 holds channels 13 to 24.
        channelList.add(new Channel(12 * topology + c, 3));
      }
      tcds.add(new Tcd(t, 0, t, daisy[t], topology, 1, 0, channelList));
    }
    RxBus.getDefault().send(new SaveOnlineTopologyEvent(tcds, true, 2));
    // Waits for the update message before reading the registers it writes.
    EthernetMeterTest.waitFor(() -> texts(connect.findViewById(android.R.id.content)).contains("The meter has been updated"));

    // All eight registers from 0x3A00 are expected to hold 1.
    for (int d = 0; d < 8; d++) {
      assertEquals(1, meter.register(0x3A00 + d));
    }
    assertEquals(Arrays.asList(2, 1), Arrays.asList(meter.register(0x3420), meter.register(0x3421)));
    for (int t = 0; t < daisy.length; t++) {
      // Each daisy position owns four registers from 0x3400 + 4 × daisy, so daisy 4 starts at
      // 0x3410. They must hold the index t, the reversed topology, then 1 and 0.
      assertEquals(Arrays.asList(0x0000 + t, daisy.length - 1 - t, 1, 0),
          Arrays.asList(meter.register(0x3400 + 4 * daisy[t]), meter.register(0x3401 + 4 * daisy[t]),
              meter.register(0x3402 + 4 * daisy[t]), meter.register(0x3403 + 4 * daisy[t])));
    }
    // The last channel's register, 0x3500 + 23 with two TCDs, holds the 3 given to every Channel.
    assertEquals(3, meter.register(0x3500 + 12 * daisy.length - 1));
  }

  @Test public void alarmsTabShowsBaseBlockChannelAndLoadAlarmsFromTheMeter() throws Exception {
    connect();
    // Waiting for the last channel, "Channel 24" with two TCDs, ensures all channel cards are
    // drawn.
    View page = tab(TAB_ALARMS, "Alarm 1", "Channel " + 12 * daisy.length);
    List<String> texts = texts(page);
    int base = texts.indexOf("Base block alarms");
    assertEquals(Arrays.asList("Alarm 1", "Alarm 2", "Alarm 3"), texts.subList(base + 1, base + 4));
    // red() checks the triggered alarm colour of each text, so Alarm 2 must be shown in another
    // colour.
    assertEquals(Arrays.asList(true, false, true), Arrays.asList(red(page, "Alarm 1"), red(page, "Alarm 2"), red(page, "Alarm 3")));
    for (int t = 0; t < daisy.length; t++) {
      assertTrue(texts.toString(), texts.contains(channels(t)));
    }
    assertEquals(-1, texts.indexOf(channels(daisy.length)));
    assertEquals(Arrays.asList(true, false, false, true), Arrays.asList(red(page, "Channel 2"), red(page, "Channel 3"),
        red(page, "Channel 13"), red(page, "Channel 5")));
    RecyclerView cards = page.findViewById(R.id.recycler_view_components);
    // Scrolling to the last card makes the list lay out the load alarm cards, which sit below the
    // screen at this height.
    cards.scrollToPosition(cards.getAdapter().getItemCount() - 1);
    EthernetMeterTest.waitFor(() -> texts(page).contains("Loads 25–48"));
    texts = texts(page);
    // Texts are read again after the scroll because the load cards were not drawn before it.
    int loads = texts.indexOf("Loads 1–24");
    assertEquals(Arrays.asList("Load 1", "Load 2", "Load 3"), texts.subList(loads + 1, loads + 4));
  }

  @Test public void sharedChannelAlarmsEditedForOneTcdAreWrittenToTheMeter() throws Exception {
    connect();
    Activity settings = openSettings();
    click(settings, R.id.setting_name_text_view, "Channel alarms");
    RecyclerView groups = settings.findViewById(R.id.virtual_alarm_recycler_view);
    // There is one group per TCD, and waiting for the last one ensures the list is complete.
    EthernetMeterTest.waitFor(() -> texts(groups).contains(channels(daisy.length - 1)));
    assertEquals(daisy.length, groups.getAdapter().getItemCount());
    int last = daisy.length - 1;
    click(settings, R.id.shared_alarm_text_view, channels(last));
    // The group's edit screen is opened from the intent the settings screen started.
    Activity edit = open(started(settings, EditSharedVirtualAlarmActivity.class));
    List<String> rows = texts(edit.findViewById(R.id.edit_virtual_alarm_recycler_view));
    // The first rows belong to the first channel of the last TCD, channel 13 with two TCDs, whose
    // set points start at zero.
    assertEquals(Arrays.asList("Channel " + (12 * last + 1) + " alarm", "Set points: 0.0, 0.0"), rows.subList(0, 2));
    RecyclerView alarms = edit.findViewById(R.id.edit_virtual_alarm_recycler_view);
    ((SwitchCompat) alarms.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.single_alarm_enabled_switch_compat)).performClick();
    // Going back returns the edit to the settings screen, whose group then counts one enabled
    // alarm.
    edit.onBackPressed();
    AppRunner.idle();
    assertTrue(texts(groups).contains("1 alarms enabled"));

    shadowOf(settings).clickMenuItem(R.id.save_data_menu);
    // Channels take five registers each from 0x3700. The switch at adapter position 2 must write 1
    // for channel index 12 × last + 2, while the next index stays 0.
    EthernetMeterTest.waitFor(() -> meter.register(0x3700 + 5 * (12 * last + 2)) == 1);
    assertEquals(0, meter.register(0x3700 + 5 * (12 * last + 3)));
  }

  @Test public void alarmsTabPollsOnceAPeriodAfterAPerVariableTabWasShown() throws Exception {
    connect();
    View page = tab(TAB_ALARMS, "Alarm 1");
    EthernetMeterTest.waitFor(() -> red(page, "Alarm 1"));
    // An array so the anonymous observer can increment it.
    int[] updates = {0};
    ((RecyclerView) page.findViewById(R.id.recycler_view_components)).getAdapter().registerAdapterDataObserver(
        new RecyclerView.AdapterDataObserver() {
          @Override public void onItemRangeChanged(int start, int count) {
            updates[0]++;
          }
        });
    // One period on the test clock, to count the item changes that a single poll causes.
    clock.advanceTimeBy(2500, TimeUnit.MILLISECONDS);
    EthernetMeterTest.waitFor(() -> updates[0] > 0);
    int perPeriod = updates[0];
    // Shows a per-variable tab and then returns to alarms, the case whose polling is under test.
    tab(1, "230.10 V");
    meter.set(0x0401, "0x0008");
    tab(TAB_ALARMS);
    EthernetMeterTest.waitFor(() -> red(page, "Channel 4"));
    updates[0] = 0;
    // After returning, each period must add exactly perPeriod updates; a second, repeated poll
    // would push the count past 3 × perPeriod.
    for (int period = 1; period <= 3; period++) {
      clock.advanceTimeBy(2500, TimeUnit.MILLISECONDS);
      int reached = period * perPeriod;
      EthernetMeterTest.waitFor(() -> updates[0] >= reached);
    }
    assertEquals(3 * perPeriod, updates[0]);
  }

  @Test public void sharedLoadAlarmsSetForAllLoadsAreWrittenToTheMeter() throws Exception {
    Activity settings = applyToAllLoads("10");
    shadowOf(settings).clickMenuItem(R.id.save_data_menu);
    // Loads take five registers each from 0x3900. Index 47 is the last of 48 loads, so its value
    // shows the whole write went through.
    EthernetMeterTest.waitFor(() -> meter.register(0x3900 + 5 * 47) == 1);
  }

  @Test public void sharedAlarmSetPointWithoutANumberIsRefused() throws Exception {
    Activity settings = applyToAllLoads("");
    assertTrue(texts(settings.findViewById(android.R.id.content)).contains("Not a number"));
    // A refused set point leaves no save item on the menu.
    assertNull(shadowOf(settings).getOptionsMenu().findItem(R.id.save_data_menu));
  }

  // Helpers

  /** Opens the load alarms, switches every load on with the given set point 1 and taps Apply. */
  Activity applyToAllLoads(String setPoint1) throws Exception {
    connect();
    Activity settings = openSettings();
    click(settings, R.id.setting_name_text_view, "Load alarms");
    // Both load groups must be listed before the switches are used.
    EthernetMeterTest.waitFor(() -> texts(settings.findViewById(R.id.virtual_alarm_recycler_view)).contains("Loads 25–48"));
    // Clicks the global setting switch and then the all-alarms switch, in that order, before
    // typing the set point.
    settings.findViewById(R.id.global_setting_switch_compat).performClick();
    settings.findViewById(R.id.all_alarms_switch_compat).performClick();
    ((TextView) settings.findViewById(R.id.set_point1_edit_text)).setText(setPoint1);
    // Apply runs with the typed set point; sharedAlarmSetPointWithoutANumberIsRefused checks that
    // an empty one is refused.
    settings.findViewById(R.id.apply_shared_button).performClick();
    AppRunner.idle();
    return settings;
  }

  void connect() throws Exception {
    connect(map);
  }

  void connect(String mapName) throws Exception {
    // A meter already started by pendingTopology is kept, with its preset registers.
    if (meter == null) {
      start(mapName);
    }
    // Each call opens a new connection screen and makes it the current one.
    connect = ethernet.connect(meter);
    opened.add(connect);
  }

  void start(String mapName) throws Exception {
    int port;
    // Port 0 lets the system pick a free port, and the socket is closed so the meter server can
    // bind it.
    try (ServerSocket socket = new ServerSocket(0)) {
      port = socket.getLocalPort();
    }
    meter = MeterStandIn.start("127.0.0.1", port, mapName);
  }

  /** Sets the topology position of the TCD at the daisy chain position before the app reads it. */
  void pendingTopology(int daisyChain, int topology) throws Exception {
    if (meter == null) {
      start(map);
    }
    // Each daisy position has four registers, and the second one, 0x3401 + 4 × daisy, holds the
    // topology.
    meter.set(0x3401 + 4 * daisyChain, String.valueOf(topology));
  }

  static String channels(int topology) {
    // Heading text of the TCD card at a topology position; channels(1) is "Channels 13–24", with
    // an en dash.
    return "Channels " + (12 * topology + 1) + "–" + (12 * topology + 12);
  }

  /** Selects the dashboard tab and gives the view of its page once it shows the texts. */
  View tab(int index, String... shown) throws Exception {
    ((TabLayout) connect.findViewById(R.id.tab_layout)).getTabAt(index).select();
    ViewPager pager = connect.findViewById(R.id.bt_viewpager);
    // The page view comes from the adapter's fragment for the same index.
    View page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(index).getView();
    // With no texts given, containsAll is true at once, so the page is returned without waiting.
    EthernetMeterTest.waitFor(() -> texts(page).containsAll(Arrays.asList(shown)));
    return page;
  }

  /** Home, Setup meter: the settings list of the meter. */
  Activity openSettings() throws Exception {
    // The home tab is ready once the meter's model name WM50-96 shows.
    tab(0, "WM50-96").findViewById(R.id.setup_meter_button).performClick();
    AppRunner.idle();
    Activity settings = open(started(connect, MeterConfigurationActivity.class));
    // The settings list has loaded once its Load alarms entry is shown.
    EthernetMeterTest.waitFor(() -> texts(settings.findViewById(android.R.id.content)).contains("Load alarms"));
    return settings;
  }

  /**
   * Waits for the condition, advancing the refresh clock by a period while it fails: the chart
   * screen sends its first read before its list's first layout, so that reading can land before
   * the card is drawn, and only the next refresh shows it.
   */
  void refreshUntil(Callable<Boolean> condition) throws Exception {
    EthernetMeterTest.waitFor(() -> {
      if (condition.call()) {
        return true;
      }
      // The clock is advanced only after a failed check, so a condition that already holds leaves
      // it where it was.
      clock.advanceTimeBy(2500, TimeUnit.MILLISECONDS);
      return false;
    });
  }

  /** Taps the TCD info card of the topology position and gives the chart screen it opens. */
  private Activity openTcd(View page, int topology) throws Exception {
    click(page, R.id.tcd_topology_text_view, channels(topology));
    // The chart activity is started by the dashboard activity, not by the page.
    return open(started(connect, TcdChartDataActivity.class));
  }

  Activity open(Intent intent) {
    // Tracked so tearDown destroys it.
    Activity activity = AppRunner.start(intent);
    opened.add(activity);
    return activity;
  }

  /** Clicks the card or row whose view of that id shows the text. */
  static void click(Activity activity, int id, String text) {
    click(activity.findViewById(android.R.id.content), id, text);
  }

  static void click(View root, int id, String text) {
    // find casts any view with the id to TextView, so the id must belong to a text view.
    View found = find(root, id, text);
    if (found == null) {
      throw new AssertionError(text + " not shown: " + texts(root));
    }
    // Climbs to the nearest ancestor with a click listener, such as the card or row holding the
    // text.
    while (!found.hasOnClickListeners()) {
      found = (View) found.getParent();
    }
    found.performClick();
    // Runs the main looper so the click's effects happen before the caller reads the screen.
    AppRunner.idle();
  }

  private static View find(View view, int id, String text) {
    // Hidden subtrees are skipped, so texts of gone or invisible views never match.
    if (view.getVisibility() != View.VISIBLE) {
      return null;
    }
    // Searches depth-first and returns the first match in child order.
    if (view.getId() == id && ((TextView) view).getText().toString().equals(text)) {
      return view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View found = find(((ViewGroup) view).getChildAt(i), id, text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** Whether the text is shown in the triggered alarm colour. */
  static boolean red(View root, String text) {
    View found = find(root, R.id.alarm_status_text_view, text);
    // A text that is not shown counts as not red.
    return found != null && ((TextView) found).getCurrentTextColor() == root.getResources().getColor(R.color.triggeredRed);
  }

  /** The value of the bar at the channel index, whatever phase set it is in. */
  private static float bar(BarChart chart, int x) {
    // Bars are spread over several phase sets, so every set is searched for the entry at x.
    for (IBarDataSet set : chart.getData().getDataSets()) {
      for (int i = 0; i < ((BarDataSet) set).getEntryCount(); i++) {
        if (((BarDataSet) set).getEntryForIndex(i).getX() == x) {
          return ((BarDataSet) set).getEntryForIndex(i).getY();
        }
      }
    }
    throw new AssertionError("no bar " + x);
  }

  /** The last activity of this type that the given one started. */
  static Intent started(Activity from, Class<? extends Activity> type) {
    Intent found = null;
    // Reads every intent started so far, which also removes intents of other types from later
    // calls. Returns null when none matched.
    for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
      if (intent.getComponent().getClassName().equals(type.getName())) {
        found = intent;
      }
    }
    return found;
  }

  static List<String> texts(View view) {
    // Texts come in depth-first view order, skipping invisible subtrees and empty texts. Tests
    // rely on that order when they take sublists after a heading.
    List<String> texts = new ArrayList<>();
    collect(view, texts);
    return texts;
  }

  private static void collect(View view, List<String> texts) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      texts.add(((TextView) view).getText().toString());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collect(((ViewGroup) view).getChildAt(i), texts);
      }
    }
  }
}
