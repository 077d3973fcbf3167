/*
 * Contract for the Bluetooth connect view: BaseBTView plus reconnectBT() and launchTcdSetting(),
 * which receives a Tcd, a layout, config and backup Tcds, and a Group list.
 */
package us.cyvinia.ucsmobile.configuration.online.bluetooth;

import android.widget.RelativeLayout;

import java.util.List;

import us.cyvinia.ucsmobile.base.presenter.BaseBTView;
import us.cyvinia.ucsmobile.model.tcd.Group;
import us.cyvinia.ucsmobile.model.tcd.Tcd;

public interface BTConnectView extends BaseBTView {

    void reconnectBT();

    void launchTcdSetting(Tcd tcd, RelativeLayout screen, final Tcd config, final Tcd backup, final List<Group> groupList);
}
