/*
 * Walks the offline TCD configuration of a new WM 50 configuration. Its steps are global settings,
 * branch A, branch B and topology order, then per-TCD settings and channel groups, and finally
 * storing. openWm50Settings goes from the launcher to the new configuration screen and records the
 * configuration list in offline. openTcdSchema opens the TCD screen from it, and next() starts
 * each following activity from a parcelled copy of its intent. Screens are driven by clicks,
 * spinner selections and toolbar menu items, each followed by AppRunner.idle so the main looper
 * runs the results.
 */
package us.cyvinia.ucsmobile.tcd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcel;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import us.cyvinia.ucsmobile.AppRunner;
import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.model.bluetooth.FormatType;
import us.cyvinia.ucsmobile.model.configuration.AddressVariable;
import us.cyvinia.ucsmobile.tcd.channel.TcdChannelActivity;
import us.cyvinia.ucsmobile.tcd.setting.TcdSettingActivity;
import us.cyvinia.ucsmobile.utils.ByteUtils;
import us.cyvinia.ucsmobile.utils.GsonUtils;
import us.cyvinia.ucsmobile.utils.SharedPreferenceUtils;
import us.cyvinia.ucsmobile.walkthrough.TcdWalkthroughActivity;

/**
 * The TCD configuration of a new WM 50 offline configuration, from the launcher: landing card 3,
 * add, WM 50, the TCD schema row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class TcdConfigurationTest {
  /**
   * The configuration list activity reached by openWm50Settings, from which the stored
   * configuration is opened again. Static because the static helper sets it.
   */
  private static Activity offline;

  @Test public void verticalLayoutWalksGlobalSettingsAndBranchStepsToCompleted() throws Exception {
    Activity tcd = openTcdSchema(openWm50Settings());
    // Horizontal is among the texts before a layout is chosen.
    assertTrue(AppRunner.texts(tcd).contains("Horizontal"));
    // Three TCDs, two per column, pattern index 0, easy connection off.
    globalSettings(tcd, "Vertical", 3, 2, 0, false);
    assertTrue(AppRunner.texts(tcd).contains("TCDs per column"));
    menu(tcd, R.id.save_global_settings);
    // The first time, the TCD walkthrough starts and is remembered.
    assertEquals(TcdWalkthroughActivity.class.getName(),
        shadowOf(tcd).getNextStartedActivityForResult().intent.getComponent().getClassName());
    // The other tests set this preference in advance so the walkthrough does not start.
    assertTrue(SharedPreferenceUtils.getBooleanPreference(tcd, "ONBOARDING_TCD", false));

    RecyclerView grid = tcd.findViewById(R.id.tcd_branch_recycler_view);
    // One grid cell per TCD.
    assertEquals(3, grid.getAdapter().getItemCount());
    assertEquals(View.VISIBLE, tcd.findViewById(R.id.uncompleted_branch_relative_layout).getVisibility());
    // Branch A takes the cells tapped here. Tapping cell 1 a second time only raises a toast and
    // leaves it labelled A2.
    tap(grid, 0);
    tap(grid, 1);
    tap(grid, 1);
    assertEquals("This TCD is already selected", ShadowToast.getTextOfLatestToast());
    assertEquals("A2", label(grid, 1));
    menu(tcd, R.id.save_branch);
    // Branch B: Next shows only once every TCD is on a branch.
    assertFalse(menuVisible(tcd, R.id.save_branch));
    // The only cell left goes to branch B as B1.
    tap(grid, 2);
    assertEquals("B1", label(grid, 2));
    menu(tcd, R.id.save_branch);
    assertTrue(AppRunner.texts(tcd).contains("Tap the TCD for channels 1 to 12"));
    // Topology order starts with cell 2, then cell 0; Next stays hidden until cell 1 is tapped
    // too.
    tap(grid, 2);
    tap(grid, 0);
    assertFalse(menuVisible(tcd, R.id.save_branch));
    tap(grid, 1);
    menu(tcd, R.id.save_branch);

    assertEquals(View.VISIBLE, tcd.findViewById(R.id.completed_branch_relative_layout).getVisibility());
    assertTrue(menuVisible(tcd, R.id.save_tcd_config));
    assertTrue(menuVisible(tcd, R.id.reset_tcd_config));
    assertEquals(View.GONE, tcd.findViewById(R.id.helper_branch_text_view).getVisibility());
    // Channels follow the topology order: TCD at position 0 was tapped second.
    assertEquals(Arrays.asList("A1", "13", "24"), texts(grid, 0));
    // Cell 2, tapped first in the topology step, holds channels 1 to 12.
    assertEquals(Arrays.asList("B1", "1", "12"), texts(grid, 2));
  }

  @Test public void tcdSettingsAndChannelGroupsAreHandedBackOnAHorizontalLayout() throws Exception {
    Activity tcd = openTcdSchema(openWm50Settings());
    SharedPreferenceUtils.setBooleanPreference(tcd, "ONBOARDING_TCD", true);
    // Four TCDs, two per line, pattern index 1.
    globalSettings(tcd, "Horizontal", 4, 2, 1, false);
    menu(tcd, R.id.save_global_settings);
    // Branch A holds cells 0 and 1, branch B holds cells 2 and 3, and the topology follows the
    // grid order.
    RecyclerView grid = completeBranches(tcd, new int[] {0, 1}, new int[] {2, 3}, new int[] {0, 1, 2, 3});

    tap(grid, 0);
    // The setting screen receives a parcelled copy of the TCD through next().
    Activity setting = next(tcd);
    assertTrue(setting instanceof TcdSettingActivity);
    assertEquals("TCD 1", ((Toolbar) setting.findViewById(R.id.toolbar)).getTitle().toString());
    // A horizontal layout starts its TCDs at rotation 1; rotated to 2 the order turns round.
    assertEquals(Arrays.asList("A1", "1", "12"), texts(setting));
    // Rotating reverses the channel order to 12 down to 1, and switching the channel order turns
    // it back.
    click(setting, R.id.rotate_tcd_button);
    assertEquals("TCD 1", ((Toolbar) setting.findViewById(R.id.toolbar)).getTitle().toString());
    assertEquals(Arrays.asList("A1", "12", "1"), texts(setting));
    click(setting, R.id.switch_channel_order_tcd_button);
    assertEquals(Arrays.asList("A1", "1", "12"), texts(setting));

    click(setting, R.id.channel_setting_tcd_button);
    Activity channels = next(setting);
    assertTrue(channels instanceof TcdChannelActivity);
    RecyclerView list = channels.findViewById(R.id.channel_recycler_view);
    // Pattern "All L1"; channel 1 (position 0) is set to L3 from channel_phases.
    assertEquals(Arrays.asList("TCD 1 (this one)", "Channel 1  ", "L1"), texts(list, 0));
    // Opens the phase dialog of channel 1 and takes spinner position 3.
    row(list, 0, R.id.channel_container_layout).performClick();
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    ((Spinner) dialog.findViewById(R.id.dialog_spinner)).setSelection(3);
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    AppRunner.idle();
    assertEquals("L3", texts(list, 0).get(2));

    // The toolbar button starts group creation; group() then checks the rows and creates the
    // group.
    click(channels, R.id.fabtoolbar_fab);
    group(channels, list, 1);
    assertEquals("Single-phase load 1", texts(list, 1).get(0));
    // Two channels make a two-phase load, numbered 2 because load 1 exists.
    group(channels, list, 3, 4);
    assertEquals("Two-phase load 2", texts(list, 3).get(0));
    group(channels, list, 6, 7, 8);
    // Adding three channels while a two-phase load exists is refused with this message.
    waitFor(channels, "A three-phase load cannot be added while there are two-phase loads");
    click(channels, R.id.done_group_creation_button);
    // Removing the single-phase load frees its number.
    removeGroup(list, 1);
    // Load id 0 is free again and is taken first.
    click(channels, R.id.fabtoolbar_fab);
    group(channels, list, 6);
    assertEquals("Single-phase load 1", texts(list, 6).get(0));
    click(channels, R.id.done_group_creation_button);
    // With the two-phase load removed, a three-phase group of channels 9 to 11 is accepted.
    removeGroup(list, 3);
    click(channels, R.id.fabtoolbar_fab);
    group(channels, list, 8, 9, 10);
    assertEquals("Three-phase load 2", texts(list, 8).get(0));
    click(channels, R.id.done_group_creation_button);
    menu(channels, R.id.save_channel_setting);
    assertTrue(channels.isFinishing());

    // The grid shows -90 for rotation 1 before the setting screen returns, and -180 once rotation
    // 2 was handed back.
    assertEquals(-90f, row(grid, 0, R.id.tcd_image_view).getRotation(), 0f);
    setting.onBackPressed();
    AppRunner.idle();
    assertEquals(Arrays.asList("A1", "1", "12"), texts(grid, 0));
    assertEquals(-180f, row(grid, 0, R.id.tcd_image_view).getRotation(), 0f);

    // Opening the TCD again shows what was handed back.
    tap(grid, 0);
    // Opened again, the setting and channel screens must show the L3 phase and both groups.
    setting = next(tcd);
    assertEquals(Arrays.asList("A1", "1", "12"), texts(setting));
    click(setting, R.id.channel_setting_tcd_button);
    channels = next(setting);
    list = channels.findViewById(R.id.channel_recycler_view);
    assertEquals("L3", texts(list, 0).get(2));
    assertEquals("Single-phase load 1", texts(list, 6).get(0));
    assertEquals("Three-phase load 2", texts(list, 8).get(0));
    // Channel 2 is in no group, so its row keeps the channel name.
    assertEquals("Channel 2  ", texts(list, 1).get(0));
  }

  @Test public void branchSaveStoresTcdSettingsInTheConfigurationAndReopensCompleted() throws Exception {
    Activity create = openWm50Settings();
    Activity tcd = openTcdSchema(create);
    SharedPreferenceUtils.setBooleanPreference(tcd, "ONBOARDING_TCD", true);
    // Five TCDs, three per line, pattern index 6, easy connection on.
    globalSettings(tcd, "Horizontal", 5, 3, 6, true);
    menu(tcd, R.id.save_global_settings);
    // The topology order is reversed, so cell 4 is tapped first and gets channels 1 to 12.
    RecyclerView grid = completeBranches(tcd, new int[] {0, 1, 2}, new int[] {3, 4}, new int[] {4, 3, 2, 1, 0});
    // The first cell's texts are kept to compare after the configuration is stored and reopened.
    List<String> shown = texts(grid, 0);
    menu(tcd, R.id.save_tcd_config);
    assertTrue(tcd.isFinishing());

    // Save stores the configuration; opened again from the list, the TCD schema shows completed.
    menu(create, R.id.save_data_menu);
    // The save dialog asks for the name under which the configuration is listed.
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    ((TextView) dialog.findViewById(R.id.dialog_edit_text)).setText("Stored TCDs");
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    waitFor(offline, "Stored TCDs");
    clickText(offline, "Stored TCDs");
    Activity edit = next(offline);
    waitFor(edit, "TCD schema");
    // Opened from the stored configuration, the TCD schema must start in its completed state.
    TcdConfigurationActivity again = (TcdConfigurationActivity) openTcdSchema(edit);
    assertEquals(View.VISIBLE, again.findViewById(R.id.completed_branch_relative_layout).getVisibility());
    grid = again.findViewById(R.id.tcd_branch_recycler_view);
    assertEquals(5, grid.getAdapter().getItemCount());
    assertEquals(shown, texts(grid, 0));
    // Cell 4 is the second TCD of branch B and came first in the topology.
    assertEquals(Arrays.asList("B2", "1", "12"), texts(grid, 4));
    Map<String, AddressVariable> stored = storedMap(again);
    assertEquals(6, value(stored, "0x3420"));   // conf.tcd.voltage.channel.load.pattern
    assertEquals(1, value(stored, "0x3421"));   // conf.tcd.easyconnection
    assertEquals(1, value(stored, "0x3500"));   // channel 1, pattern L1 L2 L3
    // Channel addresses start at 0x3500, so 0x3502 is channel 3.
    assertEquals(3, value(stored, "0x3502"));   // channel 3

    // Saved again unchanged, the pattern and easy connection stay.
    menu(again, R.id.save_tcd_config);
    // Reopened from the same configuration screen after the second save.
    stored = storedMap((TcdConfigurationActivity) openTcdSchema(edit));
    assertEquals(6, value(stored, "0x3420"));
    assertEquals(1, value(stored, "0x3421"));
  }

  // --- the path from the launcher

  /**
   * Starts the activity that the given one started last, with its intent passed through a Parcel
   * as Android does between activities, so the extras arrive as copies.
   */
  private static Activity next(Activity from) {
    Intent intent = shadowOf(from).getNextStartedActivity();
    Parcel parcel = Parcel.obtain();
    intent.writeToParcel(parcel, 0);
    parcel.setDataPosition(0);
    Intent copy = Intent.CREATOR.createFromParcel(parcel);
    // The copy no longer needs the parcel, so it is returned to the pool.
    parcel.recycle();
    // The class loader lets the app's Parcelable extras be read back from the parcel.
    copy.setExtrasClassLoader(TcdConfigurationTest.class.getClassLoader());
    return AppRunner.start(copy);
  }

  private static Activity openWm50Settings() throws InterruptedException {
    Activity login = AppRunner.launch();
    login.findViewById(R.id.skip_button).performClick();
    Activity landing = next(login);
    RecyclerView cards = landing.findViewById(R.id.landing_recycler_view);
    // getChildAt counts laid-out children, so the third card must be on screen at this height.
    cards.getChildAt(2).findViewById(R.id.landing_top_layout).performClick();
    offline = next(landing);
    offline.findViewById(R.id.configuration_add_button).performClick();
    Activity create = next(offline);
    // The device list loads off the main thread, so the test waits for WM 50 before clicking.
    waitFor(create, "WM 50");
    clickText(create, "WM 50");
    waitFor(create, "TCD schema");
    return create;
  }

  private static Activity openTcdSchema(Activity create) {
    clickText(create, "TCD schema");
    Activity tcd = next(create);
    assertTrue(tcd instanceof TcdConfigurationActivity);
    return tcd;
  }

  private static void globalSettings(Activity tcd, String layout, int count, int perLine,
      int pattern, boolean easyConnection) {
    // The layout is picked first; in the vertical layout, the per-line spinner is labelled TCDs
    // per column. Count spinners are zero-based, so 3 TCDs is selection 2, while pattern is used
    // as the index itself.
    clickText(tcd, layout);
    ((Spinner) tcd.findViewById(R.id.tcd_quantity_spinner)).setSelection(count - 1);
    ((Spinner) tcd.findViewById(R.id.tcd_quantity_per_line_spinner)).setSelection(perLine - 1);
    ((Spinner) tcd.findViewById(R.id.channels_pattern_spinner)).setSelection(pattern);
    ((SwitchCompat) tcd.findViewById(R.id.easy_connection_switch_compat)).setChecked(easyConnection);
    // Runs the listeners before the menu is read.
    AppRunner.idle();
  }

  private static RecyclerView completeBranches(Activity tcd, int[] branchA, int[] branchB,
      int[] topology) {
    RecyclerView grid = tcd.findViewById(R.id.tcd_branch_recycler_view);
    // Three steps in order: branch A, branch B, then topology, each ended with Next. The tap order
    // therefore decides labels and channel ranges.
    for (int[] step : new int[][] {branchA, branchB, topology}) {
      for (int position : step) {
        tap(grid, position);
      }
      menu(tcd, R.id.save_branch);
    }
    return grid;
  }

  private static Map<String, AddressVariable> storedMap(TcdConfigurationActivity tcd) {
    // Parses the configuration JSON that the activity holds into a map of addresses to variables.
    return GsonUtils.getConfigurationMapFromJsonString(tcd.configuration.getConfigurationJson());
  }

  private static int value(Map<String, AddressVariable> map, String address) {
    // Deserialized as UINT and narrowed to short; the address must be present in the map.
    return (short) ByteUtils.handleDeserializationCast(map.get(address).getValue(), FormatType.UINT);
  }

  // --- screen helpers

  private static void group(Activity channels, RecyclerView list, int... positions) {
    for (int position : positions) {
      // Each row is checked and the looper run, so the selection registers before the next row.
      row(list, position, R.id.channel_group_check_box).performClick();
      AppRunner.idle();
    }
    click(channels, R.id.create_group_button);
  }

  private static void removeGroup(RecyclerView list, int position) {
    // Removal asks for confirmation, which is accepted with the positive button.
    row(list, position, R.id.remove_group_button).performClick();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE)
        .performClick();
    AppRunner.idle();
  }

  private static View row(RecyclerView list, int position, int id) {
    // The row must be laid out, because findViewHolderForAdapterPosition gives null otherwise.
    return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
  }

  private static void tap(RecyclerView grid, int position) {
    grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    AppRunner.idle();
  }

  private static String label(RecyclerView grid, int position) {
    return ((TextView) row(grid, position, R.id.middle_text_view)).getText().toString();
  }

  /** The visible texts of one list row. */
  private static List<String> texts(RecyclerView list, int position) {
    List<String> texts = new java.util.ArrayList<>();
    collect(list.findViewHolderForAdapterPosition(position).itemView, texts);
    return texts;
  }

  /** The visible texts of the TCD on the setting screen: its label and its channel order. */
  private static List<String> texts(Activity setting) {
    List<String> texts = AppRunner.texts(setting);
    // Drops the first text and stops before Rotate, so the screen must show Rotate.
    return texts.subList(1, texts.indexOf("Rotate"));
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

  private static void click(Activity activity, int id) {
    activity.findViewById(id).performClick();
    AppRunner.idle();
  }

  private static boolean menuVisible(Activity activity, int id) {
    // Pending menu updates run before visibility is checked.
    AppRunner.idle();
    MenuItem item = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(id);
    return item != null && item.isVisible();
  }

  private static void menu(Activity activity, int id) {
    // Fails when the item is hidden, so a hidden Next or Save item is never triggered.
    assertTrue("menu item not shown", menuVisible(activity, id));
    ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
    AppRunner.idle();
  }

  private static void clickText(Activity activity, String text) {
    View view = find(activity.getWindow().getDecorView(), text);
    assertTrue("no '" + text + "' in " + AppRunner.texts(activity), view != null);
    // Climbs to a clickable ancestor, stopping at the root.
    while (!view.isClickable() && view.getParent() instanceof View) {
      view = (View) view.getParent();
    }
    view.performClick();
    AppRunner.idle();
  }

  /** Idles the main looper until the text shows (lists load on Schedulers.io()). */
  private static void waitFor(Activity activity, String text) throws InterruptedException {
    // Polls every 5 ms until AppRunner.WAIT_MILLIS passes, then fails with the visible texts.
    for (long end = System.currentTimeMillis() + AppRunner.WAIT_MILLIS;
        find(activity.getWindow().getDecorView(), text) == null; Thread.sleep(5)) {
      assertTrue("no '" + text + "' in " + AppRunner.texts(activity),
          System.currentTimeMillis() < end);
      AppRunner.idle();
    }
  }

  private static View find(View view, String text) {
    if (view.getVisibility() != View.VISIBLE) {
      return null;
    }
    // Matches the whole text exactly.
    if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
      return view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View found = find(((ViewGroup) view).getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }
}
