/*
 * Declares one factory method per app screen, each returning an Intent that starts that screen
 * with its arguments attached, so callers navigate without naming activity classes or extra keys.
 * PocketKnifeAppIntent implements it by holding a Context and building a new Intent on every call.
 */
package us.cyvinia.ucsmobile.pocketknife;

import android.content.Intent;

import java.util.List;

import us.cyvinia.ucsmobile.base.presenter.BaseBTPresenter;
import us.cyvinia.ucsmobile.configuration.online.dashboard.tcdpervariable.VariableType;
import us.cyvinia.ucsmobile.model.device.Device;
import us.cyvinia.ucsmobile.model.setting.PageSelectorElement;
import us.cyvinia.ucsmobile.model.setting.VirtualAlarm;
import us.cyvinia.ucsmobile.model.tcd.Group;
import us.cyvinia.ucsmobile.model.tcd.Tcd;
import us.cyvinia.ucsmobile.model.tcd.TcdOnline;
import us.cyvinia.ucsmobile.persistance.Configuration;

public interface AppIntent {

	// Launch **********************************************************************************************************

	Intent getLandingIntent();

	Intent getRegistrationIntent();

	Intent getOptoProgConfigurationIntent(boolean shouldShowStepList);

	/**
	 * Both the page to open and the device are attached, so the walkthrough starts at that page
	 * with the device already known.
	 */
	Intent getInstallationWalkthroughIntent(int currentPage, Device inputDevice);

	Intent getOptoProgWalkthroughIntent(int currentPage);

	Intent getTcdWalkthroughIntent(int currentPage);

	// Bluetooth *******************************************************************************************************

	Intent getBTConnectIntent(BaseBTPresenter.ConnectionType connectionType);

	Intent getScanIntent(BaseBTPresenter.ConnectionType connectionType);

	// Configuration ***************************************************************************************************

	Intent getOfflineConfigurationIntent();

	/**
	 * The implementation stores configID under a different key than getApplyConfigurationIntent
	 * uses for its own configID, so each reader must use the key of the screen it belongs to.
	 */
	Intent getCreateConfigurationIntent(Device selectedDevice, boolean isEditMode, int configID);

	Intent getMeterConfigurationIntent(BaseBTPresenter.ConnectionType connectionType);

	Intent getTcdChartDataIntent(BaseBTPresenter.ConnectionType connectionType, TcdOnline tcdOnlineSelected, VariableType variableType);

	Intent getApplyConfigurationIntent(int configID, BaseBTPresenter.ConnectionType connectionType);

	Intent getModuleConfigurationActivityIntent(BaseBTPresenter.ConnectionType connectionType, String moduleKey);

	// Intent * Return *************************************************************************************************

	Intent getResultWithDeviceIntent(Device device);

	// Tools ***********************************************************************************************************

	Intent getTcdConfigurationIntent(Configuration configuration);

	/**
	 * The neighbouring TCDs travel with tcd. getChannelSettingIntent takes the same arguments
	 * except isVertical.
	 */
	Intent getTcdSettingIntent(boolean isVertical, List<Group> groups, Tcd tcd, Tcd previousTcd, Tcd nextTcd);

	Intent getChannelSettingIntent(List<Group> groups, Tcd tcd, Tcd previousTcd, Tcd nextTcd);

	Intent getEditSharedVirtualAlarmIntent(List<VirtualAlarm> virtualAlarms);

	/**
	 * Gives the same intent as the overload above, plus a connection type. Screens started through
	 * the shorter form get no connection type extra.
	 */
	Intent getEditSharedVirtualAlarmIntent(List<VirtualAlarm> virtualAlarms, BaseBTPresenter.ConnectionType connectionType);

	Intent getWiringStatusIntent(int currentStatus, List<Integer> currentWiring, List<Integer> toFixWiring);

	/**
	 * Matches getWiringStatusIntent, plus a fourth list that gets its own key.
	 */
	Intent getPhysicalWiringIntent(int currentStatus, List<Integer> currentWiring, List<Integer> toFixWiring, List<Integer> toFixWiringForPhysical);

	Intent getPagePickerIntent(String key, List<PageSelectorElement> pageSelectorElements);
}
