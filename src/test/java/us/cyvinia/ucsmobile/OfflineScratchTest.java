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
    Activity login = AppRunner.launch();
    login.findViewById(R.id.skip_button).performClick();
    Activity landing = AppRunner.next(login);
    layout(landing);
    ((android.support.v7.widget.RecyclerView) landing.findViewById(R.id.landing_recycler_view)).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.landing_top_layout).performClick();
    Activity list = AppRunner.next(landing);
    list.findViewById(R.id.configuration_add_button).performClick();
    Activity create = AppRunner.next(list);
    click(create, "WM 15");
    click(create, "WM 15 AV5 3X OSX");
    click(create, "Virtual alarms");
    System.out.println("ALARMS: " + texts(create));
    click(create, "Alarm 1");
    System.out.println("ALARM1: " + texts(create));
    android.support.v7.widget.SwitchCompat sw = first(create.getWindow().getDecorView(), android.support.v7.widget.SwitchCompat.class);
    System.out.println("SWITCH " + sw);
    System.out.println("BACKSTACK0: " + ((android.support.v4.app.FragmentActivity) create).getSupportFragmentManager().getBackStackEntryCount() + ((android.support.v4.app.FragmentActivity) create).getSupportFragmentManager().getFragments());
    sw.setChecked(true);
    layout(create);
    java.util.List<fr.ganfra.materialspinner.MaterialSpinner> sps = new java.util.ArrayList<>();
    System.out.println("AFTER TOGGLE: " + texts(create));
    menu(create, R.id.save_data_menu);
    System.out.println("AFTER SAVE: " + texts(create));
    click(create, "Alarm 1");
    System.out.println("REOPEN: " + texts(create));
    create.onBackPressed(); layout(create);
    create.onBackPressed(); layout(create);
    System.out.println("LIST: " + texts(create));
    menu(create, R.id.save_data_menu);
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    ((android.widget.EditText) dialog.findViewById(R.id.dialog_edit_text)).setText("Panel C");
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    waitUntil(create::isFinishing);
    System.out.println("ROW " + stored("Panel C").getConfigurationJson());
    System.out.println("BACKSTACK: " + ((android.support.v4.app.FragmentActivity) create).getSupportFragmentManager().getBackStackEntryCount()+ ((android.support.v4.app.FragmentActivity) create).getSupportFragmentManager().getFragments());
  }
}
