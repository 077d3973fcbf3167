/*
 * Shows the variables of one meter setting (optionally narrowed by an alarm key) in a grouped
 * list, lets the user edit them and writes the changes back through the presenter. onViewCreated
 * opens the connection and requests the variables. The presenter calls loadWriteVariables, which
 * sets aside profibus keys that cannot be read and asks for the rest. showWriteVariables then
 * builds the adapter, adding made-up values for the set-aside keys. Adapter callbacks record edits
 * and set isPendingChanges, and saving collects values from the view holders and hands them to
 * updateWriteVariables, which reports back through updatedWriteVariables or showErrorWriting.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting.edit;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.palaima.smoothbluetooth.Device;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.UcsMobileApplication;
import us.cyvinia.ucsmobile.base.presenter.BaseBTPresenter;
import us.cyvinia.ucsmobile.base.view.BaseMvpFragment;
import us.cyvinia.ucsmobile.configuration.online.bluetooth.BTComponent;
import us.cyvinia.ucsmobile.model.bluetooth.FormatType;
import us.cyvinia.ucsmobile.model.device.scan.ScanDevice;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.model.setting.PageSelectorElement;
import us.cyvinia.ucsmobile.pocketknife.PocketKnifeAppIntent;
import us.cyvinia.ucsmobile.utils.AnimationViewUtils;
import us.cyvinia.ucsmobile.utils.CollectionUtils;
import us.cyvinia.ucsmobile.utils.DeviceUtils;
import us.cyvinia.ucsmobile.utils.DialogUtils;
import us.cyvinia.ucsmobile.utils.KeyboardUtils;
import us.cyvinia.ucsmobile.utils.StringUtils;
import us.cyvinia.ucsmobile.utils.mapping.wm.DeviceJson;
import us.cyvinia.ucsmobile.utils.mapping.wm.ReadWriteVar;
import us.cyvinia.ucsmobile.utils.mapping.wm.profilecustom.StringValuesVar;

/**
 * Serves both as the presenter's view and as the adapter's listener, so edits from the list and
 * results from the device both arrive here and share the fields below.
 */
public class SettingFragment extends BaseMvpFragment<WriteVariableView, WriteVariablePresenter> implements WriteVariableView, WriteVariableAdapter.WriteVariableAdapterListener {

public static final String TAG = "SettingFragment";

@BindView(R.id.recyclerview) RecyclerView mWriteVariableRecyclerView;
@BindView(R.id.progress_bar) MaterialProgressBar mProgressBar;
@BindView(R.id.loading) LinearLayout mProgressBarLayout;
@BindView(R.id.progress_bar_text) TextView mProgressBarTextView;

private ProgressDialog mUpdatingProgressDialog;

private WriteVariableGroupAdapter mAdapterGroup;
private BTComponent mBTComponent;

/**
 * Set by every edit callback and cleared after a successful write or a discard. It decides whether
 * the save menu is inflated and whether Home asks for confirmation first.
 */
public boolean isPendingChanges;
/**
 * Set when a save starts and cleared whenever variables are loaded. onDeviceIdentified uses it to
 * resume the write instead of reloading the list after the device is identified again.
 */
private boolean wasWriting;

String setting;
/**
 * When non-null, variables are requested with this key, and on load the list scrolls to the top
 * and the loading indicator is moved.
 */
String alarmKey;
BaseBTPresenter.ConnectionType connectionType;

/**
 * Copy of every loaded variable, including those that cannot be read. It is kept for sub-label and
 * profibus value-set lookups after the readable subset has been sent to the presenter.
 */
private LinkedHashMap<String, ReadWriteVar> currentMap;
/**
 * Entries that are never read from the device. showWriteVariables gives them computed INT values
 * instead.
 */
private LinkedHashMap<String, ReadWriteVar> currentNotReadableMap;

private FirebaseAnalytics mFirebaseAnalytics;


@Override
protected int getLayoutRes() {
    return R.layout.fragment_setting;
}


@Override
protected void injectDependencies() {
    super.injectDependencies();
    mBTComponent = UcsMobileApplication.getBTComponents();
}


@Override
public WriteVariablePresenter createPresenter() {
    return mBTComponent.writeVariablePresenter();
}


@Override
public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // The save item appears only while edits are pending, so each invalidateOptionsMenu call
    // elsewhere rebuilds the menu and shows or hides it.
    if (isPendingChanges) {
	inflater.inflate(R.menu.setting, menu);
    }
}


@Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
    // fragment.
    setHasOptionsMenu(true);
    mWriteVariableRecyclerView.setNestedScrollingEnabled(false);
    mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());

    // The connection is initialized before any variables are requested, because retrieval goes
    // through that connection.
    presenter.initConnection(connectionType);
    if (alarmKey != null) {
	retrieveWriteVariables(setting, alarmKey);
    } else {
	retrieveWriteVariables(setting);
    }


}


@Override public void onDestroy() {
    // Clears the presenter's subscription before the fragment is torn down, so no further view
    // callbacks arrive afterwards.
    presenter.clearSubscription();
    super.onDestroy();
}


@Override
public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
	case R.id.save_data_menu:
	    KeyboardUtils.hideKeyboard(mWriteVariableRecyclerView);
	    // Nothing is written unless every group holder reports valid input. wasWriting is set
	    // first so that a re-identification in the middle of the save resumes the write.
	    if (isValid()) {
		wasWriting = true;
		updateData(false);
	    }
	    break;
	case android.R.id.home:
	    KeyboardUtils.hideKeyboard(mWriteVariableRecyclerView);
	    // With unsaved edits, Home opens the save, discard or cancel dialog instead of leaving.
	    if (isPendingChanges) {
		showConfirmDialog();
	    } else {
		getActivity().onBackPressed();
	    }
	    break;
	default:
	    return super.onOptionsItemSelected(item);
    }
    return true;
}


@Override
public void onResume() {
    super.onResume();
    ((AppCompatActivity) getActivity()).getSupportActionBar()
					   .setTitle(StringUtils.getLocalizedStringFromKey(getContext(), setting));
}


public void showConfirmDialog() {
    DialogUtils.showConfirmSaveDialog(getContext(), new DialogUtils.DialogListener() {
	@Override
	public void onPositiveButtonClicked(DialogInterface dialog) {
	    // Saving from the dialog passes closeAfter true, so updatedWriteVariables navigates back
	    // once the write succeeds.
	    if (isValid()) {
		updateData(true);
	    }
	}


	@Override
	public void onNegativeButtonClicked(DialogInterface dialog) {
	    // Discard clears the flag before going back, and no values are sent to the device.
	    isPendingChanges = false;
	    getActivity().onBackPressed();
	}


	@Override
	public void onNeutralButtonClicked(DialogInterface dialog) {
	}
    });
}


@Override
public void showLoading() {
    mWriteVariableRecyclerView.setVisibility(View.GONE);
    mProgressBarLayout.setVisibility(View.VISIBLE);
}


@Override
public void retrieveWriteVariables(String setting) {
    presenter.retrieveWriteVariables(setting);
}


@Override
public void retrieveWriteVariables(String setting, String key) {
    presenter.retrieveWriteVariables(setting, key);
}


@Override
public void readCommands(Map<String, ReadWriteVar> writeVariables,
			 LinkedHashMap<String, ReadWriteVar> notReadable) {
    // Updates the loading label before the presenter starts reading the readable variables.
    mProgressBarTextView.setText(getString(R.string.label_bluetooth_applying_command));
    presenter.readCommands(writeVariables, notReadable);
}


@Override
public void postCommands(Map<String, ReadWriteVar> writeVariablesMap, List<ModBusValue> values,
			 boolean isUpdate) {
    presenter.postCommands(writeVariablesMap, values, isUpdate);
}


@Override
public void loadWriteVariables(Map<String, ReadWriteVar> variablesMap) {
    if (alarmKey != null) {
	// For alarm settings the view scrolls to the top and the loading indicator is pinned near
	// mid-screen.
	presenter.scrollViewToTop();
	fixLoadingPosition();
    }
    mProgressBarTextView.setText(getString(R.string.label_bluetooth_reading_data));
    mProgressBar.setProgress(0);
    // A fresh load ends any write cycle, so a later identification reloads the list instead of
    // writing again.
    wasWriting = false;
    // The copy is taken before variablesMap is trimmed below, so currentMap still holds every key,
    // including those that cannot be read.
    currentMap = new LinkedHashMap<>(variablesMap);
    currentNotReadableMap = new LinkedHashMap<>();
    for (Map.Entry<String, ReadWriteVar> entry : variablesMap.entrySet()) {
	// The key is tested after the module name and trailing number are stripped, so numbered
	// instances of the same variable are classified alike.
	if (isNotReadable(StringUtils.removeModuleNameFromKeyStringAndEndingNumber(entry.getKey()))) {
	    currentNotReadableMap.put(entry.getKey(), entry.getValue());
	}
    }
    // This removes the set-aside keys from the caller's map itself, so only readable keys are
    // passed on for reading.
    variablesMap.keySet().removeAll(currentNotReadableMap.keySet());
    presenter.loadWriteVariables(Lists.newArrayList(variablesMap.keySet()));

}


private void fixLoadingPosition() {
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mProgressBarLayout.getLayoutParams();
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    // The top margin is half the device height minus 170. For example, a height of 1920 gives 960
    // − 170 = 790.
    layoutParams.setMargins(0, AnimationViewUtils.getDeviceHeight(getContext()) / 2 - 170, 0, 0);
    mProgressBarLayout.setLayoutParams(layoutParams);
}


private boolean isNotReadable(String key) {
    // True for profile keys that mention endianness, electrical, totalizer or status, and for any
    // key containing conf.profibus.addr.write. For example, "conf.profibus.profile.status" is true
    // and "conf.profibus.profile.mode" is false.
    return (key.contains("conf.profibus.profile") && (key
	    .contains("endianness")
					       || key.contains("electrical") || key.contains("totalizer")
					       || key
						       .contains("status")))
	    || key.contains("conf.profibus.addr.write");
}


@Override
public void showWriteVariables(List<ModBusValue> values) {
    mWriteVariableRecyclerView.setVisibility(View.VISIBLE);
    mProgressBarLayout.setVisibility(View.GONE);
    // Appends one INT value per unreadable key to the read values. Each value is derived from the
    // read values and from that key's profibus value sets in currentMap.
    for (Map.Entry<String, ReadWriteVar> entry : currentNotReadableMap.entrySet()) {
	values.add(
		new ModBusValue(entry.getKey(), FormatType.INT, getNotReadableInitialValue(entry.getKey(),
			CollectionUtils.getProfibusValuesFromMap(currentMap, entry.getKey()),
			values)));
    }
    // A new adapter is built on every load, grouping currentMap's variables with the combined
    // value list.
    mAdapterGroup = new WriteVariableGroupAdapter(getContext(), CollectionUtils.getWriteVariableGroupList(currentMap, values),
						  this);
    mWriteVariableRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    mWriteVariableRecyclerView.setAdapter(mAdapterGroup);
}


/**
 * For electrical or totalizer keys, takes the first UINT value that is not a profibus address and
 * is not negative. It finds the first value set containing that number and returns 0 if the set's
 * type matches the key's kind, otherwise 1. For example, read value 3 found in a set of type
 * "electrical" gives 0 for an electrical key. With no candidate it returns 1, and all other keys
 * get 0.
 */
private int getNotReadableInitialValue(String key, Map<String, StringValuesVar> map,
				       List<ModBusValue> values) {
    if (key.contains("electrical")) {
	ArrayList<ModBusValue> readValues = Lists.newArrayList(
		Iterables.filter(values, (value) -> (value.getFormatType() == FormatType.UINT &&
			!value.getKey().contains("conf.profibus.addr") &&
			value.getValue(Short.class) >= 0)));
	if (readValues.size() > 0) {
	    for (Map.Entry<String, StringValuesVar> entry : map.entrySet()) {
		if (entry.getValue().getValues().keySet().contains(readValues.get(0).getValue(Short.class).intValue())) {
		    // If no set contains the candidate, control falls through to the totalizer check and,
		    // at the end, to 0.
		    return (!entry.getValue().getType().equalsIgnoreCase("electrical") ? 1 : 0);
		}
	    }
	} else {
	    return 1;
	}
    }
    if (key.contains("totalizer")) {
	ArrayList<ModBusValue> readValues = Lists.newArrayList(
		Iterables.filter(values, (value) -> (value.getFormatType() == FormatType.UINT &&
			!value.getKey().contains("conf.profibus.addr") &&
			value.getValue(Short.class) >= 0)));
	if (readValues.size() > 0) {
	    for (Map.Entry<String, StringValuesVar> entry : map.entrySet()) {
		if (entry.getValue().getValues().keySet().contains(readValues.get(0).getValue(Short.class).intValue())) {
		    return (!entry.getValue().getType().equalsIgnoreCase("totalizer") ? 1 : 0);
		}
	    }
	} else {
	    return 1;
	}
    }
    return 0;
}


@Override
public void updatedWriteVariables(List<ModBusValue> values, boolean closeAfter) {
    // Initial and current lists are both set to the written values, so the next save compares
    // against what the device now holds.
    mAdapterGroup.setValueList(values);
    mAdapterGroup.setInitialValueList(values);

    Optional<ModBusValue> optionalVariableType = Iterables.tryFind(values,
								    (value) -> value.getKey().contains("conf.variableType"));
    Optional<ModBusValue> optionalEnabled = Iterables.tryFind(values,
							       (value) -> value.getKey().contains("conf.enabled"));
    Optional<ModBusValue> optionalElectricalSys =
	    Iterables.tryFind(values, (value) -> value.getKey().contains("conf.electricalsys"));
    // An alarm change is reported only when both the variable type and the enabled flag were
    // written. Enabled counts as on only when its value is exactly 1.
    if (optionalVariableType.isPresent() && optionalEnabled.isPresent()) {
	presenter.notifyAlarmChanged(
		currentMap.get(optionalVariableType.get().getKey()).getSubLabel(),
		optionalVariableType.get().getValue(Short.class),
		optionalEnabled.get().getValue(Short.class) == 1);
    }
    Optional<ModBusValue> optionalChannelAlarmEnabled = Iterables.tryFind(values,
									   (value) -> value.getKey().contains("conf.channelAlarm.enabled"));
    if (optionalChannelAlarmEnabled.isPresent()) {
	presenter.notifySharedAlarmChanged(
		currentMap.get(optionalChannelAlarmEnabled.get().getKey()).getSubLabel(),
		optionalChannelAlarmEnabled.get().getValue(Short.class) == 1);
    }
    // This dialog is the one opened by updateData before the write began.
    mUpdatingProgressDialog.dismiss();
    Snackbar.make(mWriteVariableRecyclerView, getString(R.string.message_update_completed),
		  Snackbar.LENGTH_SHORT).show();
    // Clearing the flag and invalidating the menu removes the save item now that the device
    // matches the list.
    isPendingChanges = false;
    getActivity().invalidateOptionsMenu();
    // Only on WM15 devices are the electrical-system and CT-ratio changes forwarded. The CT ratio
    // must match its key exactly, ignoring case, while the other keys only need to contain the
    // text.
    if (DeviceUtils.GetInstance().IsWM15()) {
	if (optionalElectricalSys.isPresent()) {
	    presenter.notifyElectricalSysChanged(optionalElectricalSys.get().getValue(Short.class));
	}
	Optional<ModBusValue> optionalCtRatio =
		Iterables.tryFind(values, (value) -> value.getKey().equalsIgnoreCase("conf.ratio.current"));
	if (optionalCtRatio.isPresent()) {
	    presenter.updateCTRatio(optionalCtRatio.get());
	}
    }
    // closeAfter is true only on the confirm-dialog path, which leaves the screen and restores the
    // previous scroll position.
    if (closeAfter) {
	getActivity().onBackPressed();
	presenter.scrollViewToPreviousY();
    }
}


@Override
public void showErrorWriting() {
    // The flag is left set, so after a timeout the save item stays and the user can retry.
    if (mUpdatingProgressDialog != null) {
	mUpdatingProgressDialog.dismiss();
    }
    Snackbar.make(mWriteVariableRecyclerView, getString(R.string.message_update_timeout),
		  Snackbar.LENGTH_LONG).show();
}


// ********************* WriteVariableAdapterListener Interface methods **********************
@Override
public void onSettingValueChanged(ModBusValue updatedValue) {
    isPendingChanges = true;
    List<ModBusValue> list = mAdapterGroup.getValueList();
    // Replaces the value with the same key in place. The key must already be in the list, because
    // a missing key gives index −1 to set.
    list.set(Iterables.indexOf(list, (value) -> value.getKey().equals(updatedValue.getKey())),
	     updatedValue);
    mAdapterGroup.setValueList(list);

    // Keys starting with "MCPB" refresh their profibus pair. The key has "electrical" removed, or
    // "totalizer" when it is not electrical, so both halves are refreshed under one shared key.
    if (updatedValue.getKey().startsWith("MCPB")) {
	boolean isElectrical = updatedValue.getKey().contains("electrical");
	String profibusKey = updatedValue.getKey();
	if (isElectrical) {
	    profibusKey = profibusKey.replace("electrical", "");
	} else {
	    profibusKey = profibusKey.replace("totalizer", "");
	}
	mAdapterGroup.notifyDataSetChangedProfibus(profibusKey);
    } else {
	mAdapterGroup.notifyDataSetChangedInside(updatedValue.getKey());
    }
    getActivity().invalidateOptionsMenu();
}


@Override
public void onChangedTimezone(ModBusValue updatedValue, List<ModBusValue> updatedTimestampValue) {
    isPendingChanges = true;
    List<ModBusValue> list = mAdapterGroup.getValueList();
    list.set(Iterables.indexOf(list, (value) -> value.getKey().equals(updatedValue.getKey())),
	     updatedValue);
    // Each timestamp value that the timezone change recomputed replaces its entry by key, just
    // like the timezone value itself.
    for (ModBusValue newItem : updatedTimestampValue) {
	list.set(Iterables.indexOf(list, (value) -> value.getKey().equals(newItem.getKey())), newItem);
    }
    mAdapterGroup.setValueList(list);
    mAdapterGroup.notifyDataSetChangedInside(updatedValue.getKey());
    getActivity().invalidateOptionsMenu();
}


@Override
public void onOpenFilterSetting(String key) {
    List<ModBusValue> list = mAdapterGroup.getValueList();
    // Iterables.find throws when no conf.display.homePage value exists, so this screen needs that
    // variable to be loaded.
    short idHomePage =
	    Iterables.find(list, (value) -> value.getKey().equalsIgnoreCase("conf.display.homePage")).getValue(Short.class);
    ArrayList<PageSelectorElement> pages = Lists.newArrayList(
	    Iterables.transform(Iterables.filter(list, new Predicate<ModBusValue>() {
		@Override public boolean apply(@Nullable ModBusValue input) {
		    return input.getKey().startsWith("conf.display.page.picker");
		}
	    }), new Function<ModBusValue, PageSelectorElement>() {
		@Nullable @Override
		public PageSelectorElement apply(@Nullable ModBusValue inputValue) {
		    // The page id is the text after the picker prefix, so "conf.display.page.picker7"
		    // gives 7.
		    int id = Integer.parseInt(inputValue.getKey().split("conf.display.page.picker")[1]);
		    // Under the pageFilter.enabling key a page counts as picked when its value is 1 or 2,
		    // and under any other key only when it is 2. The home page is flagged by comparing
		    // ids.
		    return new PageSelectorElement(id,
						   key
							   .equalsIgnoreCase("conf"
										  + ".display.pageFilter"
										  + ".enabling") ? inputValue.getValue(Short.class) == 1 || inputValue.getValue(Short.class) == 2
							   : inputValue.getValue(Short.class) == 2,
						   inputValue.getValue(Short.class), id == idHomePage);
		}
	    }));

    // Starts the page-picker screen with the current selection, passing the key so the same
    // encoding rules apply to the reply.
    startActivity(new PocketKnifeAppIntent(getContext()).getPagePickerIntent(key, pages), null);
    getActivity().invalidateOptionsMenu();
}


@Override
public void updatePagePicked(String key, List<PageSelectorElement> value) {
    isPendingChanges = true;
    List<ModBusValue> list = mAdapterGroup.getValueList();
    // Every picker value is removed and rebuilt from the returned selection, so pages missing from
    // that selection drop out of the list.
    Iterables.removeIf(list, new Predicate<ModBusValue>() {
	@Override public boolean apply(@Nullable ModBusValue input) {
	    return input.getKey().startsWith("conf.display.page.picker");
	}
    });
    if (key.equalsIgnoreCase("conf.display.pageFilter.enabling")) {
	list.addAll(
		Lists.newArrayList(Iterables.transform(value, new Function<PageSelectorElement, ModBusValue>() {
		    @Nullable @Override
		    public ModBusValue apply(@Nullable PageSelectorElement inputElement) {
			// Enabling: a page picked while previously 2 stays 2, a picked page becomes 1, and an
			// unpicked page becomes 0.
			short value = (short) (inputElement.getPreviousValue() == 2 && inputElement.isPicked() ? 2
								   : (inputElement.isPicked() ? 1 : 0));
			return new ModBusValue("conf.display.page.picker" + inputElement.getPageId(),
					       FormatType.UINT, value);
		    }
		})));
    } else {
	list.addAll(
		Lists.newArrayList(Iterables.transform(value, new Function<PageSelectorElement, ModBusValue>() {
		    @Nullable @Override
		    public ModBusValue apply(@Nullable PageSelectorElement inputElement) {
			// Other keys: a picked page becomes 2, an unpicked page that was 1 or 2 becomes 1, and
			// any other page becomes 0. For example, previous 2 and unpicked gives 1.
			short value = (short) (inputElement.isPicked() ? 2 : ((inputElement.getPreviousValue() == 1
									       || inputElement.getPreviousValue() == 2) ? 1 : 0));
			return new ModBusValue("conf.display.page.picker" + inputElement.getPageId(),
					       FormatType.UINT, value);
		    }
		})));
    }
    // The list is replaced without any notify call, unlike the other edit callbacks.
    mAdapterGroup.setValueList(list);
    getActivity().invalidateOptionsMenu();
}


@Override
public void onSettingValueChanged() {
    // This no-argument change only marks edits as pending, because the adapter already holds the
    // new value.
    isPendingChanges = true;
    getActivity().invalidateOptionsMenu();
}


@Override
public void onDisconnected() {
    mProgressBarLayout.setVisibility(View.GONE);
    mWriteVariableRecyclerView.setVisibility(View.GONE);
}


@Override
public void onDeviceIdentified(DeviceJson deviceJson) {
    // With no save in progress the variables are fetched again. Otherwise the list is shown and
    // the interrupted write is sent again, without closing afterwards.
    if (!wasWriting) {
	mProgressBarLayout.setVisibility(View.VISIBLE);
	if (alarmKey != null) {
	    retrieveWriteVariables(setting, alarmKey);
	} else {
	    retrieveWriteVariables(setting);
	}
    } else {
	mWriteVariableRecyclerView.setVisibility(View.VISIBLE);
	updateData(false);
    }
}


@Override
public void onOptoProgNotFound() {
}


@Override
public void onBluetoothNotEnabled() {
}


@Override
public void onBluetoothNotSupported() {
}


@Override
public void onConnected() {
}


@Override
public void onDeviceIdentifying() {
}


@Override
public void onConnectionFailed(Device failedDevice) {
}


@Override
public void onWifiDeviceList(List<ScanDevice> deviceList) {
}


@Override
public void onWifiNotEnabled() {
}


@Override
public void onProgressUpdate(int operationStep, int steps) {
    // Converts a step count into a percentage, so step 3 of 12 shows 25. steps must be greater
    // than zero.
    mProgressBar.setProgress((operationStep * 100) / steps);
}


private void updateData(boolean closeAfter) {
    // Values are gathered from the view holders before the progress dialog opens.
    List<ModBusValue> finalValues = getUpdatedModBusValues();

    mUpdatingProgressDialog = DialogUtils.showProgressDialog(getContext());
    // The initial list goes along with the edited one, so the presenter can compare the two.
    presenter.updateWriteVariables(finalValues, mAdapterGroup.getInitialValueList(), setting,
				   closeAfter);
}


private List<ModBusValue> getUpdatedModBusValues() {
    List<ModBusValue> finalValues = new ArrayList<>();
    // Asks the RecyclerView for the holder at each group position, so every group is expected to
    // have a laid-out holder.
    for (int i = 0; i < mAdapterGroup.getItemCount(); i++) {
	WriteVariableGroupAdapter.ViewHolder holder = (WriteVariableGroupAdapter.ViewHolder) mWriteVariableRecyclerView
		.findViewHolderForAdapterPosition(i);
	finalValues.addAll(holder.getModBusValues());
	// On the WM15 display setting, page-picker values from the adapter's list (where
	// updatePagePicked stores them) are added once if no holder supplied any.
	if (DeviceUtils.GetInstance().IsWM15() && setting.equalsIgnoreCase("conf.subLabeled.display")) {
	    Optional<ModBusValue> optionalPickerSetting = Iterables.tryFind(finalValues, new Predicate<ModBusValue>() {
		@Override
		public boolean apply(@Nullable ModBusValue input) {
		    return input.getKey().startsWith("conf.display.page.picker");
		}
	    });
	    if (!optionalPickerSetting.isPresent()) {
		finalValues.addAll(
			Lists.newArrayList(Iterables.filter(mAdapterGroup.getValueList(), new Predicate<ModBusValue>() {
			    @Override public boolean apply(@Nullable ModBusValue input) {
				return input.getKey().startsWith("conf.display.page.picker");
			    }
			})));
	    }
	}
    }
    // The home page's picker value is forced before sending. Device ids 1680, 1682 and 1684 to
    // 1687 get 2 and all others get 1, so with homePage 4 the entry "conf.display.page.picker4" is
    // replaced.
    if (DeviceUtils.GetInstance().IsWM15()) {
	Optional<ModBusValue> optionalHomepageSetting =
		Iterables.tryFind(finalValues, (value) -> value.getKey().equalsIgnoreCase("conf.display.homePage"));
	if (optionalHomepageSetting.isPresent()) {
	    short idHomePage = optionalHomepageSetting.get().getValue(Short.class);
	    finalValues = Lists.newArrayList(Iterables.transform(finalValues, new Function<ModBusValue, ModBusValue>() {
		@Nullable @Override
		public ModBusValue apply(@Nullable ModBusValue input) {
		    return input.getKey().equalsIgnoreCase("conf.display.page.picker" + idHomePage) ?
			    new ModBusValue("conf.display.page.picker" + idHomePage,
					    FormatType.UINT, (short) (presenter.getDeviceId() != 1680
					    && presenter.getDeviceId() != 1682
					    && presenter.getDeviceId() != 1684
					    && presenter.getDeviceId() != 1685
					    && presenter.getDeviceId() != 1686
					    && presenter.getDeviceId() != 1687 ? 1 : 2))
			    : input;
		}
	    }));
	}
    }
    return finalValues;
}


private boolean isValid() {
    boolean isValid = true;
    // Every holder is checked. Once one fails, the result stays false for the rest of the loop.
    for (int i = 0; i < mAdapterGroup.getItemCount(); i++) {
	WriteVariableGroupAdapter.ViewHolder holder = (WriteVariableGroupAdapter.ViewHolder) mWriteVariableRecyclerView
		.findViewHolderForAdapterPosition(i);
	if (!isValid || !holder.isValid()) {
	    isValid = false;
	}
    }
    return isValid;
}


}
