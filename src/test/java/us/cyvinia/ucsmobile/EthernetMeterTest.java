/*
 * Drives the Ethernet path from the landing: the ScanActivity that finds MeterStandIn instances on
 * loopback addresses sharing one port, the hand-back of its result to the landing, and the
 * connection screen that identifies the chosen meter and builds its dashboard. @Before picks a
 * free port, makes the Wi-Fi manager report a connection and clears the shared DeviceValueStorage;
 * every meter started through meter() is kept so that @After can stop it. openScan records the
 * request code that connectionAfterScan later uses to return the scan's result, so a scan must be
 * opened through openScan before its result is handed back. waitFor polls the screens while
 * running the main looper, because the meters answer on other threads.
 */
package us.cyvinia.ucsmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

import server.meter.MeterStandIn;
import us.cyvinia.ucsmobile.bluetooth.DeviceValueStorage;
import us.cyvinia.ucsmobile.bluetooth.EthernetManager;
import us.cyvinia.ucsmobile.configuration.online.bluetooth.BTConnectActivity;
import us.cyvinia.ucsmobile.configuration.online.scan.ScanActivity;

/**
 * The Ethernet jobs from the landing: find meters, connect and identify, and the live dashboard,
 * against meter stand-ins on loopback addresses of this machine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class EthernetMeterTest {
  private final List<MeterStandIn> meters = new ArrayList<>();
  private int port;
  /**
   * Written by openScan and read by connectionAfterScan to route the scan's result back to the
   * landing.
   */
  private int scanRequestCode;

  @Before public void wifiConnectedAndFreshProcessState() throws IOException {
    try (ServerSocket socket = new ServerSocket(0)) {
      port = socket.getLocalPort();
    }
    WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
    WifiInfo info = ShadowWifiInfo.newInstance();
    shadowOf(info).setNetworkId(1);
    // A WifiInfo with network id 1 is set as the manager's connection info, so the app finds Wi-Fi
    // connected.
    shadowOf(wifi).setConnectionInfo(info);
    DeviceValueStorage.getDefault().clear();
  }

  @After public void stopMeters() {
    for (MeterStandIn meter : meters) {
      meter.stop();
    }
  }

  @Test public void scanOfAnAddressRangeListsEachMeterAndTappingOneKeepsItsAddress() throws Exception {
    meter("127.0.0.1", "WM30");
    meter("127.0.0.2", "WM40");
    Activity landing = landing();
    ActivityController<ScanActivity> scan = openScan(landing);
    scan(scan.get(), "127.0.0.1", "127.0.0.3");
    final RecyclerView list = scan.get().findViewById(R.id.device_scanned_recycler_view);
    waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2);

    List<String> texts = AppRunner.texts(scan.get());
    assertTrue(texts.toString(), texts.containsAll(Arrays.asList("WM 30", "IP address: 127.0.0.1",
        "Serial number: KW3000012345A", "WM 40", "IP address: 127.0.0.2", "Serial number: KW4000012345A")));
    list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.device_layout).performClick();

    assertTrue(scan.get().isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(scan.get()).getResultCode());
    // The kept address is the one the connection screen then identifies.
    Activity connect = connectAfterScan(landing, scan);
    waitFor(() -> AppRunner.texts(connect).contains("WM40-96"));
  }

  @Test public void tappingAFoundMeterAfterClearingThePortConnectsOnThePortTheScanUsed() throws Exception {
    meter("127.0.0.1", "WM40");
    Activity landing = landing();
    ActivityController<ScanActivity> scan = openScan(landing);
    scan(scan.get(), "127.0.0.1", null);
    RecyclerView list = scan.get().findViewById(R.id.device_scanned_recycler_view);
    waitFor(() -> list.getAdapter() != null && list.getChildCount() == 1);
    ((EditText) scan.get().findViewById(R.id.port_number_edit_text)).setText("");
    list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.device_layout).performClick();

    assertEquals(Activity.RESULT_OK, shadowOf(scan.get()).getResultCode());
    Activity connect = connectAfterScan(landing, scan);
    waitFor(() -> AppRunner.texts(connect).contains("WM40-96"));
  }

  @Test public void meterGoneBeforeTheConnectionScreenIdentifiesItOffersARetry() throws Exception {
    MeterStandIn meter = meter("127.0.0.1", "WM40");
    Activity landing = landing();
    ActivityController<ScanActivity> scan = tapFoundMeter(landing, meter);
    // The meter stops after it is tapped but before the connection screen starts, so
    // identification finds nothing answering.
    meter.stop();

    Activity connect = connectAfterScan(landing, scan);
    waitFor(() -> connect.findViewById(R.id.bt_disabled_layout).getVisibility() == View.VISIBLE);
    assertEquals(View.GONE, connect.findViewById(R.id.bt_discovery_progress_bar_layout).getVisibility());
  }

  @Test public void connectionScreenLeftWhileTheMeterIsIdentifiedBuildsTheTabsWhenBackInFront() throws Exception {
    MeterStandIn meter = meter("127.0.0.1", "WM40");
    Activity landing = landing();
    // Not made visible first: that would run the main looper, and the identification with it.
    ActivityController<BTConnectActivity> connect = Robolectric.buildActivity(BTConnectActivity.class,
        connectionAfterScan(landing, tapFoundMeter(landing, meter))).create().start().postCreate(null).resume().pause();
    // The progress layout goes away while the screen is still paused, which marks the end of
    // identification.
    waitFor(() -> connect.get().findViewById(R.id.bt_discovery_progress_bar_layout).getVisibility() == View.GONE);
    connect.resume().visible();
    // Once the screen is back in front, the WM40's five tabs are built.
    waitFor(() -> ((TabLayout) connect.get().findViewById(R.id.tab_layout)).getTabCount() == 5);
  }

  @Test public void connectIssuedWhileAScanIsPendingIdentifiesTheChosenMeter() throws Exception {
    meter("127.0.0.1", "WM40");
    meter("127.0.0.2", "WM30");
    ActivityController<ScanActivity> scan = openScan(landing());
    // The presenter's EthernetManager is used directly, bypassing the connection screen.
    EthernetManager ethernet = scan.get().getPresenter().ethernetManager;
    scan(scan.get(), "127.0.0.1", "127.0.0.2");
    ethernet.setAddressAndPortNumber("127.0.0.1", port);
    ethernet.identifyDevice();
    waitFor(ethernet::isDeviceIdentified);
    assertEquals("WM40-96", DeviceValueStorage.getDefault().getDeviceName());
    assertEquals((short) 66, (short) DeviceValueStorage.getDefault().getModBusValue("conf.codes.id").getValue(Short.class));
  }

  @Test public void scanWhereNoMeterAnswersSaysSo() throws Exception {
    meter("127.0.0.1", "WM30");
    ActivityController<ScanActivity> scan = openScan(landing());
    scan(scan.get(), "127.0.0.5", null);
    waitFor(() -> scan.get().findViewById(R.id.no_device_found_text_view).getVisibility() == View.VISIBLE);
    assertTrue(AppRunner.texts(scan.get()).contains(scan.get().getString(R.string.message_no_meter_found)));
    assertEquals(View.GONE, scan.get().findViewById(R.id.device_scanned_recycler_view).getVisibility());
  }

  @Test public void connectIdentifiesTheMeterAndBuildsTheTabsOfItsModel() throws Exception {
    Activity connect = connect(meter("127.0.0.2", "WM40"));
    TabLayout tabs = connect.findViewById(R.id.tab_layout);
    List<String> titles = new ArrayList<>();
    for (int i = 0; i < tabs.getTabCount(); i++) {
      titles.add(tabs.getTabAt(i).getText().toString());
    }
    assertEquals(Arrays.asList("Home", "Voltage", "Current", "Power", "Energy"), titles);
    assertEquals(View.GONE, connect.findViewById(R.id.bt_discovery_progress_bar_layout).getVisibility());
    assertEquals((short) 66, (short) DeviceValueStorage.getDefault().getModBusValue("conf.codes.id").getValue(Short.class));
    // The WM40 reports electrical system 2, the three-wire system that the scaled-values test
    // below relies on.
    assertEquals((short) 2, (short) DeviceValueStorage.getDefault().getModBusValue("conf.electricalsys").getValue(Short.class));
  }

  @Test public void homeShowsTheMeterAndItsModulesWhoseAddAndRemoveWriteTheModuleCommand() throws Exception {
    MeterStandIn meter = meter("127.0.0.1", "WM30");
    Activity connect = connect(meter);
    waitFor(() -> AppRunner.texts(connect).containsAll(Arrays.asList("WM30-96", "KW3000012345A", "A - 5", "MCETH")));

    connect.findViewById(R.id.second_module_circle_image).performClick();
    ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    // For this WM30, the second slot offers exactly one module.
    assertEquals(1, choices.getAdapter().getCount());
    assertEquals("MOO2", choices.getAdapter().getItem(0));
    choices.performItemClick(null, 0, 0);
    View remove = connect.findViewById(R.id.second_module_remove_button);
    // Picking the module writes 1 to register 0x0301; the wait also covers the screen showing the
    // remove button.
    waitFor(() -> meter.register(0x0301) == 1 && remove.getVisibility() == View.VISIBLE);
    assertEquals("MOO2", ((TextView) connect.findViewById(R.id.second_module_slot_text_view)).getText().toString());

    remove.performClick();
    click(AlertDialog.BUTTON_POSITIVE);
    // Confirming the removal writes 0 back, and the empty slot's circle shows again.
    waitFor(() -> meter.register(0x0301) == 0
        && connect.findViewById(R.id.second_module_circle_image).getVisibility() == View.VISIBLE);
  }

  @Test public void keypadToggleOfTheWm30165WritesItsKeypadRegister() throws Exception {
    MeterStandIn meter = meter("127.0.0.1", "WM30_165");
    Activity connect = connect(meter);
    SwitchCompat keypad = connect.findViewById(R.id.keypad_active_switch_compat);
    waitFor(() -> keypad.isEnabled() && keypad.isChecked());
    keypad.performClick();
    // The switch click writes 0 to the keypad register 0x1300 and closes a dialog; the wait covers
    // both.
    waitFor(() -> meter.register(0x1300) == 0 && !ShadowDialog.getLatestDialog().isShowing());
    assertFalse(keypad.isChecked());
  }

  @Test public void tabsShowTheMeterValuesScaledAsTheDeviceJsonSays() throws Exception {
    // A WM40 on three wires (electrical system 2): line-to-line voltages, phase currents and powers, energy totals.
    Activity connect = connect(meter("127.0.0.1", "WM40"));
    waitFor(() -> AppRunner.texts(connect).contains("WM40-96"));
    TabLayout tabs = connect.findViewById(R.id.tab_layout);
    String[][] shown = {
        {"Line to line voltage", "398.50 V", "397.90 V", "399.20 V"},
        {"Phase current", "2.51 A", "2.49 A", "2.53 A"},
        {"Phase active power", "0.55 kW", "0.56 kW"},
        {"Energy totals", "1234.567 kWh", "2.345 kWh", "456.789 kvarh", "1.234 kvarh"}};
    // Tab 0 is Home, so tab n is checked against row n − 1 of shown.
    for (int tab = 1; tab <= shown.length; tab++) {
      tabs.getTabAt(tab).select();
      List<String> expected = Arrays.asList(shown[tab - 1]);
      waitFor(() -> AppRunner.texts(connect).containsAll(expected));
    }
  }

  @Test public void energyTabShowsACounterAtOrAbove2To31() throws Exception {
    MeterStandIn meter = meter("127.0.0.1", "WM30");
    // 3,000,000,000 is above 2,147,483,647, the int maximum, so it has no positive value as a
    // signed 32-bit number; the expected 3000000.0 kWh is the count divided by 1000.
    meter.set(0x0120, "u32:3000000000");
    Activity connect = connect(meter);
    ((TabLayout) connect.findViewById(R.id.tab_layout)).getTabAt(4).select();
    waitFor(() -> AppRunner.texts(connect).contains("3000000.0 kWh"));
  }

  private MeterStandIn meter(String address, String model) throws IOException {
    // Every meter binds the port picked in @Before, at its own address.
    MeterStandIn meter = MeterStandIn.start(address, port, model);
    meters.add(meter);
    return meter;
  }

  private Activity landing() {
    Activity login = AppRunner.launch();
    // Skipping the login screen starts the landing, which AppRunner.next then starts.
    login.findViewById(R.id.skip_button).performClick();
    return AppRunner.next(login);
  }

  /** Online card, "no" to the tutorial, then Ethernet in the connection dialog. */
  private ActivityController<ScanActivity> openScan(Activity landing) {
    RecyclerView cards = landing.findViewById(R.id.landing_recycler_view);
    // Position 1 is the second landing card, the online one.
    cards.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.landing_top_layout).performClick();
    click(AlertDialog.BUTTON_NEGATIVE);
    // The first negative button declines the tutorial, and the second picks Ethernet in the
    // connection dialog.
    click(AlertDialog.BUTTON_NEGATIVE);
    ShadowActivity.IntentForResult request;
    // Each call takes one recorded for-result intent, so the loop skips any other started before
    // the ScanActivity.
    do {
      request = shadowOf(landing).getNextStartedActivityForResult();
    } while (!request.intent.getComponent().getClassName().equals(ScanActivity.class.getName()));
    // Kept so that the scan's result can be returned to the landing under the same request code.
    scanRequestCode = request.requestCode;
    ActivityController<ScanActivity> scan = Robolectric.buildActivity(ScanActivity.class, request.intent).setup();
    AppRunner.idle();
    return scan;
  }

  /** Clicks a button of the dialog on top. */
  static void click(int button) {
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
    // Idling runs the work the click posted before the caller goes on.
    AppRunner.idle();
  }

  /** Scans one address, or the range to last when it is given, on the meters' port. */
  private void scan(ScanActivity scan, String first, String last) {
    // Child 1 of the toggle switches the screen to range entry, which shows the fields for the
    // last address.
    if (last != null) {
      ((LinearLayout) scan.findViewById(R.id.ip_toggle_switch)).getChildAt(1).performClick();
      type(scan, last, R.id.last_ip_a_number, R.id.last_ip_b_number, R.id.last_ip_c_number, R.id.last_ip_d_number);
    }
    type(scan, first, R.id.first_ip_a_number, R.id.first_ip_b_number, R.id.first_ip_c_number, R.id.first_ip_d_number);
    ((EditText) scan.findViewById(R.id.port_number_edit_text)).setText(String.valueOf(port));
    scan.findViewById(R.id.scan_button).performClick();
  }

  private static void type(Activity activity, String address, int... ids) {
    String[] octets = address.split("\\.");
    for (int i = 0; i < ids.length; i++) {
      ((EditText) activity.findViewById(ids[i])).setText(octets[i]);
    }
  }

  /** The scan screen has finished with its result: the landing goes on to the connection screen. */
  private Activity connectAfterScan(Activity landing, ActivityController<ScanActivity> scan) {
    return AppRunner.start(connectionAfterScan(landing, scan));
  }

  /** Returns the scan's result to the landing and gives the connection screen's intent that it starts. */
  private Intent connectionAfterScan(Activity landing, ActivityController<ScanActivity> scan) {
    // The scan screen is taken down before its result code is read and handed on.
    scan.pause().stop().destroy();
    // The data is null, so only the result code reaches the landing.
    shadowOf(landing).callOnActivityResult(scanRequestCode, shadowOf(scan.get()).getResultCode(), null);
    AppRunner.idle();
    // started() is used rather than AppRunner.next because the landing may have started other
    // activities first; it returns the last connection-screen intent.
    return started(landing, BTConnectActivity.class);
  }

  /** From the landing, scans the meter's address and taps the meter found. */
  private ActivityController<ScanActivity> tapFoundMeter(Activity landing, MeterStandIn meter) throws Exception {
    // The port follows the meter, so that the scan fields target where this meter listens.
    port = meter.getPort();
    ActivityController<ScanActivity> scan = openScan(landing);
    scan(scan.get(), meter.getAddress(), null);
    RecyclerView list = scan.get().findViewById(R.id.device_scanned_recycler_view);
    waitFor(() -> list.getAdapter() != null && list.getChildCount() == 1);
    list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.device_layout).performClick();
    return scan;
  }

  /** From the landing, scans the meter's address, taps it and waits for the dashboard tabs. */
  Activity connect(MeterStandIn meter) throws Exception {
    Activity landing = landing();
    Activity connect = connectAfterScan(landing, tapFoundMeter(landing, meter));
    assertTrue(connect instanceof BTConnectActivity);
    // At least one tab shows that the meter was identified and the dashboard was built.
    waitFor(() -> ((TabLayout) connect.findViewById(R.id.tab_layout)).getTabCount() > 0);
    return connect;
  }

  /** The last activity of this type that the given one started (AppRunner.next takes the next of any type). */
  private static Intent started(Activity from, Class<? extends Activity> type) {
    Intent found = null;
    // Each call removes one intent from the shadow's queue, so the loop drains it; a later match
    // replaces an earlier one, and null is returned when none matches.
    for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
      if (intent.getComponent().getClassName().equals(type.getName())) {
        found = intent;
      }
    }
    return found;
  }

  /** Runs the main looper (and its clock) until the condition holds. */
  static void waitFor(Callable<Boolean> condition) throws Exception {
    // The timeout runs on the wall clock, as the meters answer from their own threads.
    long end = System.currentTimeMillis() + AppRunner.WAIT_MILLIS;
    while (!condition.call()) {
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("timed out");
      }
      // Moves the looper clock 10 ms per pass; the sleep gives the network threads real time.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
      Thread.sleep(5);
    }
    // Unlike BluetoothMeterTest.await, it runs one more 10 ms looper slice after the condition
    // holds, so the caller sees the looper work that has come due by then.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
  }
}
