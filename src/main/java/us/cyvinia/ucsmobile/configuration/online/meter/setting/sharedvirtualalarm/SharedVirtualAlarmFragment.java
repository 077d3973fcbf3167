/*
 * Reads the shared virtual alarm settings of a meter, for either channel alarms or load alarms,
 * shows them for editing, and writes the changes back through the presenter. After the view is
 * created, the fragment opens the connection and asks for the alarm status. loadAlarmStatus then
 * keeps the two variable maps and requests their values, and showAlarmStatus builds the alarm list
 * and the group form from what comes back. Any edit sets isPendingChanges and redraws the menu so
 * that Save appears. Saving gathers the values into updateData, and updatedAlarmStatus refreshes
 * the screen once the write is done. Save and Apply depend on mAdapter and mGroupAdapter, which
 * exist only after showAlarmStatus has run.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting.sharedvirtualalarm;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.rengwuxian.materialedittext.MaterialEditText;

import butterknife.BindView;
import butterknife.OnClick;
import io.palaima.smoothbluetooth.Device;

import java.security.InvalidParameterException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.UcsMobileApplication;
import us.cyvinia.ucsmobile.base.presenter.BaseBTPresenter;
import us.cyvinia.ucsmobile.base.view.BaseMvpFragment;
import us.cyvinia.ucsmobile.configuration.online.bluetooth.BTComponent;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.WriteVariableAdapter;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.WriteVariableGroupAdapter;
import us.cyvinia.ucsmobile.model.bluetooth.FormatType;
import us.cyvinia.ucsmobile.model.device.scan.ScanDevice;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.model.setting.VirtualAlarm;
import us.cyvinia.ucsmobile.model.virtualalarm.SharedVirtualAlarm;
import us.cyvinia.ucsmobile.pocketknife.PocketKnifeAppIntent;
import us.cyvinia.ucsmobile.utils.CollectionUtils;
import us.cyvinia.ucsmobile.utils.DialogUtils;
import us.cyvinia.ucsmobile.utils.InputFilterMaxAfterBeforeDecimal;
import us.cyvinia.ucsmobile.utils.KeyboardUtils;
import us.cyvinia.ucsmobile.utils.LocaleUtils;
import us.cyvinia.ucsmobile.utils.NumberUtils;
import us.cyvinia.ucsmobile.utils.StringUtils;
import us.cyvinia.ucsmobile.utils.mapping.wm.DeviceJson;
import us.cyvinia.ucsmobile.utils.mapping.wm.ReadWriteVar;

@FragmentWithArgs
public class SharedVirtualAlarmFragment extends BaseMvpFragment<SharedVirtualAlarmView, SharedVirtualAlarmPresenter> implements SharedVirtualAlarmView, SharedVirtualAlarmAdapter.SharedVirtualAlarmListener, WriteVariableAdapter.WriteVariableAdapterListener {

    /**
     * Tag derived from the class name, so it follows any rename of the class.
     */
    public static final String TAG = SharedVirtualAlarmFragment.class.getSimpleName();
    /**
     * Request code passed with the edit-alarm activity started from onAlarmClicked.
     */
    public static final int REQUEST_CODE_EDIT_ALARM = 1;

    /**
     * Connection kind, handed to presenter.initConnection and forwarded to the edit-alarm intent.
     */
    @Arg
    BaseBTPresenter.ConnectionType connectionType;
    /**
     * Setting key. Only a case-insensitive match of "conf.channel.virtualAlarm" selects the
     * channel path; any other value is treated as load alarms. The key is also localized for the
     * action bar title.
     */
    @Arg
    String setting;
    /**
     * Passed unchanged to the CollectionUtils builders of the shared alarm list.
     */
    @Arg
    int tcdConfiguredCount;

    @BindView(R.id.progress_bar)
    MaterialProgressBar mProgressBar;
    @BindView(R.id.progress_bar_text_view)
    TextView mProgressBarTextView;
    @BindView(R.id.linear_layout_progress_bar)
    LinearLayout mProgressBarLayout;
    @BindView(R.id.recycler_view_write_variables)
    RecyclerView mWriteVariableRecyclerView;
    @BindView(R.id.cardview_alarm_shared_setting)
    CardView mAlarmSharedSettingCardView;
    @BindView(R.id.switch_compat_global_setting)
    SwitchCompat mGlobalSettingSwitchCompat;
    @BindView(R.id.text_view_global_setting_helper)
    TextView mGlobalSettingHelperTextView;
    @BindView(R.id.linear_layout_alarm_shared_setting_body)
    LinearLayout mAlarmSharedSettingBodyLayout;
    @BindView(R.id.switch_all_alarms)
    SwitchCompat mAllAlarmsSwitchCompat;
    @BindView(R.id.edit_text_setpoint1)
    MaterialEditText mSetPoint1EditText;
    @BindView(R.id.edit_text_setpoint2)
    MaterialEditText mSetPoint2EditText;
    @BindView(R.id.recycler_view_shared_setting)
    RecyclerView mSettingGroupRecyclerView;
    @BindView(R.id.group_layout)
    RelativeLayout mGroupLayout;

    private BTComponent mBTComponent;
    /**
     * Alarm variables for this setting, stored in loadAlarmStatus. Their keys, together with those
     * of currentSharedMap, are the values requested from the meter.
     */
    private Map<String, ReadWriteVar> currentMap;
    /**
     * Shared variables. Their values also feed the group form built in showAlarmStatus.
     */
    private Map<String, ReadWriteVar> currentSharedMap;
    /**
     * Null until showAlarmStatus runs; Save, Apply and updateAlarmListStatus all read it.
     */
    private SharedVirtualAlarmAdapter mAdapter;
    private WriteVariableGroupAdapter mGroupAdapter;
    /**
     * Decides whether the Save menu is inflated and whether Up asks for confirmation before
     * leaving.
     */
    private boolean isPendingChanges;
    /**
     * Values last read or written, sent with each update so the presenter has both the old and the
     * new values.
     */
    private List<ModBusValue> mInitialValues;
    /**
     * Created in updateData and dismissed in updatedAlarmStatus, so a write has to finish before
     * the dialog goes away.
     */
    private ProgressDialog mUpdatingProgressDialog;
    private boolean wasWriting;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_shared_virtual_alarm;
    }

    @Override
    protected void injectDependencies() {
        super.injectDependencies();
        mBTComponent = UcsMobileApplication.getBTComponents();
    }

    @Override
    public SharedVirtualAlarmPresenter createPresenter() {
        return mBTComponent.sharedVirtualAlarmPresenter();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Runs again on every invalidateOptionsMenu call, so Save shows only while changes are
        // pending.
        if (isPendingChanges)
            inflater.inflate(R.menu.setting, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Save writes and stays on this screen. Up leaves at once when nothing is pending, and
        // otherwise asks first.
        switch (item.getItemId()) {
            case R.id.save_data_menu:
                this.wasWriting = true;
                updateData(false);
                return true;
            case android.R.id.home:
                if (isPendingChanges) {
                    showConfirmDialog();
                } else {
                    getActivity().onBackPressed();
                    presenter.scrollViewToPreviousY();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Yes saves with saveAndGoBack set, so leaving waits until updatedAlarmStatus reports the
     * write done. No drops the edits by clearing the flag and then going back. Neutral leaves the
     * form as it is.
     */
    public void showConfirmDialog() {
        DialogUtils.showConfirmSaveDialog(getContext(), new DialogUtils.DialogListener() {
            @Override
            public void onPositiveButtonClicked(DialogInterface dialogInterface) {
                updateData(true);
            }

            @Override
            public void onNegativeButtonClicked(DialogInterface dialogInterface) {
                isPendingChanges = false;
                getActivity().onBackPressed();
                presenter.scrollViewToPreviousY();
            }

            @Override
            public void onNeutralButtonClicked(DialogInterface dialogInterface) {

            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Opts into the options menu so the Save item can appear.
        setHasOptionsMenu(true);
        mWriteVariableRecyclerView.setNestedScrollingEnabled(false);
        mSettingGroupRecyclerView.setNestedScrollingEnabled(false);
        // The connection is set up before the first retrieve is issued.
        presenter.initConnection(connectionType);
        retrieveAlarmVariables(setting);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(StringUtils.getLocalizedStringFromKey(getContext(), setting));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Subscriptions are released when the fragment is destroyed.
        presenter.clearSubscription();
    }

    @Override
    public void showLoading() {
        // Hides all content and shows only the progress layout while values load.
        mAlarmSharedSettingCardView.setVisibility(View.GONE);
        mWriteVariableRecyclerView.setVisibility(View.GONE);
        mGroupLayout.setVisibility(View.GONE);
        mProgressBarLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void retrieveAlarmVariables(String setting) {
        // Selects the channel or load request from the same string test used elsewhere in this
        // class.
        if (setting.equalsIgnoreCase("conf.channel.virtualAlarm")) {
            presenter.retrieveChannelAlarmStatus(setting);
        } else {
            presenter.retrieveLoadAlarmStatus(setting);
        }
    }

    @Override
    public void loadAlarmStatus(Map<String, ReadWriteVar> currentMap, Map<String, ReadWriteVar> currentSharedMap) {
        this.currentMap = currentMap;
        this.currentSharedMap = currentSharedMap;

        // Asks for one combined list of keys; a key found in both maps appears twice in it.
        ArrayList<String> settingsToRetrieve = Lists.newArrayList(currentMap.keySet());
        settingsToRetrieve.addAll(currentSharedMap.keySet());
        presenter.loadWriteVariables(settingsToRetrieve);
    }

    @Override
    public void showAlarmStatus(List<ModBusValue> valueList) {
        // Shows the content again and stores the values read as the baseline for later writes.
        mAlarmSharedSettingCardView.setVisibility(View.VISIBLE);
        mWriteVariableRecyclerView.setVisibility(View.VISIBLE);
        mGroupLayout.setVisibility(View.VISIBLE);
        mProgressBarLayout.setVisibility(View.GONE);
        mInitialValues = valueList;
        List<SharedVirtualAlarm> sharedVirtualAlarmList;
        // Builds the grouped alarm rows from both maps and the values just read, for channel or
        // for load.
        if (setting.equalsIgnoreCase("conf.channel.virtualAlarm")) {
            sharedVirtualAlarmList = CollectionUtils.getChannelSharedAlarmList(currentMap, currentSharedMap, valueList, tcdConfiguredCount);
        } else {
            sharedVirtualAlarmList = CollectionUtils.getLoadSharedAlarmList(currentMap, currentSharedMap, valueList, tcdConfiguredCount);
        }

        mAdapter = new SharedVirtualAlarmAdapter(getContext(), sharedVirtualAlarmList, this);
        mWriteVariableRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mWriteVariableRecyclerView.setAdapter(mAdapter);

        // Runs on every load, which resets both set-point fields to zero and reattaches the switch
        // listeners.
        initGlobalSettingCard();
        // The group form is built only from the shared map, with the same value list.
        mGroupAdapter = new WriteVariableGroupAdapter(getContext(), CollectionUtils.getWriteVariableGroupList(currentSharedMap, valueList), this);
        mSettingGroupRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mSettingGroupRecyclerView.setAdapter(mGroupAdapter);
    }

    /**
     * The switch listeners act only on changes, so the layout sets the first visibility of the
     * body and the helper text.
     */
    private void initGlobalSettingCard() {
        initSetPointEditText(mSetPoint1EditText);
        initSetPointEditText(mSetPoint2EditText);
        mGlobalSettingSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The global switch shows either the set-point body or the helper text, never
                // both.
                mAlarmSharedSettingBodyLayout.setVisibility(b ? View.VISIBLE : View.GONE);
                mGlobalSettingHelperTextView.setVisibility(b ? View.GONE : View.VISIBLE);
            }
        });

        mAllAlarmsSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The set-point fields can be edited only while the all-alarms switch is on.
                mSetPoint1EditText.setEnabled(b);
                mSetPoint2EditText.setEnabled(b);
            }
        });
    }

    /**
     * Sets up one set-point field as a signed decimal input. Its keys are limited to digits, minus
     * and the locale's decimal separator, and its text starts at zero.
     */
    private void initSetPointEditText(MaterialEditText setPoint1EditText) {
        setPoint1EditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        setPoint1EditText.setKeyListener(DigitsKeyListener.getInstance("0123456789-" + LocaleUtils.getDecimalSeparator(getContext())));
        setPoint1EditText.setText(StringUtils.getStringFromFloat(0.0f));
        setPoint1EditText.setFilters(new InputFilter[]{new InputFilterMaxAfterBeforeDecimal(2, 12)});
    }

    /**
     * Save with saveAndGoBack false, Up-confirm with true. If building the values fails, a message
     * is shown and neither the progress dialog nor the write happens.
     */
    private void updateData(boolean saveAndGoBack) {
        List<ModBusValue> valuesToWrite;
        try {
            valuesToWrite = getUpdatedModBusValues();
        } catch (IllegalArgumentException e) {
            // A set-point field holding no number is not written.
            Snackbar
                .make(mWriteVariableRecyclerView, getString(R.string.label_not_a_number), Snackbar.LENGTH_LONG)
                .show();
            return;
        }

        mUpdatingProgressDialog = DialogUtils.showProgressDialog(getContext());
        presenter.updateAlarmStatus(valuesToWrite, mInitialValues, saveAndGoBack);
    }

    /**
     * Builds the full write list. In global mode, the same three values go to every fixed index of
     * the alarm type taken from the first alarm group. Otherwise, each listed alarm writes its own
     * values. In both modes, the group form's values are added last.
     */
    private List<ModBusValue> getUpdatedModBusValues() {
        List<ModBusValue> valuesToWrite = new ArrayList<>();

        if (mGlobalSettingSwitchCompat.isChecked()) {
            // An empty alarm list makes get(0) throw here, before any value is built.
            switch (mAdapter.getAlarmList().get(0).getType()) {
                case CHANNEL:
                    // Indices run from #0 to #95, three values each, so 288 values for channels.
                    for (int i = 0; i < 96; i++) {
                        valuesToWrite.add(new ModBusValue("conf.channelAlarm.enabled#" + i, FormatType.UINT, mAllAlarmsSwitchCompat.isChecked() ? (short) 1 : (short) 0));
                        // The field text is converted by getFloatFromStringScaledFactor with
                        // factor 100. The same conversion is repeated for every index.
                        valuesToWrite.add(new ModBusValue("conf.channelAlarm.setPoint1#" + i, FormatType.FLOAT, StringUtils.getFloatFromStringScaledFactor(getContext(), mSetPoint1EditText.getText().toString(), 100)));
                        valuesToWrite.add(new ModBusValue("conf.channelAlarm.setPoint2#" + i, FormatType.FLOAT, StringUtils.getFloatFromStringScaledFactor(getContext(), mSetPoint2EditText.getText().toString(), 100)));
                    }
                    break;
                case LOAD:
                    // Indices run from #0 to #47, so 144 values for loads.
                    for (int i = 0; i < 48; i++) {
                        // TODO: fix enabled from possibles types? uint?
                        valuesToWrite.add(new ModBusValue("conf.loadAlarm.enabled#" + i, FormatType.UINT, mAllAlarmsSwitchCompat.isChecked() ? (short) 1 : (short) 0));
                        valuesToWrite.add(new ModBusValue("conf.loadAlarm.setPoint1#" + i, FormatType.FLOAT, StringUtils.getFloatFromStringScaledFactor(getContext(), mSetPoint1EditText.getText().toString(), 100)));
                        valuesToWrite.add(new ModBusValue("conf.loadAlarm.setPoint2#" + i, FormatType.FLOAT, StringUtils.getFloatFromStringScaledFactor(getContext(), mSetPoint2EditText.getText().toString(), 100)));
                    }
                    break;
            }
        } else {
            for (SharedVirtualAlarm sharedVirtualAlarm : mAdapter.getAlarmList()) {
                switch (sharedVirtualAlarm.getType()) {
                    case CHANNEL:
                        for (VirtualAlarm alarm : sharedVirtualAlarm.getAlarmStatusList()) {
                            // Alarm names carry 1-based numbers, while variable indices are
                            // 0-based. For example, alarm number 5 writes
                            // "conf.channelAlarm.enabled#4".
                            int channelAlarmNumber = StringUtils.getChannelSharedAlarmNumber(alarm.getName()) - 1;
                            valuesToWrite.add(new ModBusValue("conf.channelAlarm.enabled#" + channelAlarmNumber, FormatType.UINT, alarm.isEnabled() ? (short) 1 : (short) 0));
                            valuesToWrite.add(new ModBusValue("conf.channelAlarm.setPoint1#" + channelAlarmNumber, FormatType.FLOAT, alarm.getSetPoint1()));
                            valuesToWrite.add(new ModBusValue("conf.channelAlarm.setPoint2#" + channelAlarmNumber, FormatType.FLOAT, alarm.getSetPoint2()));
                        }
                        break;
                    case LOAD:
                        for (VirtualAlarm alarm : sharedVirtualAlarm.getAlarmStatusList()) {
                            // Same 1-based to 0-based shift as for channels, using the load name
                            // parser.
                            int loadAlarmNumber = StringUtils.getLoadSharedAlarmNumber(alarm.getName()) - 1;
                            valuesToWrite.add(new ModBusValue("conf.loadAlarm.enabled#" + loadAlarmNumber, FormatType.UINT, alarm.isEnabled() ? (short) 1 : (short) 0));
                            valuesToWrite.add(new ModBusValue("conf.loadAlarm.setPoint1#" + loadAlarmNumber, FormatType.FLOAT, alarm.getSetPoint1()));
                            valuesToWrite.add(new ModBusValue("conf.loadAlarm.setPoint2#" + loadAlarmNumber, FormatType.FLOAT, alarm.getSetPoint2()));
                        }
                        break;
                }
            }
        }

        // Values are read from the bound view holders, so each group row has to be laid out when
        // this runs.
        for (int i = 0; i < mGroupAdapter.getItemCount(); i++) {
            WriteVariableGroupAdapter.ViewHolder groupViewHolder = (WriteVariableGroupAdapter.ViewHolder) mSettingGroupRecyclerView.findViewHolderForAdapterPosition(i);
            List<ModBusValue> writeVariableGroupModbusValues = groupViewHolder.getModBusValues();
            valuesToWrite.addAll(writeVariableGroupModbusValues);
        }

        return valuesToWrite;
    }

    @OnClick(R.id.material_button_apply)
    public void onApplySharedButtonClicked() {
        KeyboardUtils.hideKeyboard(mWriteVariableRecyclerView);
        // The checks, messages included, are done by areSetPointsValid before anything is parsed
        // here.
        if (areSetPointsValid()) {
            // If either field cannot be parsed, nothing is changed and the user is told.
            float setPoint1;
            float setPoint2;
            try {
                // Parsed a second time, with the locale-aware parser. A ParseException leaves all
                // alarms as they were.
                setPoint1 = NumberUtils.getFloatLocaleAware(mSetPoint1EditText.getText().toString());
                setPoint2 = NumberUtils.getFloatLocaleAware(mSetPoint2EditText.getText().toString());
            } catch (ParseException pe) {
                pe.printStackTrace();
                Snackbar.make(mWriteVariableRecyclerView, String.valueOf(pe.getLocalizedMessage()), Snackbar.LENGTH_LONG).show();
                return;
            }
            List<SharedVirtualAlarm> sharedVirtualAlarms = mAdapter.getAlarmList();
            for (SharedVirtualAlarm sharedVirtualAlarm : sharedVirtualAlarms) {
                for (VirtualAlarm alarm : sharedVirtualAlarm.getAlarmStatusList()) {
                    alarm.setEnabled(mAllAlarmsSwitchCompat.isChecked());
                    alarm.setSetPoint1(setPoint1);
                    alarm.setSetPoint2(setPoint2);
                }
            }
            mAdapter.setAlarmList(sharedVirtualAlarms);
            mAdapter.notifyDataSetChanged();
            isPendingChanges = true;
            // Redraws the menu so the Save item appears.
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * Checks the two set-point fields against the alarm type currently in the group form, which
     * may be an unsaved edit. Iterables.find throws NoSuchElementException if no alarmType value
     * is present. Each failed check shows its own message and returns false.
     */
    private boolean areSetPointsValid() {
        List<ModBusValue> settingValueList = new ArrayList<>();
        for (int i = 0; i < mGroupAdapter.getItemCount(); i++) {
            WriteVariableGroupAdapter.ViewHolder groupViewHolder = (WriteVariableGroupAdapter.ViewHolder) mSettingGroupRecyclerView.findViewHolderForAdapterPosition(i);
            List<ModBusValue> writeVariableGroupModbusValues = groupViewHolder.getModBusValues();
            settingValueList.addAll(writeVariableGroupModbusValues);
        }
        ModBusValue alarmTypeValue = Iterables.find(settingValueList, new Predicate<ModBusValue>() {
            @Override
            public boolean apply(ModBusValue modBusValue) {
                // The key of the alarm type follows the channel or load choice made from setting.
                return modBusValue.getKey().equals(setting.equalsIgnoreCase("conf.channel.virtualAlarm") ? "conf.channel.alarmType" : "conf.load.alarmType");
            }
        });

        float setpoint1Value;
        float setpoint2Value;
        try {
            setpoint1Value = StringUtils.getFloatFromString(getContext(), mSetPoint1EditText.getText().toString());
            setpoint2Value = StringUtils.getFloatFromString(getContext(), mSetPoint2EditText.getText().toString());
        } catch (IllegalArgumentException e) {
            // A field holding no number, such as "" or "-", changes no alarm.
            Snackbar
                .make(mWriteVariableRecyclerView, getString(R.string.label_not_a_number), Snackbar.LENGTH_LONG)
                .show();
            return false;
        }
        // Alarm type decides which ordering of the two set points is valid
        switch (alarmTypeValue.getValue(Short.class)) {
            case 1:
                if (setpoint1Value <= setpoint2Value) {
                    return true;
                } else {
                    Snackbar
                        .make(mWriteVariableRecyclerView, getString(R.string.message_setpoint1_less_equal_setpoint2), Snackbar.LENGTH_LONG)
                        .show();
                    return false;
                }
            case 0:
                if (setpoint1Value >= setpoint2Value) {
                    return true;
                } else {
                    Snackbar
                        .make(mWriteVariableRecyclerView, getString(R.string.message_setpoint1_greater_equal_setpoint2), Snackbar.LENGTH_LONG)
                        .show();
                    return false;
                }
            case 2:
                if (setpoint1Value > setpoint2Value) {
                    return true;
                } else {
                    Snackbar
                        .make(mWriteVariableRecyclerView, getString(R.string.message_setpoint1_greater_setpoint2), Snackbar.LENGTH_LONG)
                        .show();
                    return false;
                }
            case 3:
                if (setpoint1Value > setpoint2Value) {
                    return true;
                } else {
                    Snackbar
                        .make(mWriteVariableRecyclerView, getString(R.string.message_setpoint1_greater_setpoint2), Snackbar.LENGTH_LONG)
                        .show();
                    return false;
                }
            default:
                // Any other type stops with an exception rather than returning false.
                throw new InvalidParameterException("Channel Alarm Type must be between 0 and 3. Found: " + alarmTypeValue.getValue(Short.class));
        }
    }

    @Override
    public void updateAlarmListStatus(List<VirtualAlarm> alarmStatusList) {
        // Takes the alarm list handed back from an edit and marks the screen as changed.
        mAdapter.setVirtualAlarmList(alarmStatusList);
        isPendingChanges = true;
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void updatedAlarmStatus(List<ModBusValue> valueList, boolean saveAndGoBack) {
        mInitialValues = valueList;
        // In global mode the rows were written from the set-point fields, not from the adapter, so
        // the alarm list is rebuilt from the values read back.
        if (mGlobalSettingSwitchCompat.isChecked()) {
            List<SharedVirtualAlarm> sharedVirtualAlarmList;
            if (setting.equalsIgnoreCase("conf.channel.virtualAlarm")) {
                sharedVirtualAlarmList = CollectionUtils.getChannelSharedAlarmList(currentMap, currentSharedMap, valueList, tcdConfiguredCount);
            } else {
                sharedVirtualAlarmList = CollectionUtils.getLoadSharedAlarmList(currentMap, currentSharedMap, valueList, tcdConfiguredCount);
            }
            mAdapter = new SharedVirtualAlarmAdapter(getContext(), sharedVirtualAlarmList, this);
            mWriteVariableRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mWriteVariableRecyclerView.setAdapter(mAdapter);
        }
        // notify adapters and set the new value
        mGroupAdapter.setValueList(valueList);
        // Value and initial lists are set to the same list, so the group form shows no pending
        // difference.
        mGroupAdapter.setInitialValueList(valueList);

        // Assumes updateData opened the dialog for this write.
        mUpdatingProgressDialog.dismiss();
        Snackbar.make(mWriteVariableRecyclerView, getString(R.string.message_update_completed), Snackbar.LENGTH_SHORT).show();
        isPendingChanges = false;
        getActivity().invalidateOptionsMenu();

        // Only the Up-confirm path passes true, finishing the deferred back navigation.
        if (saveAndGoBack) {
            getActivity().onBackPressed();
            presenter.scrollViewToPreviousY();
        }
    }

    @Override
    public void onAlarmClicked(List<VirtualAlarm> alarmStatusList) {
        // Sends the clicked group's alarms to the edit screen under REQUEST_CODE_EDIT_ALARM.
        startActivityForResult(new PocketKnifeAppIntent(getContext())
            .getEditSharedVirtualAlarmIntent(alarmStatusList, connectionType),
            REQUEST_CODE_EDIT_ALARM);
    }

    @Override
    public void onDisconnected() {
        // On disconnect, the progress layout and the alarm list are hidden.
        mProgressBarLayout.setVisibility(View.GONE);
        mWriteVariableRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onWifiNotEnabled() {

    }

    @Override
    public void onBluetoothNotEnabled() {

    }

    @Override
    public void onBluetoothNotSupported() {

    }

    @Override
    public void onWifiDeviceList(List<ScanDevice> scanDeviceList) {

    }

    @Override
    public void onConnectionFailed(Device failedDevice) {

    }

    @Override
    public void onConnected() {

    }

    @Override
    public void onDeviceIdentifying() {

    }

    @Override
    public void onDeviceIdentified(DeviceJson deviceJson) {
        // Once the device is identified, the alarm values are loaded again from the start.
        mProgressBarLayout.setVisibility(View.VISIBLE);
        retrieveAlarmVariables(setting);
    }

    @Override
    public void onOptoProgNotFound() {

    }

    @Override
    public void onProgressUpdate(int current, int total) {
        // Integer percent. For example, 3 of 8 gives 300 / 8 = 37. A total of 0 throws
        // ArithmeticException.
        mProgressBar.setProgress(current * 100 / total);
    }

    @Override
    public void showErrorWriting() {

    }

    @Override
    public void onSettingValueChanged() {
        // Any change in the group form marks changes as pending and shows Save.
        isPendingChanges = true;
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onSettingValueChanged(ModBusValue modBusValue) {
        // The changed value itself is not used; only the pending flag is set.
        isPendingChanges = true;
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onChangedTimezone(ModBusValue modBusValue, List<ModBusValue> timeZoneList) {

    }

    @Override
    public void onOpenFilterSetting(String setting) {

    }
}
