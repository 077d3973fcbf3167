/*
 * Tests the check-wiring card of the Bluetooth connection screen for a WM15 at slave address 1.
 * The meter starts in @Before on a fresh loopback port, so each test can set its registers before
 * connecting. phase() writes per-phase power, reactive power and power factor so that the meter
 * reads as miswired or as right; home() opens the connection screen and waits for the card to show
 * a state; clickCard() opens the "Wrong wiring" dialog, whose negative button leads to the
 * cable-fix walkthrough and whose positive button leads to the virtual-wiring screen. wiringConf()
 * reads back the nine registers from 0x1500 that the fixes and the undo write.
 */
package us.cyvinia.ucsmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
 * The check-wiring card of a WM15 (three-phase with neutral) over Bluetooth and its
 * fixes. The meter stand-in reads as a miswired meter through its per-phase W, var and PF.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class CheckWiringTest {
  /**
   * The card's two state texts, which home() waits for.
   */
  private static final String NEEDS_FIX = "The wiring needs a fix";
  private static final String FIX_APPLIED = "A wiring fix is applied in the meter";

  private MeterStandIn meter;
  private ActivityController<BTConnectActivity> connection;

  @Before public void meterOnAFreePort() throws IOException {
    int port;
    try (ServerSocket socket = new ServerSocket(0)) {
      port = socket.getLocalPort();
    }
    System.setProperty("smoothbluetooth.port", String.valueOf(port));
    DeviceValueStorage.getDefault().clear();
    // Started before any activity, so register values a test sets first are already in place when
    // the screen first reads the meter.
    meter = MeterStandIn.start("127.0.0.1", port, "WM15", true, 1);
  }

  @After public void closeLinkAndMeter() {
    if (connection != null) {
      connection.pause().stop().destroy();
    }
    meter.stop();
    System.clearProperty("smoothbluetooth.port");
  }

  @Test public void cardShowsThatAReversedCurrentNeedsAFixAndOffersBothFixes() throws Exception {
    reverseCurrentOne();
    BTConnectActivity connect = home(NEEDS_FIX);
    TextView state = connect.findViewById(R.id.check_wiring_state_text_view);
    // The needs-fix state is drawn in the orange text color.
    assertEquals(ContextCompat.getColor(connect, R.color.orangeTextColor), state.getCurrentTextColor());
    AlertDialog dialog = clickCard(connect);
    assertEquals("Can edit cables", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
    assertEquals("Cannot edit cables", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    // The neutral button dismisses the dialog and starts no activity, which the null next intent
    // confirms.
    EthernetMeterTest.click(AlertDialog.BUTTON_NEUTRAL);
    assertNull(shadowOf(connect).getNextStartedActivity());
  }

  @Test public void cannotEditCablesWritesTheCorrectedVirtualWiringAndResetsTheCard() throws Exception {
    swapCurrentsOneAndTwo();
    BTConnectActivity connect = home(NEEDS_FIX);
    clickCard(connect);
    EthernetMeterTest.click(AlertDialog.BUTTON_POSITIVE);
    // The positive button ("Cannot edit cables") starts the virtual-wiring screen, taken as the
    // next activity.
    Activity status = AppRunner.next(connect);
    // The meter is to read channel 1 as phase 2 and channel 2 as phase 1, the two in blue.
    assertEquals(Arrays.asList("L1", "L2", "L3"), texts(status, R.id.label_fix_virtual_l1, R.id.label_fix_virtual_l2, R.id.label_fix_virtual_l3));
    assertEquals(Arrays.asList("L2", "L1", "L3"), texts(status, R.id.label_fix_virtual_i1, R.id.label_fix_virtual_i2, R.id.label_fix_virtual_i3));
    // Only the swapped channels are marked in blue; the test checks channel 1 and that its image
    // is set.
    assertEquals(ContextCompat.getColor(status, R.color.checkWiringBlue),
        ((TextView) status.findViewById(R.id.label_fix_virtual_i1)).getCurrentTextColor());
    assertNotNull(((ImageView) status.findViewById(R.id.image_fix_virtual_i1)).getDrawable());
    // Once the conf is written the meter maps its inputs by it, and reads the phases right.
    phase(1, 55470, 1120, 985);
    phase(2, 54910, 1090, 983);
    status.findViewById(R.id.apply_fix_wiring_button).performClick();
    BluetoothMeterTest.await(() -> status.isFinishing());
    // Entries 4 to 6 hold 2, 1, 3, which match the current labels L2, L1, L3 above, while the
    // first three keep the voltage order 1, 2, 3 and the last three stay 0.
    assertEquals(Arrays.asList(1, 2, 3, 2, 1, 3, 0, 0, 0), wiringConf());
    // The card reads the meter again and now shows the fix as applied, with an Undo button.
    BluetoothMeterTest.await(() -> AppRunner.texts(connect).containsAll(Arrays.asList(FIX_APPLIED, "Undo")));
  }

  @Test public void canEditCablesPagesTheFixStepsAndFinishReconnects() throws Exception {
    reverseCurrentOne();
    BTConnectActivity connect = home(NEEDS_FIX);
    clickCard(connect);
    EthernetMeterTest.click(AlertDialog.BUTTON_NEGATIVE);
    Activity steps = AppRunner.next(connect);
    ViewPager pager = steps.findViewById(R.id.walkthrough_viewpager);
    // The pager has three pages; the page tagged ANIMATION_VIEW_TAG1 carries the reverse step for
    // terminals 13-14.
    assertEquals(3, pager.getAdapter().getCount());
    View reverse = pager.findViewWithTag("ANIMATION_VIEW_TAG1");
    assertEquals(Arrays.asList("Reverse current input 13-14", "Move the cables on terminals 13-14 to terminals 14-13."),
        texts(reverse, R.id.step_heading_text_view, R.id.step_description_text_view));
    assertNotNull(((ImageView) reverse.findViewById(R.id.step_image_view)).getDrawable());
    // Two Next clicks from page 0 reach page 2, the last, where the Next button is hidden.
    GuideTest.click(steps.findViewById(R.id.next_button));
    GuideTest.click(steps.findViewById(R.id.next_button));
    assertEquals(2, pager.getCurrentItem());
    assertEquals(View.GONE, steps.findViewById(R.id.next_button).getVisibility());
    // The cables are moved: the meter reads phase 1 right again.
    phase(1, 55470, 1120, 985);
    // The finish button sits on the last page, tagged ANIMATION_VIEW_TAG2.
    pager.findViewWithTag("ANIMATION_VIEW_TAG2").findViewById(R.id.step_finish_button).performClick();
    AppRunner.idle();
    assertTrue(steps.isFinishing());
    // Right after the walkthrough finishes, the card shows identification text, so the meter is
    // read again and phase 1 now reads right.
    assertTrue(AppRunner.texts(connect).contains("Identifying the meter…"));
    BluetoothMeterTest.await(() -> AppRunner.texts(connect).contains("Wiring is correct"));
  }

  @Test public void rotatedCurrentsWithSwappedVoltagesAlsoGetAVoltageSwapStep() throws Exception {
    meter.setRegister(0x0123, 0);
    // Power factors of 500, 500 and 900 read as 0.500, 0.500 and 0.900, given the 0.001 unit.
    phase(1, 55470, 1120, 500);
    phase(2, 54910, -1090, 500);
    phase(3, -56040, -1150, 900);
    clickCard(home(NEEDS_FIX));
    EthernetMeterTest.click(AlertDialog.BUTTON_NEGATIVE);
    ViewPager pager = AppRunner.next(connection.get()).findViewById(R.id.walkthrough_viewpager);
    List<String> headings = new ArrayList<>();
    for (int i = 0; i < pager.getAdapter().getCount(); i++) {
      // The current item is set to each page in turn, so that its view exists when findViewWithTag
      // looks for it; the tags follow the page index from ANIMATION_VIEW_TAG0.
      pager.setCurrentItem(i);
      headings.add(((TextView) pager.findViewWithTag("ANIMATION_VIEW_TAG" + i)
          .findViewById(R.id.step_heading_text_view)).getText().toString());
    }
    assertEquals(Arrays.asList("Switch off the power", "Current input 16-15 is on the wrong terminals",
        "Current input 14-13 is on the wrong terminals", "Current input 18-17 is on the wrong terminals",
        "Swap voltage terminals 6 and 5", "Switch on the power"), headings);
  }

  @Test public void undoOnAFixedMeterWritesTheDefaultWiringBack() throws Exception {
    // The meter reverses channel 1 by its conf, and so reads right.
    meter.setRegister(0x1506, 1);
    BTConnectActivity connect = home(FIX_APPLIED);
    // The readings are reversed only after the card shows FIX_APPLIED, so once undo writes the
    // default conf the card must fall back to NEEDS_FIX.
    reverseCurrentOne();
    connect.findViewById(R.id.undo_button).performClick();
    BluetoothMeterTest.await(() -> AppRunner.texts(connect).contains(NEEDS_FIX));
    // In the default conf, both the voltage and the current entries run 1, 2, 3, and the last
    // three are 0.
    assertEquals(Arrays.asList(1, 2, 3, 1, 2, 3, 0, 0, 0), wiringConf());
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
  }

  @Test public void meterIdsWithoutVirtualWiringOfferOnlyCableEdits() throws Exception {
    // With 1681 written to register 0x000B before connecting, the dialog hides its positive
    // ("Cannot edit cables") button.
    meter.setRegister(0x000B, 1681);
    swapCurrentsOneAndTwo();
    AlertDialog dialog = clickCard(home(NEEDS_FIX));
    assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
    assertEquals("Can edit cables", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
  }

  /** Channel 1 carries the current of phase 1 reversed. */
  private void reverseCurrentOne() {
    // Negating W, var and PF of phase 1 gives the readings of a reversed current.
    phase(1, -55470, -1120, -985);
  }

  /** Channel 1 measures the current of phase 2 and channel 2 that of phase 1. */
  private void swapCurrentsOneAndTwo() {
    phase(1, -36960, 4405, -643);
    phase(2, -19670, -5403, -342);
  }

  /** Sets the readings W (0.01 W), var (0.1 var) and PF (0.001) of a phase, INT32 low word first. */
  private void phase(int n, int w, int var, int pf) {
    // The array pairs an address with a value: W at 0x0112 + 2(n−1) and var at 0x011A + 2(n−1),
    // since each takes two registers. For phase 3, that is 0x0116 and 0x011E.
    int[] words = {0x0112 + 2 * (n - 1), w, 0x011A + 2 * (n - 1), var};
    for (int i = 0; i < words.length; i += 2) {
      // Low word first: for −55470, the low word is 10066 (65536 − 55470) and the high word is
      // 0xFFFF, because >> keeps the sign.
      meter.setRegister(words[i], words[i + 1] & 0xFFFF);
      meter.setRegister(words[i] + 1, (words[i + 1] >> 16) & 0xFFFF);
    }
    // The power factor takes one register per phase, so phase 1 uses 0x0120 and phase 3 uses
    // 0x0122; −985 is stored as 64551.
    meter.setRegister(0x0120 + n - 1, pf & 0xFFFF);
  }

  /** The nine conf.checkwiring registers of the meter. */
  private List<Integer> wiringConf() {
    List<Integer> conf = new ArrayList<>();
    // Reads registers 0x1500 to 0x1508 in order.
    for (int i = 0; i < 9; i++) {
      conf.add(meter.register(0x1500 + i));
    }
    return conf;
  }

  /** Landing card 2, no tutorial, Bluetooth; then waits for the card to show the state. */
  private BTConnectActivity home(String state) throws Exception {
    Activity landing = GuideTest.landing();
    GuideTest.clickCard(landing, 1);
    EthernetMeterTest.click(AlertDialog.BUTTON_NEGATIVE);
    EthernetMeterTest.click(AlertDialog.BUTTON_POSITIVE);
    // The controller is kept in the field so that @After can tear the activity down.
    connection = Robolectric.buildActivity(BTConnectActivity.class,
        shadowOf(landing).getNextStartedActivity()).setup();
    AppRunner.idle();
    BTConnectActivity connect = connection.get();
    BluetoothMeterTest.await(() -> AppRunner.texts(connect).contains(state));
    return connect;
  }

  private static AlertDialog clickCard(Activity connect) {
    // The click's dialog only exists after the looper has run, hence the idle before taking the
    // latest dialog.
    connect.findViewById(R.id.check_wiring_container_layout).performClick();
    AppRunner.idle();
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals("Wrong wiring", GuideTest.title(dialog));
    return dialog;
  }

  private static List<String> texts(Activity activity, int... ids) {
    // Searching from the decor view finds the ids anywhere in the activity's window.
    return texts(activity.getWindow().getDecorView(), ids);
  }

  private static List<String> texts(View view, int... ids) {
    List<String> texts = new ArrayList<>();
    for (int id : ids) {
      // Each id must name a TextView, or the cast fails.
      texts.add(((TextView) view.findViewById(id)).getText().toString());
    }
    return texts;
  }
}
