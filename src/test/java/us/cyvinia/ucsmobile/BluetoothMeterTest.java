/*
 * Drives the app's Bluetooth connection screen, BTConnectActivity, against a MeterStandIn on a
 * loopback port chosen fresh for each test. The @Before picks the port, publishes it under the
 * smoothbluetooth.port system property and clears the shared DeviceValueStorage. Each test then
 * starts the meter at a model and slave address, walks the landing into the connection screen
 * through open(), and polls the screen with await while the link and the meter run on other
 * threads. The controller and the meter are kept in fields so that @After can take the activity
 * down, stop the meter and drop the property.
 */
package us.cyvinia.ucsmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.meter.MeterStandIn;
import us.cyvinia.ucsmobile.bluetooth.DeviceValueStorage;
import us.cyvinia.ucsmobile.configuration.online.bluetooth.BTConnectActivity;

/**
 * The Bluetooth (OptoProg) jobs from the landing. The OptoProg stand-in carries the RTU
 * frames over a loopback socket to the meter stand-in, which answers at its slave address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class BluetoothMeterTest {
  private MeterStandIn meter;
  private ServerSocket silentOptoProg;
  private ActivityController<BTConnectActivity> connection;
  private int port;

  @Before public void optoProgOnAFreePort() throws IOException {
    // Binding port 0 lets the system pick a free port; the try block closes the socket at once so
    // the meter, or silentOptoProg, can bind the same number.
    try (ServerSocket socket = new ServerSocket(0)) {
      port = socket.getLocalPort();
    }
    System.setProperty("smoothbluetooth.port", String.valueOf(port));
    // The storage is process-wide, so values an earlier test saved, such as conf.codes.id, would
    // otherwise still count as saved here.
    DeviceValueStorage.getDefault().clear();
  }

  @After public void closeLinkAndMeter() throws IOException {
    if (connection != null) {
      // The activity is taken down first, and only then is the meter stopped and the property
      // cleared.
      connection.pause().stop().destroy();
    }
    if (meter != null) {
      meter.stop();
    }
    if (silentOptoProg != null) {
      silentOptoProg.close();
    }
    System.clearProperty("smoothbluetooth.port");
  }

  @Test public void connectTriesSlaveAddressesUpwardAndBuildsTheTabsOfTheMeterFound() throws Exception {
    BTConnectActivity connect = connect("ET112", 2);
    TextView progress = connect.findViewById(R.id.bt_progress_bar_text_view);
    // The meter answers only at slave address 2, so this text shows that the scan began below it
    // and moved upward once address 1 stayed silent.
    await(() -> progress.getText().toString().equals("Identifying the meter at address 2…"));
    await(() -> tabCount(connect) > 0);
    List<String> titles = new ArrayList<>();
    TabLayout tabs = connect.findViewById(R.id.tab_layout);
    for (int i = 0; i < tabs.getTabCount(); i++) {
      titles.add(tabs.getTabAt(i).getText().toString());
    }
    assertEquals(Arrays.asList("Home", "Voltage", "Current", "Power", "Energy"), titles);
    assertEquals(View.GONE, connect.findViewById(R.id.bt_discovery_progress_bar_layout).getVisibility());
    // The id is read back from the storage, so this shows that identification saved the 120 the
    // ET112 reports.
    assertEquals((short) 120, (short) DeviceValueStorage.getDefault().getModBusValue("conf.codes.id").getValue(Short.class));
    await(() -> AppRunner.texts(connect).containsAll(Arrays.asList("ET 112 AV0", "ET1120012345A")));
  }

  @Test public void wm15DashboardShowsHomeGaugesEnergyAndStatusIndicators() throws Exception {
    BTConnectActivity connect = connect("WM15", 1);
    await(() -> tabCount(connect) == 6);
    await(() -> AppRunner.texts(connect).containsAll(Arrays.asList(
        "WM 15 AV5 3X OSX", "WM1500012345A", "1.2 - 3", "Wiring check", "Wiring is correct")));
    TabLayout tabs = connect.findViewById(R.id.tab_layout);
    String[][] shown = {
        {"Line to neutral voltage", "230.10 V", "229.80 V", "230.50 V"},
        {"Phase current", "2.51 A", "2.49 A", "2.53 A"},
        {"Phase active power", "0.55 kW", "0.56 kW"},
        {"Energy totals", "1234.567 kWh", "2.345 kWh", "456.789 kvarh", "1.234 kvarh"},
        {"Alarm status", "Not triggered", "Digital output", "Open"}};
    // Tab 0 is Home, so the loop selects tabs 1 to 5 and matches tab n against row n − 1 of shown;
    // for example, tab 3 must show the power row.
    for (int tab = 1; tab <= shown.length; tab++) {
      tabs.getTabAt(tab).select();
      List<String> expected = Arrays.asList(shown[tab - 1]);
      await(() -> AppRunner.texts(connect).containsAll(expected));
    }
    // The status tab polls: the meter's alarm (0x0211), then its output (0x0210), show on the next read.
    meter.setRegister(0x0211, 1);
    // "Open" is still expected because only the alarm register has changed so far.
    await(() -> AppRunner.texts(connect).containsAll(Arrays.asList("Triggered", "Open")));
    meter.setRegister(0x0210, 1);
    await(() -> AppRunner.texts(connect).containsAll(Arrays.asList("Triggered", "Closed")));
  }

  @Test public void keypadAndModuleWritesReachTheMeter() throws Exception {
    BTConnectActivity connect = connect("WM30_165", 1);
    await(() -> AppRunner.texts(connect).containsAll(Arrays.asList("WM30-96", "KW3016512345A", "MCPB")));
    SwitchCompat keypad = connect.findViewById(R.id.keypad_active_switch_compat);
    await(() -> keypad.isEnabled() && keypad.isChecked());
    keypad.performClick();
    // The switch click writes 0 to register 0x1300 and closes a dialog; the wait covers both.
    await(() -> meter.register(0x1300) == 0 && !ShadowDialog.getLatestDialog().isShowing());
    assertFalse(keypad.isChecked());

    connect.findViewById(R.id.second_module_circle_image).performClick();
    // The latest dialog is the module choice list that the circle's click opened.
    ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    assertEquals("MOO2", choices.getAdapter().getItem(0));
    // Picking item 0 writes 1 to register 0x0301; the remove button appears once the screen has
    // caught up with the write.
    choices.performItemClick(null, 0, 0);
    View remove = connect.findViewById(R.id.second_module_remove_button);
    await(() -> meter.register(0x0301) == 1 && remove.getVisibility() == View.VISIBLE);
    remove.performClick();
    // Confirming the removal writes 0 back, after which the empty slot's circle shows again.
    EthernetMeterTest.click(AlertDialog.BUTTON_POSITIVE);
    await(() -> meter.register(0x0301) == 0
        && connect.findViewById(R.id.second_module_circle_image).getVisibility() == View.VISIBLE);
  }

  @Test public void backAfterIdentificationAsksThenClearsTheStoredValuesAndCloses() throws Exception {
    BTConnectActivity connect = connect("WM15", 1);
    await(() -> AppRunner.texts(connect).containsAll(Arrays.asList("WM1500012345A", "Wiring is correct")));
    DeviceValueStorage storage = DeviceValueStorage.getDefault();
    assertTrue(storage.isModBusValueSaved("conf.codes.id"));

    connect.onBackPressed();
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals("Leave the connected meter?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    // The negative answer keeps the screen open and leaves the stored values as they were.
    EthernetMeterTest.click(AlertDialog.BUTTON_NEGATIVE);
    assertFalse(connect.isFinishing());
    assertTrue(storage.isModBusValueSaved("conf.codes.id"));

    connect.onBackPressed();
    // The positive answer both finishes the screen and clears the storage, as the next two asserts
    // check.
    EthernetMeterTest.click(AlertDialog.BUTTON_POSITIVE);
    assertTrue(connect.isFinishing());
    assertFalse(storage.isModBusValueSaved("conf.codes.id"));
  }

  @Test public void noMeterAnsweringAtAnyAddressEndsNotConnected() throws Exception {
    // An OptoProg with no meter in front of it: the link opens and nothing ever answers.
    silentOptoProg = new ServerSocket(port, 1, InetAddress.getByName("127.0.0.1"));
    // accept() throws SocketTimeoutException after WAIT_MILLIS, so a screen that never opens the
    // link fails the test instead of hanging it.
    silentOptoProg.setSoTimeout((int) AppRunner.WAIT_MILLIS);
    // open() must run before accept(), because accept() blocks this thread until the app connects;
    // open() starts no meter.
    BTConnectActivity connect = open();
    Socket link = silentOptoProg.accept();
    TextView progress = connect.findViewById(R.id.bt_progress_bar_text_view);
    // Each address waits 5 s; the scan has moved on once address 1 stayed silent.
    await(() -> progress.getText().toString().equals("Identifying the meter at address 2…"));
    // A full scan of 247 addresses ends by stopping the link; here the link drops, which ends the
    // scan through the same disconnection.
    link.close();
    await(() -> connect.findViewById(R.id.bt_disabled_layout).getVisibility() == View.VISIBLE);
    assertEquals(View.GONE, connect.findViewById(R.id.bt_discovery_progress_bar_layout).getVisibility());
    assertTrue(AppRunner.texts(connect).containsAll(Arrays.asList("The meter could not be reached", "Retry")));
    // No tabs are built when no meter was identified.
    assertEquals(0, tabCount(connect));
    connect.onBackPressed();
    assertTrue(connect.isFinishing());
  }

  /** Starts the meter (RTU at the unit), then landing card 2, no tutorial, Bluetooth. */
  private BTConnectActivity connect(String model, int unit) throws Exception {
    // The unit is the slave address that the meter answers at.
    meter = MeterStandIn.start("127.0.0.1", port, model, true, unit);
    return open();
  }

  private BTConnectActivity open() {
    Activity landing = GuideTest.landing();
    // Index 1 is the second landing card; the first dialog's negative button declines the tutorial
    // and the second dialog's positive button picks Bluetooth.
    GuideTest.clickCard(landing, 1);
    EthernetMeterTest.click(AlertDialog.BUTTON_NEGATIVE);
    EthernetMeterTest.click(AlertDialog.BUTTON_POSITIVE);
    // Built by hand from the intent the landing recorded, rather than through AppRunner.next, so
    // that the controller is kept for teardown.
    connection = Robolectric.buildActivity(BTConnectActivity.class,
        shadowOf(landing).getNextStartedActivity()).setup();
    AppRunner.idle();
    return connection.get();
  }

  private static int tabCount(Activity connect) {
    return ((TabLayout) connect.findViewById(R.id.tab_layout)).getTabCount();
  }

  /** Runs the main looper until the condition holds. */
  static void await(Callable<Boolean> condition) throws Exception {
    // The deadline is wall-clock time, since the answers come from threads that the looper clock
    // does not drive.
    long end = System.currentTimeMillis() + AppRunner.WAIT_MILLIS;
    while (!condition.call()) {
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("timed out");
      }
      // Each pass moves the looper clock 10 ms, so delayed work comes due without real waiting; a
      // 5 s per-address wait takes 500 passes, about 2.5 s of real sleep. The sleep gives the link
      // and meter threads real time to run.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
      Thread.sleep(5);
    }
  }
}
