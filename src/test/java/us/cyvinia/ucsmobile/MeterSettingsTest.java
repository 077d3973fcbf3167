/*
 * Checks the meter settings screens against a MeterStandIn serving a chosen model over Ethernet or
 * Bluetooth, and reads its registers to see what the app wrote. Before each test a free port is
 * picked, Wi-Fi is made to look connected and the shared DeviceValueStorage is emptied. home()
 * then starts the meter and walks the launcher to the dashboard: Bluetooth through the
 * smoothbluetooth.port property, Ethernet through a hand-driven ScanActivity. settings(), open()
 * and save() move through the group list, an opened group and its save menu. Afterwards the meter
 * is stopped and, for Bluetooth, the stored values are left to clear.
 */
package us.cyvinia.ucsmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static us.cyvinia.ucsmobile.EthernetMeterTest.click;
import static us.cyvinia.ucsmobile.EthernetMeterTest.waitFor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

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
import us.cyvinia.ucsmobile.configuration.online.bluetooth.BTConnectActivity;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.SettingFragment;
import us.cyvinia.ucsmobile.configuration.online.scan.ScanActivity;

/**
 * The meter's settings, virtual alarms, page filter and module configuration, from the
 * dashboard's "Configure" button, against meter stand-ins (a WM30 over Ethernet, a WM15 over
 * Bluetooth).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MeterSettingsTest {
  /**
   * Created by home(); it stays null in a test that fails before connecting, which is why
   * stopMeter checks it.
   */
  private MeterStandIn meter;
  /**
   * Remembers the transport home() used, so that stopMeter can close the Bluetooth link only when
   * one was opened.
   */
  private boolean bluetooth;
  private int port;

  @Before public void wifiConnectedAndFreshProcessState() throws IOException {
    // Binding port 0 lets the system choose an unused port; the socket is closed at once so that
    // the meter can bind the same number.
    try (ServerSocket socket = new ServerSocket(0)) {
      port = socket.getLocalPort();
    }
    WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
    WifiInfo info = ShadowWifiInfo.newInstance();
    // A network id other than -1, the value WifiInfo uses for no network, makes the app see an
    // active Wi-Fi connection.
    shadowOf(info).setNetworkId(1);
    shadowOf(wifi).setConnectionInfo(info);
    // getDefault is shared across the process, so values saved by an earlier test are removed
    // before this one connects.
    DeviceValueStorage.getDefault().clear();
  }

  @After public void stopMeter() throws Exception {
    // Cleared so that a later test does not send its Bluetooth link to this test's port.
    System.clearProperty("smoothbluetooth.port");
    if (meter != null) {
      meter.stop();
    }
    if (bluetooth) {
      // An RTU link stays open while idle, so the app closes it, which empties the stored values:
      // that happens here rather than in the next test.
      UcsMobileApplication.getBTComponents().btConnectPresenter().optoProgManager.stop();
      // The test ends only once the stored meter id is gone, so that the next test starts with
      // empty storage.
      waitFor(() -> !DeviceValueStorage.getDefault().isModBusValueSaved("conf.codes.id"));
    }
  }

  @Test public void settingsListShowsTheSettingGroupsOfTheMeterButNotItsModules() throws Exception {
    AppCompatActivity settings = settings(home("WM30", false));
    // assertEquals on the whole list checks the order as well as the absence of module entries.
    assertEquals(Arrays.asList("Settings", "Electrical system", "CT and VT ratios", "Virtual alarms", "Date and time",
        "Communication"), AppRunner.texts(settings));
  }

  @Test public void editingAGroupRunsItsReadCommandAndWritesOnlyTheChangedValuesWhichAreReadBack() throws Exception {
    AppCompatActivity settings = settings(home("WM30", false));
    open(settings, "Date and time");
    waitFor(() -> AppRunner.texts(settings).containsAll(Arrays.asList("17/5/2024", "10:30:0")));
    // The Date and time group's read is expected to have left register 0x1800 at 1 by the time the
    // values are shown.
    assertEquals(1, meter.register(0x1800));

    settings.findViewById(R.id.date_text_view).performClick();
    AppRunner.idle();
    DatePickerDialog picker = (DatePickerDialog) settings.getFragmentManager().findFragmentByTag("DatePickerDialog");
    // The month is zero-based here: (2025, 0, 2) is 2 January 2025, which the meter holds as 2025,
    // 1, 2 and the screen later shows as 2/1/2025.
    picker.onDayOfMonthSelected(2025, 0, 2);
    picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
    AppRunner.idle();
    // The hour is changed on the meter after loading, so finding 11 later in 0x1203 and 11:30:0 on
    // screen shows that the app did not write back the hour it had read.
    meter.setRegister(0x1203, 11);
    save(settings);
    // Both conditions are needed: 0x1801 shows that the write reached the meter, and the hidden
    // progress dialog shows that the update has ended.
    waitFor(() -> meter.register(0x1801) == 1 && !ShadowDialog.getLatestDialog().isShowing());
    assertEquals(Arrays.asList(2025, 1, 2, 11), Arrays.asList(meter.register(0x1200), meter.register(0x1201),
        meter.register(0x1202), meter.register(0x1203)));

    settings.onBackPressed();
    open(settings, "Date and time");
    waitFor(() -> AppRunner.texts(settings).containsAll(Arrays.asList("2/1/2025", "11:30:0")));
  }

  @Test public void aValueOutOfItsRangeIsRefusedByTheFieldAndNotWritten() throws Exception {
    AppCompatActivity settings = settings(home("WM30", false));
    open(settings, "CT and VT ratios");
    waitFor(() -> AppRunner.texts(settings).containsAll(Arrays.asList("20.00", "100", "5")));
    MaterialEditText voltageRatio = settings.findViewById(R.id.ratio_edit_text);
    voltageRatio.setText("7000");
    save(settings);
    // 7000 is above the field's 1 to 6000 range, so save stops at the field error and nothing is
    // sent.
    assertEquals("Enter a value from 1 to 6000", voltageRatio.getError().toString());
    voltageRatio.setText("230");
    save(settings);
    waitFor(() -> meter.register(0x1102) == 230);
    // The unchanged 20.00 ratio is checked through its low 16 bits: floatToIntBits(20f) is
    // 0x41A00000, so the masked value is 0.
    assertEquals(Float.floatToIntBits(20f) & 0xFFFF, meter.register(0x1100));
  }

  @Test public void savingWithNothingChangedWritesNothingAndEndsTheUpdate() throws Exception {
    AppCompatActivity settings = settings(home("WM30", false));
    open(settings, "Communication");
    waitFor(() -> AppRunner.texts(settings).containsAll(Arrays.asList("Gateway address:", "192", "168", "1", "254")));
    assertTrue(settings.findViewById(R.id.password_edit_text).isShown());
    ((EditText) settings.findViewById(R.id.ratio_c_edit_text)).setText("1");
    // A value the app did not load; it is still 7 after saving only if the save wrote nothing.
    meter.setRegister(0x1212, 7);
    save(settings);
    waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    assertEquals(7, meter.register(0x1212));
    assertFalse(((SettingFragment) settings.getSupportFragmentManager().findFragmentByTag("SettingFragment")).isPendingChanges);
  }

  @Test public void overBluetoothAGroupShowsEachRowByItsInputTypeAndWritesABitWiseRowBitByBit() throws Exception {
    AppCompatActivity settings = settings(home("WM15", true));
    open(settings, "Display");
    waitFor(() -> AppRunner.texts(settings).containsAll(Arrays.asList("Pages", "Page filter", "Backlight", "Language:",
        "English", "Idle screen", "Idle time (min)")));
    // In this group a row is shown by its input type: a switch, a bit-wise list of spinners and
    // text fields.
    assertTrue(((SwitchCompat) settings.findViewById(R.id.select_var_switch_compat)).isChecked());
    RecyclerView bits = settings.findViewById(R.id.bitwise_recycler_view);
    Spinner automatic = bits.getChildAt(0).findViewById(R.id.write_variable_spinner);
    Spinner dimmed = bits.getChildAt(1).findViewById(R.id.write_variable_spinner);
    assertEquals(Arrays.asList("Enabled", "Disabled"), Arrays.asList(automatic.getSelectedItem(), dimmed.getSelectedItem()));
    // Index 1 is Disabled, so only the second bit changes; the whole row is then written and the
    // register reads 5.
    dimmed.setSelection(1);
    AppRunner.idle();
    save(settings);
    waitFor(() -> meter.register(0x1302) == 5);
  }

  @Test public void overBluetoothTheIdleTimeOfTheDisplayGroupIsWritten() throws Exception {
    AppCompatActivity settings = settings(home("WM15", true));
    open(settings, "Display");
    EditText idleTime = settings.findViewById(R.id.ratio_edit_text);
    // The field is shared with other rows by id, so the wait also requires it to be visible with
    // the loaded value 5.
    waitFor(() -> idleTime.isShown() && idleTime.getText().toString().equals("5"));
    idleTime.setText("12");
    save(settings);
    waitFor(() -> meter.register(0x1304) == 12);
  }

  @Test public void pagePickerReturnsTheChosenPagesAndTheDisplayGroupIsWrittenWithThem() throws Exception {
    AppCompatActivity settings = settings(home("WM15", true));
    open(settings, "Display");
    View pageSettings = settings.findViewById(R.id.select_var_setting_text_view);
    waitFor(pageSettings::isShown);
    pageSettings.performClick();
    Activity picker = AppRunner.next(settings);
    RecyclerView pages = picker.findViewById(R.id.page_picker_recycler_view);
    // Six pages are offered; page 0 cannot be unticked because its checkbox is disabled.
    assertEquals(6, pages.getAdapter().getItemCount());
    assertFalse(pages.getChildAt(0).findViewById(R.id.page_picked_check_box).isEnabled());
    pages.getChildAt(1).findViewById(R.id.page_picked_check_box).performClick();
    pages.getChildAt(3).findViewById(R.id.page_picked_check_box).performClick();
    shadowOf(picker).clickMenuItem(R.id.save_data_menu);
    // The save menu in the picker only returns the choice and closes it; the group's own save
    // writes the pages to 0x1310 to 0x1315.
    assertTrue(picker.isFinishing());

    save(settings);
    waitFor(() -> meter.register(0x1313) == 1);
    assertEquals(Arrays.asList(2, 0, 1, 1, 0, 1), Arrays.asList(meter.register(0x1310), meter.register(0x1311),
        meter.register(0x1312), meter.register(0x1313), meter.register(0x1314), meter.register(0x1315)));
  }

  @Test public void virtualAlarmsListEachAlarmWithItsStateAndTappingOneEditsIt() throws Exception {
    AppCompatActivity settings = settings(home("WM30", false));
    open(settings, "Virtual alarms");
    waitFor(() -> AppRunner.texts(settings).containsAll(Arrays.asList("Alarm 1", "A L1", "Alarm 2", "Disabled", "Alarm 16")));
    RecyclerView alarms = settings.findViewById(R.id.virtual_alarm_recycler_view);
    // Adapter position 1 is Alarm 2, which the list shows as Disabled, so its switch starts off.
    alarms.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.alarm_relative_layout).performClick();
    AppRunner.idle();
    SwitchCompat enabled = settings.findViewById(R.id.select_var_switch_compat);
    waitFor(enabled::isShown);
    assertFalse(enabled.isChecked());
    enabled.performClick();
    save(settings);
    waitFor(() -> meter.register(0x1410) == 1 && !ShadowDialog.getLatestDialog().isShowing());

    // Going back to the list must show the alarm's variable as read again after the write, here W
    // sys.
    settings.onBackPressed();
    AppRunner.idle();
    TextView second = alarms.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.alarm_variable_text_view);
    assertEquals("W sys", second.getText().toString());
  }

  @Test public void overBluetoothAVirtualAlarmSetPointIsWrittenToBothOfItsRegisters() throws Exception {
    AppCompatActivity settings = settings(home("WM15", true));
    // Preset before the group is read, so 0 in 0x1403 after saving shows that the write of set
    // point 1 covered this register too.
    meter.setRegister(0x1403, 7);
    open(settings, "Virtual alarms");
    waitFor(() -> AppRunner.texts(settings).contains("Alarm 1"));
    RecyclerView alarms = settings.findViewById(R.id.virtual_alarm_recycler_view);
    alarms.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.alarm_relative_layout).performClick();
    AppRunner.idle();
    waitFor(() -> AppRunner.texts(settings).contains("Set point 1"));
    RecyclerView rows = settings.findViewById(R.id.setting_group_recycler_view);
    // Position 3 of the alarm's setting rows is set point 1.
    EditText setPoint1 = rows.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.ratio_edit_text);
    setPoint1.setText("500");
    save(settings);
    waitFor(() -> meter.register(0x1402) == 500 && !ShadowDialog.getLatestDialog().isShowing());
    assertEquals(0, meter.register(0x1403));
  }

  @Test public void tappingAModuleOnHomeShowsItsSettingsAndEditsThem() throws Exception {
    // The WM30_165 model reports an MCPB module in its first slot, whose settings open with a
    // dialog listing them.
    Activity home = home("WM30_165", false);
    TextView module = home.findViewById(R.id.first_module_slot_text_view);
    waitFor(() -> module.getText().toString().equals("MCPB"));
    module.performClick();
    AppCompatActivity configuration = (AppCompatActivity) AppRunner.next(home);
    List<String> modal = new ArrayList<>();
    waitFor(() -> {
      modal.clear();
      // The dialog has its own window, so its texts are gathered from the decor view rather than
      // through AppRunner.texts, which reads an activity.
      collectTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), modal);
      return modal.containsAll(Arrays.asList("Profile 1", "Electrical", "A L1", "Disabled"));
    });
    // Dismissed so that the configuration activity's spinner can be used.
    ShadowDialog.getLatestDialog().dismiss();

    Spinner value = configuration.findViewById(R.id.variable_values_spinner);
    waitFor(() -> "A L1".equals(value.getSelectedItem()));
    value.setSelection(2);
    AppRunner.idle();
    save(configuration);
    // Selecting the third value rewrites register 0x2700 and sets 0x2701 as well.
    waitFor(() -> meter.register(0x2700) == 0x8112);
    assertEquals(0x7FFF, meter.register(0x2701));
  }

  @Test public void aModulePortAbove32767IsShownAndWritten() throws Exception {
    Activity home = home("WM30", false);
    // 40000 is above 32767, the largest signed 16-bit value, so it has to be read as unsigned to
    // be shown as typed.
    meter.setRegister(0x2200, 40000);
    TextView module = home.findViewById(R.id.first_module_slot_text_view);
    waitFor(() -> module.getText().toString().equals("MCETH"));
    module.performClick();
    AppCompatActivity configuration = (AppCompatActivity) AppRunner.next(home);
    EditText port = configuration.findViewById(R.id.ratio_edit_text);
    waitFor(() -> port.isShown() && port.getText().toString().equals("40000"));
    port.setText("50200");
    save(configuration);
    waitFor(() -> meter.register(0x2200) == 50200);
  }

  /**
   * Starts the meter and connects to it from the launcher: online card, no tutorial, then
   * Bluetooth, or Ethernet with a scan of its address; returns the dashboard once Home is shown.
   */
  private Activity home(String model, boolean bluetooth) throws Exception {
    // Kept in the field for the teardown, which also depends on meter being set by the next line.
    this.bluetooth = bluetooth;
    // The meter is started before the app, so it is listening when the scan or the Bluetooth link
    // reaches it.
    meter = MeterStandIn.start("127.0.0.1", port, model, bluetooth, 1);
    // The Bluetooth link reaches the meter through this port (see the SmoothBluetooth stand-in).
    System.setProperty("smoothbluetooth.port", String.valueOf(port));
    Activity login = AppRunner.launch();
    login.findViewById(R.id.skip_button).performClick();
    Activity landing = AppRunner.next(login);
    RecyclerView cards = landing.findViewById(R.id.landing_recycler_view);
    cards.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.landing_top_layout).performClick();
    // The first dialog is the tutorial, which the negative button skips; the next picks the
    // transport, positive for Bluetooth and negative for Ethernet.
    click(AlertDialog.BUTTON_NEGATIVE);
    click(bluetooth ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE);
    if (!bluetooth) {
      ShadowActivity.IntentForResult request;
      // Requests for results started before the scan are passed over until the ScanActivity one.
      do {
        request = shadowOf(landing).getNextStartedActivityForResult();
      } while (!request.intent.getComponent().getClassName().equals(ScanActivity.class.getName()));
      // Robolectric only records the started intent, so the scan screen is built by hand from it
      // and its result passed back later.
      ActivityController<ScanActivity> scan = Robolectric.buildActivity(ScanActivity.class, request.intent).setup();
      int[] fields = {R.id.first_ip_a_number, R.id.first_ip_b_number, R.id.first_ip_c_number, R.id.first_ip_d_number};
      for (int i = 0; i < 4; i++) {
        ((EditText) scan.get().findViewById(fields[i])).setText("127.0.0.1".split("\\.")[i]);
      }
      ((EditText) scan.get().findViewById(R.id.port_number_edit_text)).setText(String.valueOf(port));
      scan.get().findViewById(R.id.scan_button).performClick();
      RecyclerView found = scan.get().findViewById(R.id.device_scanned_recycler_view);
      // Exactly one row means the scan found the single meter on that address and port.
      waitFor(() -> found.getAdapter() != null && found.getChildCount() == 1);
      found.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.device_layout).performClick();
      scan.pause().stop().destroy();
      // The scan's result code is handed to the landing under the recorded request code, with no
      // data, as onActivityResult would receive it.
      shadowOf(landing).callOnActivityResult(request.requestCode, shadowOf(scan.get()).getResultCode(), null);
      AppRunner.idle();
    }
    Intent intent;
    // Other intents the landing started are skipped until the one for BTConnectActivity.
    do {
      intent = shadowOf(landing).getNextStartedActivity();
    } while (!intent.getComponent().getClassName().equals(BTConnectActivity.class.getName()));
    Activity connect = AppRunner.start(intent);
    // The Configure button exists once the dashboard shows Home, which is when home() returns.
    waitFor(() -> connect.findViewById(R.id.setup_meter_button) != null);
    return connect;
  }

  /** Taps the setting group of that name in the list. */
  private static void open(AppCompatActivity settings, String name) throws Exception {
    AppRunner.idle();
    RecyclerView list = settings.findViewById(R.id.recycler_view_setting);
    // Only laid-out children are searched, so the group must be on screen; a name not found ends
    // the test with an AssertionError.
    for (int i = 0; i < list.getChildCount(); i++) {
      TextView label = list.getChildAt(i).findViewById(R.id.setting_name_text_view);
      if (label.getText().toString().equals(name)) {
        list.getChildAt(i).performClick();
        AppRunner.idle();
        return;
      }
    }
    throw new AssertionError("no setting " + name);
  }

  /** The texts that the visible views under this one show, as AppRunner.texts lists an activity's. */
  private static void collectTexts(View view, List<String> texts) {
    // Any view that is not VISIBLE is skipped, including all its children, so texts of hidden
    // parts are not listed.
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView) {
      // An EditText is a TextView, so field contents are listed too.
      texts.add(((TextView) view).getText().toString());
    } else if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collectTexts(((ViewGroup) view).getChildAt(i), texts);
      }
    }
  }

  private static void save(AppCompatActivity activity) {
    // The save menu item is clicked by id on the activity's menu, and idling lets the write and
    // its progress dialog start.
    shadowOf(activity).clickMenuItem(R.id.save_data_menu);
    AppRunner.idle();
  }

  /** Home's "Configure": the list of setting groups. */
  private static AppCompatActivity settings(Activity home) throws Exception {
    home.findViewById(R.id.setup_meter_button).performClick();
    AppCompatActivity settings = (AppCompatActivity) AppRunner.next(home);
    // The list view is looked up until it exists, since the settings screen can build it after
    // start.
    waitFor(() -> settings.findViewById(R.id.recycler_view_setting) != null);
    return settings;
  }
}
