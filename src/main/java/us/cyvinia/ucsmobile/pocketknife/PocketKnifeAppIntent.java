/*
 * Builds explicit Intents for each app screen: setClass binds the target activity, and arguments
 * are attached under the public EXTRA_ key constants, which the receiving screens read back with
 * the same keys. Primitive and String arguments go straight into putExtra. Model objects and lists
 * are passed to a per-type serializer's put(intent, value, key), so that serializer decides how
 * those extras are encoded. The only stored state is the Context given at construction. Each call
 * creates a new Intent, so a caller can change a returned intent without affecting later calls.
 */
package us.cyvinia.ucsmobile.pocketknife;

import android.content.Context;
import android.content.Intent;

import java.util.List;

import us.cyvinia.ucsmobile.base.presenter.BaseBTPresenter;
import us.cyvinia.ucsmobile.checkwiring.physicalWiring.PhysicalWiringActivity;
import us.cyvinia.ucsmobile.checkwiring.wiringconf.WiringStatusActivity;
import us.cyvinia.ucsmobile.configuration.offline.OfflineConfigurationActivity;
import us.cyvinia.ucsmobile.configuration.offline.config.CreateConfigurationActivity;
import us.cyvinia.ucsmobile.configuration.online.bluetooth.BTConnectActivity;
import us.cyvinia.ucsmobile.configuration.online.bluetooth.apply.ApplyConfigurationActivity;
import us.cyvinia.ucsmobile.configuration.online.dashboard.module.ModuleConfigurationActivity;
import us.cyvinia.ucsmobile.configuration.online.dashboard.tcd.TcdChartDataActivity;
import us.cyvinia.ucsmobile.configuration.online.dashboard.tcdpervariable.VariableType;
import us.cyvinia.ucsmobile.configuration.online.meter.MeterConfigurationActivity;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.pagefilter.PagePickerActivity;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.sharedvirtualalarm.edit.EditSharedVirtualAlarmActivity;
import us.cyvinia.ucsmobile.configuration.online.scan.ScanActivity;
import us.cyvinia.ucsmobile.configuration.optoprogconfig.OptoProgConfigurationActivity;
import us.cyvinia.ucsmobile.landing.LandingActivity;
import us.cyvinia.ucsmobile.model.device.Device;
import us.cyvinia.ucsmobile.model.setting.PageSelectorElement;
import us.cyvinia.ucsmobile.model.setting.VirtualAlarm;
import us.cyvinia.ucsmobile.model.tcd.Group;
import us.cyvinia.ucsmobile.model.tcd.Tcd;
import us.cyvinia.ucsmobile.model.tcd.TcdOnline;
import us.cyvinia.ucsmobile.persistance.Configuration;
import us.cyvinia.ucsmobile.pocketknife.serializer.ConfigurationSerializer;
import us.cyvinia.ucsmobile.pocketknife.serializer.ConnectionTypeSerializer;
import us.cyvinia.ucsmobile.pocketknife.serializer.DeviceSerializer;
import us.cyvinia.ucsmobile.pocketknife.serializer.ListGroupSerializer;
import us.cyvinia.ucsmobile.pocketknife.serializer.ListIntegerSerializer;
import us.cyvinia.ucsmobile.pocketknife.serializer.ListPageSelectorSerializer;
import us.cyvinia.ucsmobile.pocketknife.serializer.ListVirtualAlarmSerializer;
import us.cyvinia.ucsmobile.pocketknife.serializer.TcdOnlineSerializer;
import us.cyvinia.ucsmobile.pocketknife.serializer.TcdSerializer;
import us.cyvinia.ucsmobile.registration.RegistrationActivity;
import us.cyvinia.ucsmobile.tcd.TcdConfigurationActivity;
import us.cyvinia.ucsmobile.tcd.channel.TcdChannelActivity;
import us.cyvinia.ucsmobile.tcd.setting.TcdSettingActivity;
import us.cyvinia.ucsmobile.walkthrough.InstallationWalkthroughActivity;
import us.cyvinia.ucsmobile.walkthrough.OptoProgWalkthroughActivity;
import us.cyvinia.ucsmobile.walkthrough.TcdWalkthroughActivity;

public class PocketKnifeAppIntent implements AppIntent {

	/**
	 * Every builder that takes a connection type writes it through ConnectionTypeSerializer under
	 * this one key, so any screen reading it uses the same name.
	 */
	public static final String EXTRA_CONNECTION_TYPE = "EXTRA_CONNECTION_TYPE";

	/**
	 * Each key's string equals its constant name. Readers compare strings, so renaming a constant
	 * is harmless, but changing a string value breaks any screen still reading the old one.
	 */
	public static final String EXTRA_TCD          = "EXTRA_TCD";
	public static final String EXTRA_DEVICE       = "EXTRA_DEVICE";
	public static final String EXTRA_TCD_ONLINE   = "EXTRA_TCD_ONLINE";
	public static final String EXTRA_IS_EDIT_MODE = "EXTRA_IS_EDIT_MODE";
	public static final String EXTRA_CONFIG_ID    = "EXTRA_CONFIG_ID";
	public static final String EXTRA_VARIABLE_TYPE = "EXTRA_VARIABLE_TYPE";
	public static final String EXTRA_CONFIGURATION = "EXTRA_CONFIGURATION";
	/**
	 * Kept apart from EXTRA_CONFIG_ID. getApplyConfigurationIntent writes its id here, while
	 * getCreateConfigurationIntent writes to EXTRA_CONFIG_ID.
	 */
	public static final String EXTRA_CONFIGURATION_ID = "EXTRA_CONFIGURATION_ID";
	public static final String EXTRA_GROUPS            = "EXTRA_GROUPS";
	public static final String EXTRA_IS_VERTICAL       = "EXTRA_IS_VERTICAL";
	/**
	 * Shared by the TCD setting and channel builders, which write the neighbouring TCDs under the
	 * same two keys.
	 */
	public static final String EXTRA_PREVIOUS_TCD      = "EXTRA_PREVIOUS_TCD";
	public static final String EXTRA_NEXT_TCD          = "EXTRA_NEXT_TCD";
	public static final String EXTRA_VIRTUAL_ALARMS    = "EXTRA_VIRTUAL_ALARMS";
	public static final String EXTRA_CURRENT_STATUS = "EXTRA_CURRENT_STATUS";
	public static final String EXTRA_CURRENT_WIRING = "EXTRA_CURRENT_WIRING";
	public static final String EXTRA_TO_FIX_WIRING = "EXTRA_TO_FIX_WIRING";
	public static final String EXTRA_SHOULD_SHOW_STEP_LIST = "EXTRA_SHOULD_SHOW_STEP_LIST";
	public static final String EXTRA_CURRENT_PAGE = "EXTRA_CURRENT_PAGE";
	/**
	 * Written only by getPhysicalWiringIntent.
	 */
	public static final String EXTRA_TO_FIX_WIRING_FOR_PHYSICAL = "EXTRA_TO_FIX_WIRING_FOR_PHYSICAL";
	public static final String EXTRA_KEY = "EXTRA_KEY";
	public static final String EXTRA_PAGE_SELECTOR_ELEMENTS = "EXTRA_PAGE_SELECTOR_ELEMENTS";
	public static final String EXTRA_MODULE_KEY = "EXTRA_MODULE_KEY";

	/**
	 * Used only as the package context for setClass. The builders never start activities; they
	 * return intents for the caller to launch.
	 */
	private final Context context;

	public PocketKnifeAppIntent(Context context) {
		this.context = context;
	}

	@Override
	public Intent getLandingIntent() {
		Intent intent = new Intent();
		intent.setClass(context, LandingActivity.class);
		// NEW_TASK allows the intent to be started from a non-activity Context. CLEAR_TOP means
		// that if a LandingActivity is already in the task, every activity above it is finished,
		// so returning home does not stack a second landing screen.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

		return intent;
	}

	@Override
	public Intent getRegistrationIntent() {
		Intent intent = new Intent();
		intent.setClass(context, RegistrationActivity.class);

		return intent;
	}

	@Override
	public Intent getOptoProgConfigurationIntent(boolean shouldShowStepList) {
		Intent intent = new Intent();
		intent.setClass(context, OptoProgConfigurationActivity.class);
		// Only CLEAR_TOP is set, unlike the landing intent. If this activity is already in the
		// task, the screens above it are closed rather than a new copy being pushed over them.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra(EXTRA_SHOULD_SHOW_STEP_LIST, shouldShowStepList);

		return intent;
	}

	@Override
	public Intent getInstallationWalkthroughIntent(int currentPage, Device inputDevice) {
		Intent intent = new Intent();
		intent.setClass(context, InstallationWalkthroughActivity.class);
		intent.putExtra(EXTRA_CURRENT_PAGE, currentPage);
		// DeviceSerializer writes under EXTRA_DEVICE here, which is the same key used by
		// getCreateConfigurationIntent and getResultWithDeviceIntent, so one reading routine
		// serves all three.
		new DeviceSerializer().put(intent, inputDevice, EXTRA_DEVICE);

		return intent;
	}

	@Override
	public Intent getOptoProgWalkthroughIntent(int currentPage) {
		Intent intent = new Intent();
		intent.setClass(context, OptoProgWalkthroughActivity.class);
		// The three walkthrough builders share EXTRA_CURRENT_PAGE and differ only in target class.
		// Only the installation builder also carries a device.
		intent.putExtra(EXTRA_CURRENT_PAGE, currentPage);

		return intent;
	}

	@Override
	public Intent getTcdWalkthroughIntent(int currentPage) {
		Intent intent = new Intent();
		intent.setClass(context, TcdWalkthroughActivity.class);
		intent.putExtra(EXTRA_CURRENT_PAGE, currentPage);

		return intent;
	}

	// Bluetooth ***************************************************************************************************************************************

	@Override
	public Intent getBTConnectIntent(BaseBTPresenter.ConnectionType connectionType) {
		Intent intent = new Intent();
		intent.setClass(context, BTConnectActivity.class);
		new ConnectionTypeSerializer().put(intent, connectionType, EXTRA_CONNECTION_TYPE);

		return intent;
	}

	@Override
	public Intent getScanIntent(BaseBTPresenter.ConnectionType connectionType) {
		Intent intent = new Intent();
		intent.setClass(context, ScanActivity.class);
		new ConnectionTypeSerializer().put(intent, connectionType, EXTRA_CONNECTION_TYPE);

		return intent;
	}

	// Configuration ***********************************************************************************************************************************

	@Override
	public Intent getOfflineConfigurationIntent() {
		Intent intent = new Intent();
		intent.setClass(context, OfflineConfigurationActivity.class);

		return intent;
	}

	@Override
	public Intent getCreateConfigurationIntent(Device selectedDevice, boolean isEditMode, int configID) {
		Intent intent = new Intent();
		intent.setClass(context, CreateConfigurationActivity.class);
		new DeviceSerializer().put(intent, selectedDevice, EXTRA_DEVICE);
		intent.putExtra(EXTRA_IS_EDIT_MODE, isEditMode);
		// configID is written whatever isEditMode is, and this method gives it no special value
		// when not editing, so the reader decides whether the id applies.
		intent.putExtra(EXTRA_CONFIG_ID, configID);

		return intent;
	}

	@Override
	public Intent getMeterConfigurationIntent(BaseBTPresenter.ConnectionType connectionType) {
		Intent intent = new Intent();
		intent.setClass(context, MeterConfigurationActivity.class);
		new ConnectionTypeSerializer().put(intent, connectionType, EXTRA_CONNECTION_TYPE);

		return intent;
	}

	@Override
	public Intent getTcdChartDataIntent(BaseBTPresenter.ConnectionType connectionType, TcdOnline tcdOnline, VariableType variableType) {
		Intent intent = new Intent();
		intent.setClass(context, TcdChartDataActivity.class);
		new ConnectionTypeSerializer().put(intent, connectionType, EXTRA_CONNECTION_TYPE);
		new TcdOnlineSerializer().put(intent, tcdOnline, EXTRA_TCD_ONLINE);
		// variableType goes straight into putExtra instead of through a serializer, so the reader
		// must fetch it with the getter that matches the overload the compiler picks here.
		intent.putExtra(EXTRA_VARIABLE_TYPE, variableType);

		return intent;
	}

	@Override
	public Intent getApplyConfigurationIntent(int configID, BaseBTPresenter.ConnectionType connectionType) {
		Intent intent = new Intent();
		intent.setClass(context, ApplyConfigurationActivity.class);
		intent.putExtra(EXTRA_CONFIGURATION_ID, configID);
		new ConnectionTypeSerializer().put(intent, connectionType, EXTRA_CONNECTION_TYPE);

		return intent;
	}

	@Override
	public Intent getModuleConfigurationActivityIntent(BaseBTPresenter.ConnectionType connectionType, String moduleKey) {
		Intent intent = new Intent();
		intent.setClass(context, ModuleConfigurationActivity.class);
		new ConnectionTypeSerializer().put(intent, connectionType, EXTRA_CONNECTION_TYPE);
		// A null moduleKey is stored as a null String entry, so getStringExtra(EXTRA_MODULE_KEY)
		// returns null on the other side.
		intent.putExtra(EXTRA_MODULE_KEY, moduleKey);

		return intent;
	}

	// Intent * Return *********************************************************************************************************************************

	@Override
	public Intent getResultWithDeviceIntent(Device device) {
		Intent intent = new Intent();
		// No class is set, so the intent names no target screen. It carries only this action
		// string and the device, which lets a receiver check the action before reading
		// EXTRA_DEVICE.
		intent.setAction("back_device");
		new DeviceSerializer().put(intent, device, EXTRA_DEVICE);

		return intent;
	}

	// Tools *******************************************************************************************************************************************

	@Override
	public Intent getTcdConfigurationIntent(Configuration configuration) {
		Intent intent = new Intent();
		intent.setClass(context, TcdConfigurationActivity.class);
		// The whole Configuration object travels in the intent. The create and apply builders pass
		// only an int id instead.
		new ConfigurationSerializer().put(intent, configuration, EXTRA_CONFIGURATION);

		return intent;
	}

	@Override
	public Intent getTcdSettingIntent(boolean isVertical, List<Group> groups, Tcd tcd, Tcd previousTcd, Tcd nextTcd) {
		Intent intent = new Intent();
		intent.setClass(context, TcdSettingActivity.class);
		// isVertical is the only extra this builder adds beyond getChannelSettingIntent, which
		// writes the other four values under the same keys.
		intent.putExtra(EXTRA_IS_VERTICAL, isVertical);
		new ListGroupSerializer().put(intent, groups, EXTRA_GROUPS);
		// Each TCD gets its own serializer call and key. How a null previousTcd or nextTcd is
		// written is left to TcdSerializer, since this method passes each value unchanged.
		new TcdSerializer().put(intent, tcd, EXTRA_TCD);
		new TcdSerializer().put(intent, previousTcd, EXTRA_PREVIOUS_TCD);
		new TcdSerializer().put(intent, nextTcd, EXTRA_NEXT_TCD);

		return intent;
	}

	@Override
	public Intent getChannelSettingIntent(List<Group> groups, Tcd tcd, Tcd previousTcd, Tcd nextTcd) {
		Intent intent = new Intent();
		intent.setClass(context, TcdChannelActivity.class);
		new ListGroupSerializer().put(intent, groups, EXTRA_GROUPS);
		new TcdSerializer().put(intent, tcd, EXTRA_TCD);
		new TcdSerializer().put(intent, previousTcd, EXTRA_PREVIOUS_TCD);
		new TcdSerializer().put(intent, nextTcd, EXTRA_NEXT_TCD);

		return intent;
	}

	@Override
	public Intent getEditSharedVirtualAlarmIntent(List<VirtualAlarm> virtualAlarms) {
		Intent intent = new Intent();
		intent.setClass(context, EditSharedVirtualAlarmActivity.class);
		new ListVirtualAlarmSerializer().put(intent, virtualAlarms, EXTRA_VIRTUAL_ALARMS);

		return intent;
	}

	@Override
	public Intent getEditSharedVirtualAlarmIntent(List<VirtualAlarm> virtualAlarms, BaseBTPresenter.ConnectionType connectionType) {
		// Builds on the single-argument overload, so both write the alarm list the same way. This
		// one only adds the connection type on top.
		Intent intent = getEditSharedVirtualAlarmIntent(virtualAlarms);
		new ConnectionTypeSerializer().put(intent, connectionType, EXTRA_CONNECTION_TYPE);

		return intent;
	}

	@Override
	public Intent getWiringStatusIntent(int currentStatus, List<Integer> currentWiring, List<Integer> toFixWiring) {
		Intent intent = new Intent();
		intent.setClass(context, WiringStatusActivity.class);

		// currentStatus is a plain int, while both lists go through ListIntegerSerializer under
		// separate keys. getPhysicalWiringIntent writes these same three keys, so a screen reading
		// only them can accept either intent.
		intent.putExtra(EXTRA_CURRENT_STATUS, currentStatus);
		new ListIntegerSerializer().put(intent, currentWiring, EXTRA_CURRENT_WIRING);
		new ListIntegerSerializer().put(intent, toFixWiring, EXTRA_TO_FIX_WIRING);

		return intent;
	}

	@Override
	public Intent getPhysicalWiringIntent(int currentStatus, List<Integer> currentWiring, List<Integer> toFixWiring, List<Integer> toFixWiringForPhysical) {
		Intent intent = new Intent();
		intent.setClass(context, PhysicalWiringActivity.class);

		intent.putExtra(EXTRA_CURRENT_STATUS, currentStatus);
		new ListIntegerSerializer().put(intent, currentWiring, EXTRA_CURRENT_WIRING);
		new ListIntegerSerializer().put(intent, toFixWiring, EXTRA_TO_FIX_WIRING);
		// This extra list is the only difference from the wiring-status intent. All other values
		// and keys match.
		new ListIntegerSerializer().put(intent, toFixWiringForPhysical, EXTRA_TO_FIX_WIRING_FOR_PHYSICAL);

		return intent;
	}

	@Override
	public Intent getPagePickerIntent(String key, List<PageSelectorElement> pageSelectorElements) {
		Intent intent = new Intent();
		intent.setClass(context, PagePickerActivity.class);
		// key is a caller-chosen String stored next to the page selector list. The builder gives
		// it no meaning of its own.
		intent.putExtra(EXTRA_KEY, key);
		new ListPageSelectorSerializer().put(intent, pageSelectorElements, EXTRA_PAGE_SELECTOR_ELEMENTS);

		return intent;
	}
}
