/*
 * Shows and edits the shared virtual alarms of an offline configuration, either the channel alarms
 * or the load alarms, chosen by whether `setting` equals "conf.channel.virtualAlarm" ignoring
 * case. Loading runs from onViewCreated to the presenter, and results come back through the view
 * callbacks: loadAlarmStatus, then showAlarmStatus, which builds two lists. The alarm list comes
 * from OfflineSharedVirtualAlarmAdapter and the setting groups from
 * OfflineWriteVariableGroupAdapter. Any edit sets isPendingChanges, which both shows the save menu
 * item and makes Home ask for confirmation. Saving turns the widgets into ModBusValue entries for
 * presenter.updateAlarmStatus, and updatedAlarmStatus then resets the baseline and the pending
 * flag.
 */
package us.cyvinia.ucsmobile.configuration.offline.setting.sharedvirtualalarm;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.google.common.collect.Maps;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.security.InvalidParameterException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.UcsMobileApplication;
import us.cyvinia.ucsmobile.base.view.BaseMvpFragment;
import us.cyvinia.ucsmobile.configuration.offline.DaggerOfflineConfigurationComponent;
import us.cyvinia.ucsmobile.configuration.offline.OfflineConfigurationComponent;
import us.cyvinia.ucsmobile.configuration.offline.setting.edit.OfflineWriteVariableGroupAdapter;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.WriteVariableAdapter;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.sharedvirtualalarm.SharedVirtualAlarmFragment;
import us.cyvinia.ucsmobile.dagger.ContextModule;
import us.cyvinia.ucsmobile.model.bluetooth.FormatType;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.model.setting.VirtualAlarm;
import us.cyvinia.ucsmobile.model.virtualalarm.SharedVirtualAlarm;
import us.cyvinia.ucsmobile.persistance.Configuration;
import us.cyvinia.ucsmobile.pocketknife.PocketKnifeAppIntent;
import us.cyvinia.ucsmobile.utils.CollectionUtils;
import us.cyvinia.ucsmobile.utils.DialogUtils;
import us.cyvinia.ucsmobile.utils.GsonUtils;
import us.cyvinia.ucsmobile.utils.InputFilterMaxAfterBeforeDecimal;
import us.cyvinia.ucsmobile.utils.KeyboardUtils;
import us.cyvinia.ucsmobile.utils.LocaleUtils;
import us.cyvinia.ucsmobile.utils.NumberUtils;
import us.cyvinia.ucsmobile.utils.StringUtils;
import us.cyvinia.ucsmobile.utils.mapping.wm.ReadWriteVar;

public class OfflineSharedVirtualAlarmFragment
        extends BaseMvpFragment<OfflineSharedVirtualAlarmView, OfflineSharedVirtualAlarmPresenter>
        implements OfflineSharedVirtualAlarmView,
        OfflineSharedVirtualAlarmAdapter.SharedVirtualAlarmListener,
        WriteVariableAdapter.WriteVariableAdapterListener {

    @BindView(R.id.shared_setting_layout)
    LinearLayout mAlarmSharedSettingBodyLayout;
    @BindView(R.id.shared_setting_card_view)
    CardView mAlarmSharedSettingCardView;
    @BindView(R.id.write_variable_recycler_view)
    RecyclerView mWriteVariableRecyclerView;
   @BindView(R.id.set_point_1_edittext)
   MaterialEditText mSetPoint1EditText;
   @BindView(R.id.set_point_2_edittext)
   MaterialEditText mSetPoint2EditText;
   @BindView(R.id.all_alarms_switch)
   SwitchCompat mAllAlarmsSwitchCompat;
    @BindView(R.id.shared_alarm_helper)
    TextView mGlobalSettingHelperTextView;
    @BindView(R.id.shared_alarm_switch)
    SwitchCompat mGlobalSettingSwitchCompat;
    @BindView(R.id.progress_bar_loading)
    MaterialProgressBar mProgressBar;
    @BindView(R.id.progress_bar_text_view)
    TextView mProgressBarTextView;
    @BindView(R.id.progress_bar_layout)
    LinearLayout mProgressBarLayout;
    /**
     * Holds the setting-group rows; its bound view holders supply extra ModBusValues when saving,
     * and the alarm type read during validation.
     */
    private OfflineWriteVariableGroupAdapter mGroupAdapter;
    @BindView(R.id.setting_group_recycler_view)
    RecyclerView mSettingGroupRecyclerView;
    @BindView(R.id.group_layout)
    RelativeLayout mGroupLayout;
    public static final String TAG = "OfflineSharedVirtualAlarmFragment";
    /**
     * Set from the fragment arguments by OfflineSharedVirtualAlarmFragmentBuilder.injectArguments;
     * used as the title key and to pick the channel or load branch everywhere.
     */
    String setting;
    /**
     * Optional; when present, write variables are loaded against the map parsed from its JSON
     * instead of plainly.
     */
    Configuration configuration;
    /**
     * Passed through to the CollectionUtils builders of the shared alarm list.
     */
    int tcdConfiguredCount;
    boolean isEditMode;
    private OfflineSharedVirtualAlarmAdapter mAdapter;
    /**
     * A copy taken before not-readable entries are removed from the incoming map, so it still
     * contains them.
     */
    private Map<String, ReadWriteVar> currentMap;
    /**
     * Entries whose normalized key passes isNotReadable; used here only to strip those keys from
     * the caller's map.
     */
    private LinkedHashMap<String, ReadWriteVar> currentNotReadableMap;
    /**
     * True while there are unsaved edits; onCreateOptionsMenu shows the save item only then, and
     * Home asks for confirmation only then.
     */
    private boolean isPendingChanges;
    private Map<String, ReadWriteVar> currentSharedMap;
    /**
     * Baseline values from the last load or save, handed to the presenter with the edited list on
     * each save.
     */
    private List<ModBusValue> mInitialValues;
    /**
     * Built in injectDependencies, which has to run before createPresenter reads it.
     */
    private OfflineConfigurationComponent mOfflineConfigurationComponent;

    public OfflineSharedVirtualAlarmFragment() {
    }

    @Override protected int getLayoutRes() {
        return R.layout.fragment_shared_virtual_alarm;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needed so onCreateOptionsMenu is called for this fragment at all.
        setHasOptionsMenu(true);
        mWriteVariableRecyclerView.setNestedScrollingEnabled(false);
        mSettingGroupRecyclerView.setNestedScrollingEnabled(false);
        // Starts the load; `setting` must already be injected here, since a null value fails at
        // equalsIgnoreCase.
        retrieveAlarmVariables(setting);
    }

    @Override public OfflineSharedVirtualAlarmPresenter createPresenter() {
        // Depends on injectDependencies having already built the component; otherwise this
        // dereferences null.
        return mOfflineConfigurationComponent.sharedVirtualAlarmPresenter();
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Each invalidateOptionsMenu call elsewhere re-runs this, so the save item appears or
        // disappears with isPendingChanges.
        if (isPendingChanges) {
            inflater.inflate(R.menu.setting, menu);
        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.save_data_menu:
                // Saves but stays on the screen; the false flag travels through the presenter to
                // updatedAlarmStatus, which then skips onBackPressed.
                updateData(false);
                return true;
            case android.R.id.home:
                if (isPendingChanges) {
                    showConfirmDialog();
                } else {
                    getActivity().onBackPressed();
                }
                return true;
            default:
                // If we got here, the user's action was not recognized.
                // Invoke the superclass to handle it.
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Offers three choices. Positive saves with goBack true, so updatedAlarmStatus leaves the
     * screen after the write. Negative clears the pending flag, discarding the edits, and goes
     * back. Neutral leaves everything as it is.
     */
    public void showConfirmDialog() {
        DialogUtils.showConfirmSaveDialog(getContext(), new DialogUtils.DialogListener() {
            @Override public void onPositiveButtonClicked(DialogInterface dialogInterface) {
                updateData(true);
            }

            @Override public void onNegativeButtonClicked(DialogInterface dialogInterface) {
                // Cleared first so that the back navigation does not meet pending changes again.
                isPendingChanges = false;
                getActivity().onBackPressed();
            }

            @Override public void onNeutralButtonClicked(DialogInterface dialogInterface) {
            }
        });
    }

    @Override public void onResume() {
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar()
                                           .setTitle(StringUtils.getLocalizedStringFromKey(
                                                   getContext(), setting));

    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Subscriptions started by the presenter are dropped once the views they would update are
        // gone.
        presenter.clearSubscriptions();
    }

    @Override protected void injectDependencies() {
        super.injectDependencies();
        // The component is created from the application's component plus a ContextModule for this
        // fragment's context.
        mOfflineConfigurationComponent = DaggerOfflineConfigurationComponent.builder()
                                                                            .appComponent(
                                                                                    UcsMobileApplication
                                                                                            .getAppComponents())
                                                                            .contextModule(
                                                                                    new ContextModule(
                                                                                            getContext()))
                                                                            .build();
    }

    /**
     * Hides all content and shows only the progress layout; showAlarmStatus reverses exactly these
     * four views.
     */
    @Override public void showLoading() {
        mAlarmSharedSettingCardView.setVisibility(View.GONE);
        mWriteVariableRecyclerView.setVisibility(View.GONE);
        mSettingGroupRecyclerView.setVisibility(View.GONE);
        mProgressBarLayout.setVisibility(View.VISIBLE);
    }

    @Override public void showErrorWriting() {
    }

    /**
     * Routes to the presenter's channel or load retrieval. Any string other than
     * "conf.channel.virtualAlarm" (ignoring case) takes the load branch.
     */
    @Override public void retrieveAlarmVariables(String alarmsSharedSetting) {
        if (alarmsSharedSetting.equalsIgnoreCase("conf.channel.virtualAlarm")) {
            presenter.retrieveChannelAlarmStatus(alarmsSharedSetting);
        }
        else {
            presenter.retrieveLoadAlarmStatus(alarmsSharedSetting);
        }
    }

    @Override public void loadAlarmStatus(Map<String, ReadWriteVar> alarmVariablesMap,
            Map<String, ReadWriteVar> sharedAlarmVariablesMap) {
        currentMap = new LinkedHashMap<>(alarmVariablesMap);
        currentSharedMap = sharedAlarmVariablesMap;
        Map<String, ReadWriteVar> completeMap = Maps.newHashMap(currentMap);
        // On a key present in both maps, putAll keeps the shared map's ReadWriteVar.
        completeMap.putAll(currentSharedMap);

        currentNotReadableMap = new LinkedHashMap<>();
        for (Map.Entry<String, ReadWriteVar> entry : alarmVariablesMap.entrySet()) {
            // The key is normalized by StringUtils before the test, so numbered variants of one
            // key are judged alike.
            if (isNotReadable(
                    StringUtils.removeModuleNameFromKeyStringAndEndingNumber(entry.getKey()))) {
                currentNotReadableMap.put(entry.getKey(), entry.getValue());
            }
        }
        // Removes the not-readable keys from the caller's map object only; currentMap,
        // currentSharedMap and completeMap are untouched.
        alarmVariablesMap.keySet().removeAll(currentNotReadableMap.keySet());

        // With a stored configuration, the presenter receives both the variable map and the map
        // parsed from the configuration's JSON; without one, it receives only the variable map.
        if (configuration != null) {
            presenter.loadWriteVariablesFromConfiguration(completeMap,
                    GsonUtils.getConfigurationMapFromJsonString(
                            configuration.getConfigurationJson()));
        }
        else {
            presenter.loadWriteVariables(completeMap);
        }
    }

    /**
     * Matches profibus profile keys that also mention endianness, electrical, totalizer or status,
     * and any key containing "conf.profibus.addr.write". Because && binds tighter than ||, the
     * address test stands alone. For example, "conf.profibus.profile.status" gives true,
     * "conf.profibus.profile.name" gives false, and "x.conf.profibus.addr.write" gives true.
     */
    private boolean isNotReadable(String key) {
        if (key.contains("conf.profibus.profile") && (key.contains("endianness") || key.contains(
                "electrical") || key.contains("totalizer") || key.contains("status"))
                || key.contains("conf.profibus.addr.write")) {
            return true;
        }
        return false;
    }

    @Override public void showAlarmStatus(List<ModBusValue> valueList) {
        mAlarmSharedSettingCardView.setVisibility(View.VISIBLE);
        mWriteVariableRecyclerView.setVisibility(View.VISIBLE);
        mSettingGroupRecyclerView.setVisibility(View.VISIBLE);
        mProgressBarLayout.setVisibility(View.GONE);
        // Kept as the baseline that updateData sends with the edited list.
        this.mInitialValues = valueList;

        List<SharedVirtualAlarm> alarmList;
        if (setting.equalsIgnoreCase("conf.channel.virtualAlarm")) {
            // The channel or load list is built from the full alarm map, the shared map, the
            // loaded values and tcdConfiguredCount.
            alarmList = CollectionUtils.getChannelSharedAlarmList(currentMap, currentSharedMap,
                    valueList, tcdConfiguredCount);
        }
        else {
            alarmList = CollectionUtils.getLoadSharedAlarmList(currentMap, currentSharedMap,
                    valueList, tcdConfiguredCount);
        }
        mAdapter = new OfflineSharedVirtualAlarmAdapter(getContext(), alarmList, this);
        mWriteVariableRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mWriteVariableRecyclerView.setAdapter(mAdapter);

        // Re-runs on every showAlarmStatus call, which also resets both set-point fields to zero.
        initGlobalSettingCard();

        mGroupAdapter = new OfflineWriteVariableGroupAdapter(getContext(),
                CollectionUtils.getOfflineWriteVariableGroupList(currentSharedMap, valueList), this);
        mSettingGroupRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mSettingGroupRecyclerView.setAdapter(mGroupAdapter);
    }

    private void initGlobalSettingCard() {
        initSetPointEditText(mSetPoint1EditText);
        initSetPointEditText(mSetPoint2EditText);
        // The listeners react only to later changes, so the first visibility of the body and the
        // helper text comes from the layout.
        mGlobalSettingSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                mAlarmSharedSettingBodyLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                mGlobalSettingHelperTextView.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            }
        });
        mAllAlarmsSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                mSetPoint1EditText.setEnabled(isChecked);
                mSetPoint2EditText.setEnabled(isChecked);
            }
        });
    }

    /**
     * Configures a field for signed decimal input. The accepted keys are the digits, the minus
     * sign and the decimal separator of the device locale, so typing "1,5" works under a comma
     * locale. Input is further limited by InputFilterMaxAfterBeforeDecimal with 2 and 12.
     */
    private void initSetPointEditText(MaterialEditText materialEditText) {
        materialEditText.setInputType(
                InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED
                        | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        materialEditText.setKeyListener(DigitsKeyListener.getInstance(
                "0123456789-" + LocaleUtils.getDecimalSeparator(getContext())));
        // Every field starts at zero each time it is configured.
        materialEditText.setText(StringUtils.getStringFromFloat(0f));
        materialEditText.setFilters(new InputFilter[] { new InputFilterMaxAfterBeforeDecimal(
                2,
                12) });
    }

    /**
     * Builds the full write list and passes it to the presenter with the baseline, setting and
     * configuration. goBack is forwarded so updatedAlarmStatus can leave the screen after a save
     * begun from the confirm dialog.
     */
    private void updateData(boolean goBack) {
        List<ModBusValue> updatedList;
        try {
            updatedList = getUpdatedModBusValues();
        } catch (IllegalArgumentException e) {
            // A set-point field holding no number is not saved.
            Snackbar.make(mWriteVariableRecyclerView, getString(R.string.label_not_a_number), Snackbar.LENGTH_LONG)
                    .show();
            return;
        }
        presenter.updateAlarmStatus(updatedList, mInitialValues, setting, configuration, goBack);
    }

    /**
     * Builds the write list in one of two modes. With the global switch on, the set-point text is
     * applied to every index of the first alarm's type: 96 channel or 48 load indices, three
     * values each, which gives 288 or 144 entries. The text is parsed with a scale factor of 100.
     * With the switch off, each VirtualAlarm in the adapter writes its own state, and the group
     * rows' values are appended in either mode.
     */
    private List<ModBusValue> getUpdatedModBusValues() {
        List<ModBusValue> updatedList = new ArrayList<>();
        if (mGlobalSettingSwitchCompat.isChecked()) {
            // Only the first shared alarm's type decides the key family; an empty alarm list makes
            // get(0) throw.
            SharedVirtualAlarm sharedVirtualAlarm = mAdapter.getAlarmList().get(0);
            switch (sharedVirtualAlarm.getType()) {
                case CHANNEL:
                    for (int i = 0; i < 96; i++) {
                        updatedList.add(new ModBusValue(
                                "conf.channelAlarm.enabled#" + i, FormatType.UINT,
                                (short) (mAllAlarmsSwitchCompat.isChecked() ? 1 : 0)));
                        updatedList.add(new ModBusValue(
                                "conf.channelAlarm.setPoint1#" + i, FormatType.FLOAT,
                                StringUtils.getFloatFromStringScaledFactor(getContext(),
                                        mSetPoint1EditText.getText().toString(), 100)));
                        updatedList.add(new ModBusValue(
                                "conf.channelAlarm.setPoint2#" + i, FormatType.FLOAT,
                                StringUtils.getFloatFromStringScaledFactor(getContext(),
                                        mSetPoint2EditText.getText().toString(), 100)));
                    }
                    break;
                case LOAD:
                    for (int i = 0; i < 48; i++) {
                        updatedList.add(new ModBusValue(
                                "conf.loadAlarm.enabled#" + i, FormatType.UINT,
                                (short) (mAllAlarmsSwitchCompat.isChecked() ? 1 : 0)));
                        updatedList.add(new ModBusValue(
                                "conf.loadAlarm.setPoint1#" + i, FormatType.FLOAT,
                                StringUtils.getFloatFromStringScaledFactor(getContext(),
                                        mSetPoint1EditText.getText().toString(), 100)));
                        updatedList.add(new ModBusValue(
                                "conf.loadAlarm.setPoint2#" + i, FormatType.FLOAT,
                                StringUtils.getFloatFromStringScaledFactor(getContext(),
                                        mSetPoint2EditText.getText().toString(), 100)));
                    }
                    break;
                default:
                    break;
            }
        }
        else {
            List<SharedVirtualAlarm> list = mAdapter.getAlarmList();
            for (SharedVirtualAlarm alarm : list) {
                switch (alarm.getType()) {
                    case CHANNEL:
                        for (VirtualAlarm virtualAlarm : alarm.getAlarmStatusList()) {
                            int index =
                                    StringUtils.getChannelSharedAlarmNumber(virtualAlarm.getName())
                                            - 1;
                            updatedList.add(new ModBusValue(
                                    "conf.channelAlarm.enabled#" + index, FormatType.UINT,
                                (short) (virtualAlarm.isEnabled() ? 1 : 0)));
                            updatedList.add(new ModBusValue(
                                    "conf.channelAlarm.setPoint1#" + index, FormatType.FLOAT,
                                    virtualAlarm.getSetPoint1()));
                            updatedList.add(new ModBusValue(
                                    "conf.channelAlarm.setPoint2#" + index, FormatType.FLOAT,
                                    virtualAlarm.getSetPoint2()));
                        }
                        break;
                    case LOAD:
                        for (VirtualAlarm virtualAlarm : alarm.getAlarmStatusList()) {
                            int index =
                                    StringUtils.getLoadSharedAlarmNumber(virtualAlarm.getName()) - 1;
                            updatedList.add(new ModBusValue(
                                    "conf.loadAlarm.enabled#" + index, FormatType.UINT,
                                (short) (virtualAlarm.isEnabled() ? 1 : 0)));
                            updatedList.add(new ModBusValue(
                                    "conf.loadAlarm.setPoint1#" + index, FormatType.FLOAT,
                                    virtualAlarm.getSetPoint1()));
                            updatedList.add(new ModBusValue(
                                    "conf.loadAlarm.setPoint2#" + index, FormatType.FLOAT,
                                    virtualAlarm.getSetPoint2()));
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        // Reads from bound view holders, so every group row must be laid out when this runs;
        // RecyclerView returns null for a position that has no laid-out holder.
        for (int i = 0; i < mGroupAdapter.getItemCount(); i++) {
            OfflineWriteVariableGroupAdapter.ViewHolder viewHolder =
                    (OfflineWriteVariableGroupAdapter.ViewHolder) mSettingGroupRecyclerView.
                            findViewHolderForAdapterPosition(
                                    i);
            updatedList.addAll(viewHolder.getModBusValues());
        }
        return updatedList;
    }

    /**
     * Replaces the adapter's alarms with the edited ones and raises the pending flag;
     * invalidateOptionsMenu then brings back the save item.
     */
    @Override public void updateAlarmListStatus(List<VirtualAlarm> alarms) {
       mAdapter.setVirtualAlarmList(alarms);
        isPendingChanges = true;
        getActivity().invalidateOptionsMenu();
    }

    /**
     * After validation, copies the switch state and both set points from the global card into
     * every VirtualAlarm of every shared alarm, then marks the changes as pending.
     */
    public void onApplySharedButtonClicked() {
        KeyboardUtils.hideKeyboard(mWriteVariableRecyclerView);
        if (areSetPointsValid()) {
           List<SharedVirtualAlarm> list = mAdapter.getAlarmList();
            for (SharedVirtualAlarm alarm : list) {
                for (VirtualAlarm virtualAlarm : alarm.getAlarmStatusList()) {
                    virtualAlarm.setEnabled(mAllAlarmsSwitchCompat.isChecked());
                    try {
                        // Parsed per alarm without scaling. If parsing fails, setEnabled has
                        // already been applied and the exception is only printed.
                        virtualAlarm.setSetPoint1(NumberUtils.getFloatLocaleAware(mSetPoint1EditText.getText().toString()));
                        virtualAlarm.setSetPoint2(NumberUtils.getFloatLocaleAware(mSetPoint2EditText.getText().toString()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
            mAdapter.setAlarmList(list);
            mAdapter.notifyDataSetChanged();
            isPendingChanges = true;
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * Validates the two set points against the alarm type found among the group rows' values.
     * Types 0 and 1 allow equal values (0 needs sp1 >= sp2, 1 needs sp1 <= sp2), while 2 and 3
     * need sp1 strictly greater. For example, 5 and 5 pass for type 0 but fail for type 2. Every
     * rejection shows a snackbar and returns false.
     */
    private boolean areSetPointsValid() {
        List<ModBusValue> modBusValueList = new ArrayList<>();
        for (int i = 0; i < mGroupAdapter.getItemCount(); i++) {
            OfflineWriteVariableGroupAdapter.ViewHolder viewHolder =
                    (OfflineWriteVariableGroupAdapter.ViewHolder) mSettingGroupRecyclerView.findViewHolderForAdapterPosition(i);
            modBusValueList.addAll(viewHolder.getModBusValues());
        }
        // Guava's Iterables.find throws NoSuchElementException when no alarm-type value is among
        // the group values.
        ModBusValue alarmTypeValue = Iterables.find(modBusValueList, new Predicate<ModBusValue>() {
            @Override
            public boolean apply(ModBusValue input) {
                boolean isChannel = setting.equalsIgnoreCase("conf.channel.virtualAlarm");
                return input.getKey().equals(isChannel ? "conf.channel.alarmType" : "conf.load.alarmType");
            }
        });
        float setPoint1;
        float setPoint2;
        try {
            setPoint1 = StringUtils.getFloatFromString(getContext(), mSetPoint1EditText.getText()
                                                                                 .toString());
            setPoint2 = StringUtils.getFloatFromString(getContext(), mSetPoint2EditText.getText()
                                                                                 .toString());
        } catch (IllegalArgumentException e) {
            // A field holding no number, such as "" or "-", changes no alarm.
            Snackbar.make(mWriteVariableRecyclerView, getString(R.string.label_not_a_number), Snackbar.LENGTH_LONG)
                    .show();
            return false;
        }
        switch (alarmTypeValue.getValue(Short.class)) {
            case 0:
                if (setPoint1 < setPoint2) {
                    Snackbar.make(mWriteVariableRecyclerView,
                            getString(R.string.message_setpoint1_greater_equal_setpoint2), Snackbar.LENGTH_LONG)
                            .show();
                    return false;
                }
                return true;
            case 1:
                if (setPoint1 > setPoint2) {
                    Snackbar.make(mWriteVariableRecyclerView,
                            getString(R.string.message_setpoint1_less_equal_setpoint2), Snackbar.LENGTH_LONG)
                            .show();
                    return false;
                }
                return true;
            case 2:
                if (setPoint1 <= setPoint2) {
                    Snackbar.make(mWriteVariableRecyclerView,
                            getString(R.string.message_setpoint1_greater_setpoint2), Snackbar.LENGTH_LONG)
                            .show();
                    return false;
                }
                return true;
            case 3:
                if (setPoint1 <= setPoint2) {
                    Snackbar.make(mWriteVariableRecyclerView,
                            getString(R.string.message_setpoint1_greater_setpoint2), Snackbar.LENGTH_LONG)
                            .show();
                    return false;
                }
                return true;
            default:
                // Any type outside 0 to 3 aborts with an exception instead of returning false.
                throw new InvalidParameterException("Channel Alarm Type must be between 0 and 3. Found: " + alarmTypeValue.getValue(Short.class));

        }
    }

    /**
     * Runs once a save has been written. The saved list becomes the new baseline. In global mode,
     * the alarm list is rebuilt from it so the rows show the bulk values.
     */
    @Override public void updatedAlarmStatus(List<ModBusValue> writeVariables, boolean goToConfigurationDetail) {
        mInitialValues = writeVariables;
        if (mGlobalSettingSwitchCompat.isChecked()) {
            List<SharedVirtualAlarm> alarmList;
            if (setting.equalsIgnoreCase("conf.channel.virtualAlarm")) {
                alarmList = CollectionUtils.getChannelSharedAlarmList(currentMap,
                        currentSharedMap, writeVariables, tcdConfiguredCount);
            }
            else {
                alarmList = CollectionUtils.getLoadSharedAlarmList(currentMap, currentSharedMap,
                        writeVariables, tcdConfiguredCount);
            }
            mAdapter = new OfflineSharedVirtualAlarmAdapter(getContext(), alarmList, this);
            mWriteVariableRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mWriteVariableRecyclerView.setAdapter(mAdapter);
        }

        // The current and initial lists of the group adapter are set to the same saved list.
        mGroupAdapter.setValueList(writeVariables);
        mGroupAdapter.setInitialValueList(writeVariables);
        // Clearing the flag hides the save item after the menu is redrawn; the optional back
        // navigation follows, for saves begun from the confirm dialog.
        isPendingChanges = false;
        getActivity().invalidateOptionsMenu();
        if (goToConfigurationDetail) {
            getActivity().onBackPressed();
        }
    }

    @Override public void onAlarmClicked(List<VirtualAlarm> alarmStatusList) {
        // Opens the shared-alarm editor for the clicked alarm's statuses; the result is tagged
        // with SharedVirtualAlarmFragment.REQUEST_CODE_EDIT_ALARM.
        Intent intent = new PocketKnifeAppIntent(getContext()).getEditSharedVirtualAlarmIntent(alarmStatusList);
        startActivityForResult(intent, SharedVirtualAlarmFragment.REQUEST_CODE_EDIT_ALARM);
    }


    /**
     * Time zone changes from the group rows are ignored here.
     */
    @Override public void onChangedTimezone(ModBusValue value, List<ModBusValue> data) {
    }

    /**
     * A group row edit marks pending changes and redraws the menu so the save item shows; the
     * overload at the end with a value does nothing.
     */
    @Override public void onSettingValueChanged() {
        isPendingChanges = true;
        getActivity().invalidateOptionsMenu();
    }

    @Override public void onOpenFilterSetting(String filter) {
    }

    @Override public void onSettingValueChanged(ModBusValue value) {
    }

}
