package us.cyvinia.ucsmobile;

import static us.cyvinia.ucsmobile.OfflineConfigurationTest.*;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OfflineScratchTest {
  @Test public void explore() throws Exception {
    android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WIFI_SERVICE);
    android.net.wifi.WifiInfo info = org.robolectric.shadows.ShadowWifiInfo.newInstance();
    org.robolectric.Shadows.shadowOf(info).setNetworkId(1);
    org.robolectric.Shadows.shadowOf(wifi).setConnectionInfo(info);
    Activity login = AppRunner.launch();
    login.findViewById(R.id.skip_button).performClick();
    Activity landing = AppRunner.next(login);
    layout(landing);
    ((android.support.v7.widget.RecyclerView) landing.findViewById(R.id.landing_recycler_view)).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.landing_top_layout).performClick();
    Activity list = AppRunner.next(landing);
    list.findViewById(R.id.configuration_add_button).performClick();
    Activity create = AppRunner.next(list);
    click(create, "WM 30");
    System.out.println("WM30 SETTINGS: " + texts(create));
    click(create, "slot2");
    AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
    System.out.println("PICKER: " + d.getListView().getAdapter().getCount() + " " + d.getListView().getAdapter().getItem(0));
    org.robolectric.Shadows.shadowOf(d.getListView()).performItemClick(0);
    layout(create);
    System.out.println("MODULE: " + texts(create));
    menu(create, R.id.save_data_menu);
    System.out.println("AFTER MODULE SAVE: " + texts(create));
    menu(create, R.id.save_data_menu);
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    ((android.widget.EditText) dialog.findViewById(R.id.dialog_edit_text)).setText("Panel B");
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    waitUntil(create::isFinishing);
    System.out.println("ROW " + stored("Panel B").getConfigurationJson());
    server.meter.MeterStandIn meter = server.meter.MeterStandIn.start("127.0.0.2", freePort(), "WM30");
    click(list, "Panel B", R.id.apply_config_button);
    AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
    System.out.println("CHOOSE: " + choose.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
    choose.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    AppRunner.idle();
    android.content.Intent scanIntent = org.robolectric.Shadows.shadowOf(list).peekNextStartedActivityForResult().intent;
    Activity scan = AppRunner.next(list);
    System.out.println("SCAN: " + texts(scan));
    ((android.widget.EditText) scan.findViewById(R.id.first_ip_a_number)).setText("127");
    ((android.widget.EditText) scan.findViewById(R.id.first_ip_b_number)).setText("0");
    ((android.widget.EditText) scan.findViewById(R.id.first_ip_c_number)).setText("0");
    ((android.widget.EditText) scan.findViewById(R.id.first_ip_d_number)).setText("2");
    ((android.widget.EditText) scan.findViewById(R.id.port_number_edit_text)).setText(String.valueOf(meter.getPort()));
    scan.findViewById(R.id.scan_button).performClick();
    final android.support.v7.widget.RecyclerView found = scan.findViewById(R.id.device_scanned_recycler_view);
    waitUntil(() -> found.getAdapter() != null);
    layout(scan);
    System.out.println("SCANNED: " + texts(scan));
    found.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.device_layout).performClick();
    AppRunner.idle();
    System.out.println("SCAN FINISHING: " + scan.isFinishing());
    org.robolectric.shadows.ShadowActivity ss = org.robolectric.Shadows.shadowOf(scan);
    org.robolectric.Shadows.shadowOf(list).receiveResult(scanIntent, ss.getResultCode(), ss.getResultIntent());
    final Activity apply = AppRunner.next(list);
    waitUntil(() -> texts(apply).contains(apply.getString(R.string.label_configuration_applied, "Panel B")));
    System.out.println("APPLIED: " + texts(apply) + " " + meter.register(0x1001) + " " + meter.register(0x0301) + " " + meter.register(0x2100));
    meter.stop();
  }
}
