/*
 * Drives the offline-configuration screens end to end under Robolectric. Each test opens the list
 * through the login skip and the landing's third card, then creates or edits configurations
 * through the settings screens and checks the rows the store keeps. The apply tests start a
 * MeterStandIn on a local port and check the registers it received, reached either through socket
 * system properties or through the network scan. Every screen built here is kept in the shared
 * static screens list, so closeFinished can destroy finished ones and the After method can close
 * the rest. Helpers lay out and idle the main looper, or poll with a time limit, because the store
 * and the meter work off the main thread.
 */
package us.cyvinia.ucsmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import fr.ganfra.materialspinner.MaterialSpinner;

import io.requery.Persistable;
import io.requery.reactivex.ReactiveEntityStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;

import server.meter.MeterStandIn;
import us.cyvinia.ucsmobile.configuration.online.bluetooth.apply.ApplyConfigurationActivity;
import us.cyvinia.ucsmobile.dagger.ContextModule;
import us.cyvinia.ucsmobile.model.configuration.AddressVariable;
import us.cyvinia.ucsmobile.persistance.Configuration;
import us.cyvinia.ucsmobile.persistance.ConfigurationEntity;
import us.cyvinia.ucsmobile.utils.GsonUtils;
import us.cyvinia.ucsmobile.utils.SharedPreferenceUtils;

/** Offline configurations from the landing's third card: create, edit, delete and apply. */
@RunWith(RobolectricTestRunner.class)
public class OfflineConfigurationTest {
  /**
   * Static so the static helpers next and closeFinished can add and remove controllers, in start
   * order; the After method empties it so no screen outlives its test.
   */
  private static final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
  /**
   * Set only by the apply tests and left null by the others, which is why the After method checks
   * it before stopping.
   */
  private MeterStandIn meter;

  /** Leaves the screens as the system would: the apply screen closes its link to the meter. */
  @After public void closeScreensAndStopMeter() {
    // Screens already destroyed by closeFinished were removed from the list, so each one left here
    // is taken through pause, stop and destroy exactly once.
    for (ActivityController<? extends Activity> screen : screens) {
      screen.pause().stop().destroy();
    }
    screens.clear();
    // Runs work that the teardown posted to the main looper before the next test starts.
    AppRunner.idle();
    // bluetoothMeter sets both properties; clearing them keeps one test's meter address out of the
    // next test.
    System.clearProperty("smoothbluetooth.host");
    System.clearProperty("smoothbluetooth.port");
    if (meter != null) {
      meter.stop();
    }
  }

  @Test public void emptyStoreOffersCreateAndSavedConfigurationsAreListedNewestFirst() throws Exception {
    // Deleting every Configuration row makes the list start empty, so the no-configurations label
    // and the create button show.
    store().delete(Configuration.class).get().value();
    Activity list = openList();
    assertTrue(texts(list).contains(list.getString(R.string.label_no_configurations)));
    // The first configuration comes from the empty-state button; the second goes through add,
    // which uses configuration_add_button.
    list.findViewById(R.id.create_configuration_button).performClick();
    Activity create = pick(next(list), "WM 15", "WM 15 AV5 3X OSX");
    select(create, "Electrical system", 2);
    saveAs(create, "Panel A");
    // Pauses between the two saves so the second is made strictly later; the order check below
    // depends on which row was saved last.
    Thread.sleep(5);
    // A null variant makes pick click only the model, as a WM 30 is chosen here.
    create = add(list, "WM 30", null);
    select(create, "Electrical system", 1);
    saveAs(create, "Panel B");

    List<String> texts = texts(list);
    // Newest first: Panel B, saved second, must come before Panel A in the depth-first text order.
    assertTrue(texts.indexOf("Panel B") < texts.indexOf("Panel A"));
    assertTrue(texts.contains(list.getString(R.string.label_configuration_device_name, "WM 15 AV5 3X OSX")));
    assertEquals("WM 30", stored("Panel B").getDeviceName());
    // Selection 2 of the Electrical system spinner is stored as value 2 at address 0x1001.
    assertEquals(2, value(stored("Panel A"), "0x1001"));
  }

  @Test public void editShowsTheStoredValuesAndSaveUpdatesTheSameRow() throws Exception {
    Activity list = create("WM 15", "WM 15 AV5 3X OSX", "Panel A", "Electrical system", 2);
    // The id is kept so the save can be shown to update this row rather than insert a new one.
    int id = stored("Panel A").getId();
    click(list, "Panel A");
    Activity edit = next(list);
    assertTrue(texts(edit).contains("Panel A"));
    // Opening the group shows the stored selection 2 as the text "2P".
    click(edit, "Electrical system");
    assertTrue(texts(edit).contains("2P"));
    first(edit, MaterialSpinner.class).setSelection(3);
    // One press saves the group opened above and the other saves the configuration; the edit
    // screen is only expected to finish after the second.
    menu(edit, R.id.save_data_menu);
    menu(edit, R.id.save_data_menu);
    waitUntil(edit::isFinishing);
    assertEquals(id, stored("Panel A").getId());
    assertEquals(3, value(stored("Panel A"), "0x1001"));
  }

  @Test public void swipedConfigurationOffersUndoThenLeavesTheStoreAfterTheUndoTime() throws Exception {
    // An empty store makes Panel A the first row, which is the only row swipe acts on.
    store().delete(Configuration.class).get().value();
    Activity list = create("WM 15", "WM 15 AV5 3X OSX", "Panel A", "Electrical system", 2);
    swipe(list);
    // Undo brings the swiped row back before any deletion.
    click(list, list.getString(R.string.label_undo));
    assertTrue(texts(list).contains("Panel A"));
    swipe(list);
    assertTrue(texts(list).contains(list.getString(R.string.label_undo)));
    // After the second swipe the row is still stored after one second of main-looper time and gone
    // after two, so the deletion waits out the undo time.
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    assertNotNull(stored("Panel A"));
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    assertNull(stored("Panel A"));
    assertTrue(texts(list).contains(list.getString(R.string.label_no_configurations)));
  }

  @Test public void virtualAlarmEditShowsOnItsCardAndIsStored() throws Exception {
    Activity list = openList();
    Activity create = add(list, "WM 15", "WM 15 AV5 3X OSX");
    click(create, "Virtual alarms");
    // Opens the card labelled with alarm number 1.
    click(create, create.getString(R.string.alarm_number, 1));
    // Switches on the first switch on the screen, which enables the alarm.
    first(create, SwitchCompat.class).setChecked(true);
    menu(create, R.id.save_data_menu);
    List<String> texts = texts(create);
    // The text right after the alarm 1 label on its card must be the quantity "V L-N sys".
    assertEquals("V L-N sys", texts.get(texts.indexOf(create.getString(R.string.alarm_number, 1)) + 1));
    // Returns to the settings list before saveAs, whose save menu item belongs to that list.
    create.onBackPressed();
    saveAs(create, "Alarms");
    // The enabled alarm is stored as 1 at 0x1400.
    assertEquals(1, value(stored("Alarms"), "0x1400"));
  }

  @Test public void sharedChannelAlarmOfAWm50WithATcdSchemaIsStored() throws Exception {
    Activity list = openList();
    Activity create = wm50WithATcdSchema(list);
    click(create, "Channel alarms");
    // This group opens a separate edit screen, which next then builds.
    click(create, "Channels 1–12");
    Activity edit = next(create);
    RecyclerView alarms = edit.findViewById(R.id.edit_virtual_alarm_recycler_view);
    // Switches on the alarm at adapter position 0 of the shared list.
    alarms.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.single_alarm_enabled_switch_compat).performClick();
    edit.onBackPressed();
    // Back finishes the edit screen, and closeFinished destroys it so the settings screen is in
    // front again.
    closeFinished();
    menu(create, R.id.save_data_menu);
    // The Channel alarms card must count one shared alarm enabled.
    assertTrue(texts(create).contains(create.getString(R.string.label_shared_alarms_enabled, "1")));
    create.onBackPressed();
    saveAs(create, "Shared");
    assertEquals(1, value(stored("Shared"), "0x3700"));
  }

  @Test public void readonlyRowOfTheDisplayGroupShowsWithoutAValue() throws Exception {
    Activity create = add(openList(), "WM 15", "WM 15 AV5 3X OSX");
    click(create, "Display");
    assertEquals("Language:", ((TextView) create.findViewById(R.id.readonly_var_text_view)).getText().toString());
    // The read-only row shows its label and an empty value.
    assertEquals("", ((TextView) create.findViewById(R.id.readonly_value_text_view)).getText().toString());
  }

  @Test public void sharedAlarmSwitchedOnStaysOnAfterItsSetPointsAreEdited() throws Exception {
    Activity create = wm50WithATcdSchema(openList());
    click(create, "Channel alarms");
    click(create, "Channels 1–12");
    Activity edit = next(create);
    RecyclerView alarms = edit.findViewById(R.id.edit_virtual_alarm_recycler_view);
    // Switches on the alarm at position 1 first, then opens its set-point dialog with a click on
    // its row.
    alarms.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.single_alarm_enabled_switch_compat).performClick();
    alarms.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.alarm_relative_layout).performClick();
    // The latest dialog is the set-point dialog opened by the row click.
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    ((EditText) dialog.findViewById(R.id.setpoint1_edit_text)).setText("7");
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // Layout and one second of looper time let the dialog's change reach the list before leaving
    // the screen.
    layout(edit);
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    edit.onBackPressed();
    closeFinished();
    menu(create, R.id.save_data_menu);
    // The alarm switched on before its set points were edited must still be counted as enabled.
    assertTrue(texts(create).contains(create.getString(R.string.label_shared_alarms_enabled, "1")));
  }

  @Test public void storedTcdEntriesComeBackFlatWithTheirSlotKey() {
    // 0x1001 sits at the top level and 0x3000 is nested under "tcd"; the map flattens both into
    // two entries.
    Map<String, AddressVariable> map = GsonUtils.getConfigurationMapFromJsonString(
        "{\"0x1001\":{\"address\":\"0x1001\",\"value\":1.0},"
            + "\"tcd\":{\"0x3000\":{\"address\":\"0x3000\",\"value\":2.0}}}");
    assertEquals(2, map.size());
    // The nested entry keeps "tcd" as its slot key, and that key is what makes
    // hasConfigurationTcdSchema true.
    assertEquals("tcd", map.get("0x3000").getSlotKey());
    assertTrue(GsonUtils.hasConfigurationTcdSchema(map));
  }

  @Test public void moduleIsStoredUnderItsSlotAndRemovingItEmptiesTheSlot() throws Exception {
    Activity list = openList();
    Activity create = add(list, "WM 30", null);
    addModule(create, "slot2", "MOO2");
    select(create, "Electrical system", 1);
    saveAs(create, "Modules");
    Map<String, AddressVariable> map = GsonUtils.getConfigurationMapFromJsonString(stored("Modules").getConfigurationJson());
    // The "modules" entry records the module in slot2 as "conf.module.HW_MOO2", and the module's
    // registers, such as 0x2100, carry slot key slot2.
    assertEquals("conf.module.HW_MOO2", map.get("modules").getSlot2());
    assertEquals("slot2", map.get("0x2100").getSlotKey());

    click(list, "Modules");
    Activity edit = next(list);
    click(edit, "MOO2");
    menu(edit, R.id.delete_module_menu);
    // Deleting the module brings back the empty slot's label.
    assertTrue(texts(edit).contains(edit.getString(R.string.slot2)));
    menu(edit, R.id.save_data_menu);
    waitUntil(edit::isFinishing);
    closeFinished();
    map = GsonUtils.getConfigurationMapFromJsonString(stored("Modules").getConfigurationJson());
    // After the save, the slot is null and the module's register address is gone from the stored
    // map.
    assertNull(map.get("modules").getSlot2());
    assertFalse(map.containsKey("0x2100"));
  }

  @Test public void electricalSystemEditOfAWm30SavesAndApplies() throws Exception {
    Activity list = create("WM 30", null, "Panel W", "Electrical system", 1);
    click(list, "Panel W");
    Activity edit = next(list);
    select(edit, "Electrical system", 2);
    menu(edit, R.id.save_data_menu);
    waitUntil(edit::isFinishing);
    closeFinished();
    assertEquals(2, value(stored("Panel W"), "0x1001"));
    meter = MeterStandIn.start("127.0.0.2", freePort(), "WM30");
    Activity apply = applyOverEthernet(list, "Panel W", meter);
    waitUntil(() -> texts(apply).contains(apply.getString(R.string.label_configuration_applied, "Panel W")));
    // The meter received the edited value 2 at 0x1001.
    assertEquals(2, meter.register(0x1001));
  }

  @Test public void wm50ConfigurationWithATcdSchemaResetsTheTcdsThenWritesItsValues() throws Exception {
    Activity list = openList();
    Activity create = wm50WithATcdSchema(list);
    select(create, "Electrical system", 1);
    saveAs(create, "Tcd");
    meter = MeterStandIn.start("127.0.0.2", freePort(), "WM50");
    Activity apply = applyOverEthernet(list, "Tcd", meter);
    waitUntil(() -> texts(apply).contains(apply.getString(R.string.label_configuration_applied, "Tcd")));
    // The meter must hold 1 at each of the three addresses, 0x1001 among them, from the Electrical
    // system selection 1.
    assertEquals(1, meter.register(0x3A00));
    assertEquals(1, meter.register(0x1001));
    assertEquals(1, meter.register(0x3411));
  }

  @Test public void applyOverBluetoothWritesTheStoredValuesToTheMeter() throws Exception {
    Activity list = create("WM 15", "WM 15 AV5 3X OSX", "Panel A", "Electrical system", 2);
    bluetoothMeter("WM15");
    // Clicks the apply button inside the row that shows Panel A.
    click(list, "Panel A", R.id.apply_config_button);
    Activity apply = next(list);
    waitUntil(() -> texts(apply).contains(apply.getString(R.string.label_configuration_applied, "Panel A")));
    assertEquals(2, meter.register(0x1001));
  }

  @Test public void applyScreenLeftWhileTheMeterIsIdentifiedWritesWhenItIsBackInFront() throws Exception {
    Activity list = create("WM 15", "WM 15 AV5 3X OSX", "Panel A", "Electrical system", 2);
    bluetoothMeter("WM15");
    click(list, "Panel A", R.id.apply_config_button);
    // The apply screen is built here rather than through next, so the test holds its controller
    // and can pause and resume it.
    ActivityController<ApplyConfigurationActivity> screen = Robolectric.buildActivity(
        ApplyConfigurationActivity.class, shadowOf(list).getNextStartedActivity()).setup();
    screens.add(screen);
    Activity apply = screen.get();
    TextView progress = apply.findViewById(R.id.bt_progress_bar_text_view);
    // Pauses only once the screen reports that it is identifying the device.
    waitUntil(() -> progress.getText().toString().equals(apply.getString(R.string.label_bluetooth_identifying_device)));
    screen.pause();
    // While paused, the discovery progress layout must become hidden.
    waitUntil(() -> apply.findViewById(R.id.bt_discovery_progress_bar_layout).getVisibility() == View.GONE);
    screen.resume();
    // On resume, the write completes and the applied message shows.
    waitUntil(() -> texts(apply).contains(apply.getString(R.string.label_configuration_applied, "Panel A")));
    assertEquals(2, meter.register(0x1001));
  }

  @Test public void applyOverEthernetWritesTheValuesThePostCommandAndTheModuleCommand() throws Exception {
    Activity list = openList();
    Activity create = add(list, "WM 30", null);
    click(create, "CT and VT ratios");
    ((EditText) create.findViewById(R.id.ratio_edit_text)).setText("50");
    menu(create, R.id.save_data_menu);
    addModule(create, "slot2", "MOO2");
    saveAs(create, "Panel B");
    meter = MeterStandIn.start("127.0.0.2", freePort(), "WM30");

    Activity apply = applyOverEthernet(list, "Panel B", meter);
    waitUntil(() -> texts(apply).contains(apply.getString(R.string.label_configuration_applied, "Panel B")));
    assertEquals(50, meter.register(0x1102));
    // The last two checks cover the post command and the module command named by the test, each
    // found as 1 on the meter.
    assertEquals(1, meter.register(0x0310));
    assertEquals(1, meter.register(0x0301));
  }

  @Test public void configurationForAnotherModelIsRefusedWithItsMessage() throws Exception {
    Activity list = create("WM 15", "WM 15 AV5 3X OSX", "Panel A", "Electrical system", 2);
    bluetoothMeter("WM30");
    click(list, "Panel A", R.id.apply_config_button);
    Activity apply = next(list);
    waitUntil(apply::isFinishing);
    String message = list.getString(R.string.message_wrong_device_for_config, "Panel A");
    waitUntil(() -> texts(list).contains(message));
    // The meter still holds 5 at 0x1001, not the configuration's 2, so nothing was written before
    // the refusal.
    assertEquals(5, meter.register(0x1001));
  }

  /** A new WM 50 configuration with a TCD schema of two branches. */
  private static Activity wm50WithATcdSchema(Activity list) throws Exception {
    Activity create = add(list, "WM 50", null);
    // Set before the TCD schema screen opens, so that screen reads it when it starts.
    SharedPreferenceUtils.setBooleanPreference(create, "ONBOARDING_TCD", true);
    click(create, "TCD schema");
    Activity tcd = next(create);
    click(tcd, "Horizontal");
    ((MaterialSpinner) tcd.findViewById(R.id.tcd_quantity_spinner)).setSelection(1);
    menu(tcd, R.id.save_global_settings);
    RecyclerView grid = tcd.findViewById(R.id.tcd_branch_recycler_view);
    // Traced: tap cell 0, save a branch, tap cell 1, save a branch, tap cells 0 and 1, save a
    // branch; -1 marks a save.
    for (int position : new int[] {0, -1, 1, -1, 0, 1, -1}) {
      if (position < 0) {
        menu(tcd, R.id.save_branch);
      } else {
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
      }
    }
    // Saving the TCD configuration finishes the TCD screen, which closeFinished then destroys.
    menu(tcd, R.id.save_tcd_config);
    closeFinished();
    return create;
  }

  /** A meter on the probe's link: RTU frames over a local socket at unit 1. */
  private void bluetoothMeter(String model) throws Exception {
    // The meter listens on a free local port; the trailing arguments are passed as they stand.
    meter = MeterStandIn.start("127.0.0.1", freePort(), model, true, 1);
    // The properties point the bluetooth link at the meter's socket, and the After method clears
    // them.
    System.setProperty("smoothbluetooth.host", "127.0.0.1");
    System.setProperty("smoothbluetooth.port", String.valueOf(meter.getPort()));
  }

  /** Opens the list, creates a configuration of the model's variant with one select changed, saves it under the name. */
  private static Activity create(String model, String variant, String name, String group, int selection)
      throws Exception {
    Activity list = openList();
    Activity create = add(list, model, variant);
    select(create, group, selection);
    saveAs(create, name);
    // Returns the list, because saveAs has already finished and destroyed the create screen.
    return list;
  }

  /** The add button, then the model and its variant. */
  private static Activity add(Activity list, String model, String variant) throws Exception {
    list.findViewById(R.id.configuration_add_button).performClick();
    return pick(next(list), model, variant);
  }

  private static Activity pick(Activity create, String model, String variant) {
    click(create, model);
    if (variant != null) {
      click(create, variant);
    }
    return create;
  }

  /** Opens the settings group, selects the entry of its first select and saves the group. */
  private static void select(Activity create, String group, int selection) {
    click(create, group);
    first(create, MaterialSpinner.class).setSelection(selection);
    menu(create, R.id.save_data_menu);
  }

  /** Adds the module to the empty slot with its default values. */
  private static void addModule(Activity create, String slot, String module) {
    // The slot name is looked up as a string resource, so "slot2" resolves to the text of
    // R.string.slot2, the view that gets clicked.
    click(create, create.getString(create.getResources().getIdentifier(slot, "string", create.getPackageName())));
    AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
    ListAdapter modules = picker.getListView().getAdapter();
    // Clicks every picker entry equal to the module; if none matches, the assertion after the save
    // fails.
    for (int i = 0; i < modules.getCount(); i++) {
      if (module.equals(modules.getItem(i))) {
        shadowOf(picker.getListView()).performItemClick(i);
      }
    }
    menu(create, R.id.save_data_menu);
    assertTrue(texts(create).contains(module));
  }

  /** Saves the new configuration from the settings list under the name. */
  private static void saveAs(Activity create, String name) throws InterruptedException {
    menu(create, R.id.save_data_menu);
    // The latest dialog is the name prompt that the save opens for a new configuration.
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    ((EditText) dialog.findViewById(R.id.dialog_edit_text)).setText(name);
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // The create screen finishes only after the named save, and closeFinished then destroys it.
    waitUntil(create::isFinishing);
    closeFinished();
  }

  /** Applies over the network: the scan finds the meter at its address, a tap picks it. */
  private static Activity applyOverEthernet(Activity list, String name, MeterStandIn meter) throws Exception {
    // The shadow WifiManager reports a connection with network id 1 before the apply button is
    // clicked.
    WifiManager wifi = (WifiManager) list.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    WifiInfo info = ShadowWifiInfo.newInstance();
    shadowOf(info).setNetworkId(1);
    shadowOf(wifi).setConnectionInfo(info);
    click(list, name, R.id.apply_config_button);
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    AppRunner.idle();
    // Peeking leaves the intent queued for next, and the same intent is later needed to hand the
    // result back.
    Intent scanIntent = shadowOf(list).peekNextStartedActivityForResult().intent;
    Activity scan = next(list);
    String[] octets = meter.getAddress().split("\\.");
    int[] ids = {R.id.first_ip_a_number, R.id.first_ip_b_number, R.id.first_ip_c_number, R.id.first_ip_d_number};
    for (int i = 0; i < 4; i++) {
      ((EditText) scan.findViewById(ids[i])).setText(octets[i]);
    }
    ((EditText) scan.findViewById(R.id.port_number_edit_text)).setText(String.valueOf(meter.getPort()));
    scan.findViewById(R.id.scan_button).performClick();
    final RecyclerView found = scan.findViewById(R.id.device_scanned_recycler_view);
    // Scanning runs off the main thread, so the test polls until the scan lists at least one
    // device.
    waitUntil(() -> found.getAdapter() != null && found.getAdapter().getItemCount() > 0);
    layout(scan);
    // Tapping the found device sets the scan's result and finishes the scan screen.
    found.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.device_layout).performClick();
    AppRunner.idle();
    closeFinished();
    // The scan's result code and intent are handed to the list by hand; the list then starts the
    // apply screen, which next returns.
    shadowOf(list).receiveResult(scanIntent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
    return next(list);
  }

  /** Starts the activity that the given one started last, as AppRunner.next does. */
  static Activity next(Activity from) throws ClassNotFoundException {
    // Taking the next started intent removes it from the queue; if no screen was started, the
    // failure names the starter.
    Intent intent = shadowOf(from).getNextStartedActivity();
    assertNotNull("no activity started by " + from.getClass().getSimpleName(), intent);
    ActivityController<? extends Activity> screen = Robolectric.buildActivity(
        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
    screens.add(screen);
    AppRunner.idle();
    return screen.get();
  }

  /** A screen that has finished is destroyed, as the system does. */
  static void closeFinished() {
    // Iterates over a copy so finished screens can be removed from the shared list during the
    // loop.
    for (ActivityController<? extends Activity> screen : new ArrayList<>(screens)) {
      if (screen.get().isFinishing()) {
        screen.pause().stop().destroy();
        screens.remove(screen);
      }
    }
    AppRunner.idle();
  }

  private static Activity openList() throws ClassNotFoundException {
    Activity login = AppRunner.launch();
    // Skipping the login opens the landing, whose card at position 2, the third, opens the list.
    login.findViewById(R.id.skip_button).performClick();
    Activity landing = next(login);
    RecyclerView cards = landing.findViewById(R.id.landing_recycler_view);
    layout(landing);
    cards.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.landing_top_layout).performClick();
    return next(landing);
  }

  /** Swipes the first row of the list to the left, as a finger would. */
  static void swipe(Activity list) {
    layout(list);
    RecyclerView rows = list.findViewById(R.id.configuration_recycler_view);
    View row = rows.getChildAt(0);
    // Touches the middle of the first row's height, 10 pixels in from its right edge.
    float y = row.getTop() + row.getHeight() / 2f;
    float x = row.getWidth() - 10;
    long t = SystemClock.uptimeMillis();
    rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
    for (int i = 1; i <= 10; i++) {
      // Ten moves 10 ms apart, each 1/12 of the width further left; at width 1080 the finger goes
      // from 1070 to 170 and lifts there at 110 ms.
      rows.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * row.getWidth() / 12f, y, 0));
    }
    rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x - row.getWidth() * 10 / 12f, y, 0));
    // Half a second of looper time lets the swipe settle before the row is laid out again.
    ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    layout(list);
  }

  /** The stored value at the address, as a whole number. */
  static int value(Configuration configuration, String address) {
    Object value = GsonUtils.getConfigurationMapFromJsonString(configuration.getConfigurationJson()).get(address).getValue();
    // Gson reads numbers such as 2.0, so intValue turns the stored value into the whole number 2.
    return ((Number) value).intValue();
  }

  static int freePort() throws java.io.IOException {
    // Port 0 lets the system choose a free port; the socket is closed on return so the meter can
    // bind it.
    try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
      return socket.getLocalPort();
    }
  }

  static ReactiveEntityStore<Persistable> store() {
    // Each call builds a new ContextModule over the same application to reach the app's entity
    // store.
    return new ContextModule(RuntimeEnvironment.getApplication()).provideEntityDataStore();
  }

  static Configuration stored(String name) {
    // Returns the first row with the name, or null when none exists, which the deletion test
    // asserts.
    return store().select(Configuration.class).where(ConfigurationEntity.NAME.eq(name)).get().firstOrNull();
  }

  static void menu(Activity activity, int id) {
    layout(activity);
    Toolbar toolbar = activity.findViewById(R.id.toolbar);
    // A missing item fails here with a message instead of letting performIdentifierAction do
    // nothing.
    assertNotNull("no menu item", toolbar.getMenu().findItem(id));
    toolbar.getMenu().performIdentifierAction(id, 0);
    layout(activity);
  }

  /**
   * Clicks the view with the text, or the view with the id in the same row, once it shows: lists
   * load off the main thread.
   */
  static void click(Activity activity, String text, int... id) {
    View view = null;
    // Polls every 5 ms, laying out each time, until a visible view shows the text or WAIT_MILLIS
    // passes.
    for (long end = System.currentTimeMillis() + AppRunner.WAIT_MILLIS;
        view == null && System.currentTimeMillis() < end; LockSupport.parkNanos(5_000_000)) {
      layout(activity);
      view = find(activity.getWindow().getDecorView(),
          v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }
    assertNotNull("no view shows " + text + " in " + texts(activity), view);
    // Climbs parent by parent to the row holding the requested id, or without an id to the first
    // view with a click listener.
    while (id.length > 0 ? view.findViewById(id[0]) == null : !view.hasOnClickListeners()) {
      view = (View) view.getParent();
    }
    (id.length > 0 ? view.findViewById(id[0]) : view).performClick();
    layout(activity);
  }

  static List<String> texts(Activity activity) {
    layout(activity);
    return AppRunner.texts(activity);
  }

  /** Lays the window out tall enough for every row, as a scrolled screen would show them. */
  static void layout(Activity activity) {
    AppRunner.idle();
    View decor = activity.getWindow().getDecorView();
    // Width is exactly 1080 and height up to 20000, so long lists lay out rows that a scroll would
    // otherwise reveal.
    decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
    decor.layout(0, 0, 1080, decor.getMeasuredHeight());
    AppRunner.idle();
  }

  /** The first visible view, depth first, that passes the test. */
  static View find(View view, Predicate<View> test) {
    // An invisible view ends its branch with null, which also hides its children; a visible view
    // that passes is returned.
    if (view.getVisibility() != View.VISIBLE || test.test(view)) {
      return view.getVisibility() == View.VISIBLE ? view : null;
    }
    // Children are searched in index order and the first match wins, which makes the search depth
    // first.
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      View found = find(((ViewGroup) view).getChildAt(i), test);
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  static <T> T first(Activity activity, Class<T> type) {
    // The cast accepts null, so first returns null when no visible view of the type exists.
    return type.cast(find(activity.getWindow().getDecorView(), type::isInstance));
  }

  /** Idles the main looper until done: the store and the meter work off it. */
  static void waitUntil(BooleanSupplier done) throws InterruptedException {
    // Each round asserts that time remains, idles the main looper, checks the condition and then
    // sleeps 5 ms.
    for (long end = System.currentTimeMillis() + AppRunner.WAIT_MILLIS; !done.getAsBoolean(); Thread.sleep(5)) {
      assertTrue("timed out", System.currentTimeMillis() < end);
      AppRunner.idle();
    }
  }
}
