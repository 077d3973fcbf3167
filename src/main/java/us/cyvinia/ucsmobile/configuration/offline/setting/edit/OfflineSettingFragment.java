/*
 * Shows one block of a stored configuration as grouped, editable variables and saves edits through
 * the presenter without a live device. onViewCreated asks the presenter for the block's variables.
 * The presenter calls back loadWriteVariables, which sets aside keys whose values are not read,
 * and then showWriteVariables, which adds computed values for those keys and builds the group
 * adapter. Adapter callbacks edit the adapter's value list, set isPendingChanges and rebuild the
 * menu. Saving validates every group, gathers values from the view holders and hands them to the
 * presenter, whose updatedWriteVariables callback resets the pending state. mAdapterGroup,
 * currentMap and currentNotReadableMap are null until the load and show callbacks have run.
 */
package us.cyvinia.ucsmobile.configuration.offline.setting.edit;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import butterknife.BindView;
import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.UcsMobileApplication;
import us.cyvinia.ucsmobile.base.view.BaseMvpFragment;
import us.cyvinia.ucsmobile.configuration.offline.DaggerOfflineConfigurationComponent;
import us.cyvinia.ucsmobile.configuration.offline.OfflineConfigurationComponent;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.WriteVariableAdapter;
import us.cyvinia.ucsmobile.dagger.ContextModule;
import us.cyvinia.ucsmobile.model.bluetooth.FormatType;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.model.setting.PageSelectorElement;
import us.cyvinia.ucsmobile.persistance.Configuration;
import us.cyvinia.ucsmobile.pocketknife.PocketKnifeAppIntent;
import us.cyvinia.ucsmobile.utils.CollectionUtils;
import us.cyvinia.ucsmobile.utils.DeviceUtils;
import us.cyvinia.ucsmobile.utils.DialogUtils;
import us.cyvinia.ucsmobile.utils.GsonUtils;
import us.cyvinia.ucsmobile.utils.KeyboardUtils;
import us.cyvinia.ucsmobile.utils.StringUtils;
import us.cyvinia.ucsmobile.utils.mapping.wm.ReadWriteVar;
import us.cyvinia.ucsmobile.utils.mapping.wm.profilecustom.StringValuesVar;

public class OfflineSettingFragment extends BaseMvpFragment<OfflineWriteVariableView, OfflineWriteVariablePresenter>
        implements OfflineWriteVariableView, WriteVariableAdapter.WriteVariableAdapterListener {

    public static final String TAG = "OfflineSettingFragment";
    /**
     * Built in injectDependencies and read only by createPresenter, so injection must happen
     * before the presenter is created.
     */
    private OfflineConfigurationComponent mOfflineConfigurationComponent;
    /**
     * Assigned in showWriteVariables; every edit and save method reads it and so needs the
     * variables to have been shown first.
     */
    private OfflineWriteVariableGroupAdapter mAdapterGroup;

    /**
     * isEditMode, setting, alarmKey and configuration are filled from the arguments bundle by
     * OfflineSettingFragmentBuilder.injectArguments; setting is the block key and is required,
     * alarmKey and configuration may stay null.
     */
    boolean isEditMode;
    String setting;
    String alarmKey;
    Configuration configuration;

    @BindView(R.id.write_variable_recycler_view)
    RecyclerView mWriteVariableRecyclerView;

    @BindView(R.id.progress_bar_view)
    LinearLayout mProgressBarLayout;

    @BindView(R.id.white_progress_bar)
    MaterialProgressBar mProgressBar;

    @BindView(R.id.progress_text_view)
    TextView mProgressBarTextView;

    /**
     * Copy of every variable received in loadWriteVariables, including the not-readable ones, used
     * for group building and sub labels.
     */
    private LinkedHashMap<String, ReadWriteVar> currentMap;
    /**
     * Subset of currentMap whose keys isNotReadable accepts; showWriteVariables gives each of them
     * a computed initial value.
     */
    private LinkedHashMap<String, ReadWriteVar> currentNotReadableMap;
    /**
     * Set by every edit callback and cleared after a save or a discard; it selects the menu and
     * decides whether leaving asks for confirmation.
     */
    public boolean isPendingChanges = false;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_setting;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        // Nested scrolling is disabled, and the list is shown with the progress bar hidden until
        // showLoading says otherwise.
        mWriteVariableRecyclerView.setNestedScrollingEnabled(false);
        mWriteVariableRecyclerView.setVisibility(View.VISIBLE);
        mProgressBarLayout.setVisibility(View.GONE);

        // A non-null alarmKey selects the two-argument lookup, with alarmKey as the sub-block
        // inside setting.
        if(this.alarmKey != null)
            retrieveWriteVariables(setting, alarmKey);
        else
            retrieveWriteVariables(setting);

    }

    @Override
    protected void injectDependencies() {
        super.injectDependencies();
        // Combines the application component with a context module for this fragment's context.
        mOfflineConfigurationComponent = DaggerOfflineConfigurationComponent.builder()
                .appComponent(UcsMobileApplication.getAppComponents())
                .contextModule(new ContextModule(getContext()))
                .build();
    }

    @Override
    public OfflineWriteVariablePresenter createPresenter() {
        return mOfflineConfigurationComponent.writeVariablePresenter();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Module blocks always get a menu, with the pending variant once edits exist; any other
        // block has no menu until an edit sets isPendingChanges. invalidateOptionsMenu calls from
        // the edit and save methods rebuild it.
        if(this.setting.contains("conf.module.")){
            if(!isPendingChanges)
                inflater.inflate(R.menu.offline_setting, menu);
            else
                inflater.inflate(R.menu.offline_setting_pending, menu);
        } else {
            if(isPendingChanges)
                inflater.inflate(R.menu.setting, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The keyboard is hidden first so a field still being edited does not stay open
                // over the dialog or the previous screen.
                KeyboardUtils.hideKeyboard(mWriteVariableRecyclerView);
                // Unsaved edits trigger the save/discard dialog instead of leaving directly.
                if(isPendingChanges)
                    showConfirmDialog();
                else
                    getActivity().onBackPressed();
                return true;
            case R.id.delete_module_menu:
                deleteModule();
                return true;
            case R.id.save_data_menu:
                KeyboardUtils.hideKeyboard(mWriteVariableRecyclerView);
                // Saves only if every group's view holder passes validation; true asks
                // updatedWriteVariables to leave the screen after the save.
                if(isValid())
                    updateData(true);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(StringUtils.getLocalizedStringFromKey(getContext(), setting));
    }

    @Override
    public void onDestroy() {
        // The presenter's subscription is cleared before the fragment's own teardown.
        presenter.clearSubscription();
        super.onDestroy();
    }

    @Override
    public void showError() {

    }

    @Override
    public void showLoading(){
        // Hides the list while the progress layout is shown; showWriteVariables reverses both.
        mWriteVariableRecyclerView.setVisibility(View.GONE);
        mProgressBarLayout.setVisibility(View.VISIBLE);
    }

    public void showConfirmDialog(){
        DialogUtils.showConfirmSaveDialog(getContext(), new DialogUtils.DialogListener() {
            @Override
            public void onPositiveButtonClicked(DialogInterface dialog) {
                // An invalid form keeps the user on the screen, because updateData is skipped and
                // the dialog callback returns.
                if(isValid())
                    updateData(true);
            }

            @Override
            public void onNegativeButtonClicked(DialogInterface dialog) {
                // Discarding drops the pending flag before going back, so the edits are abandoned
                // without a second prompt.
                isPendingChanges = false;
                getActivity().onBackPressed();
            }

            @Override
            public void onNeutralButtonClicked(DialogInterface dialog) {}
        });
    }

    @Override
    public void retrieveWriteVariables(String block) {
        presenter.retrieveWriteVariables(block);
    }

    @Override
    public void retrieveWriteVariables(String block, String subBlock) {
        presenter.retrieveWriteVariables(block, subBlock);
    }

    @Override
    public void loadWriteVariables(Map<String, ReadWriteVar> writeVariableMap) {
        // currentMap is copied before writeVariableMap is trimmed below, so it still holds the
        // not-readable keys.
        currentMap = new LinkedHashMap<>(writeVariableMap);
        currentNotReadableMap = new LinkedHashMap<>();
        for(final Map.Entry<String, ReadWriteVar> mapEntry : writeVariableMap.entrySet()){
            // Matching uses the key with the module name and ending number removed, so the same
            // rule applies to every numbered or module copy of a key.
            String baseKey = StringUtils.removeModuleNameFromKeyStringAndEndingNumber(mapEntry.getKey());
            if(isNotReadable(baseKey)){
                currentNotReadableMap.put(mapEntry.getKey(), mapEntry.getValue());
            }
        }
        // Removes the not-readable keys from the caller's map itself, so the presenter receives
        // only keys that are loaded normally.
        writeVariableMap.keySet().removeAll(currentNotReadableMap.keySet());

        // With a stored configuration, the presenter also receives the configuration map parsed
        // from its JSON; without one it loads the variables alone.
        if(this.configuration != null)
            presenter.loadWriteVariablesFromConfiguration(writeVariableMap, GsonUtils.getConfigurationMapFromJsonString(this.configuration.getConfigurationJson()));
        else
            presenter.loadWriteVariables(writeVariableMap);
    }

    private boolean isNotReadable(String baseKey){
        // Because && binds tighter than ||, a key is not readable when it is a profibus profile
        // key mentioning endianness, electrical, totalizer or status, or when it contains
        // conf.profibus.addr.write. For example, conf.profibus.profile.status matches, and
        // conf.status does not.
        return (baseKey.contains("conf.profibus.profile")) &&
                (baseKey.contains("endianness") ||
                        baseKey.contains("electrical") ||
                        baseKey.contains("totalizer") ||
                        baseKey.contains("status")) ||
                baseKey.contains("conf.profibus.addr.write");
    }

    @Override
    public void showWriteVariables(List<ModBusValue> modBusValues) {
        // Entries for the not-readable keys are appended to the presenter's list as INT values, so
        // they appear in the groups even though no value was loaded for them.
        mWriteVariableRecyclerView.setVisibility(View.VISIBLE);
        mProgressBarLayout.setVisibility(View.GONE);
        for(Map.Entry<String, ReadWriteVar> mapEntry : currentNotReadableMap.entrySet()){
            modBusValues.add(new ModBusValue(
                    mapEntry.getKey(),
                    FormatType.INT,
                    getNotReadableInitialValue(
                            mapEntry.getKey(),
                            CollectionUtils.getProfibusValuesFromMap(currentMap, mapEntry.getKey()),
                            modBusValues)));
        }

        // Groups are derived from the full currentMap together with the values, which now include
        // the appended entries.
        mAdapterGroup = new OfflineWriteVariableGroupAdapter(getContext(), CollectionUtils.getOfflineWriteVariableGroupList(currentMap, modBusValues), this);
        mWriteVariableRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mWriteVariableRecyclerView.setAdapter(mAdapterGroup);

        // For an alarm sub-block, the listener removes itself on its first layout change, so the
        // presenter scrolls once after the rows are laid out and not on later layouts.
        if(alarmKey != null) {
            mWriteVariableRecyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    mWriteVariableRecyclerView.removeOnLayoutChangeListener(this);
                    presenter.scrollViewToTop();
                }
            });
        }
    }

    /**
     * Computes 0 or 1 for a not-readable profibus key from the loaded UINT values. Only keys
     * containing electrical or totalizer are examined; any other key gives 0. If no usable UINT
     * value exists, the result is 1. Otherwise the first such value is looked up in the values of
     * each StringValuesVar. The first entry containing it gives 0 when its type equals the key's
     * kind and 1 otherwise. Example: the first value is 3 and the entry listing 3 has type
     * electrical, so an electrical key gets 0 and a totalizer key gets 1.
     */
    private int getNotReadableInitialValue(String key, Map<String, StringValuesVar> valuesVarMap, List<ModBusValue> modBusValues){
        if(key.contains("electrical")) {
            List<ModBusValue> uintModBusValues = Lists.newArrayList(Iterables.filter(
                    modBusValues,
                    new Predicate<ModBusValue>() {
                        @Override
                        public boolean apply(@Nullable ModBusValue modBusValue) {
                            // Ignores address keys and values that are negative when read as a
                            // short.
                            return modBusValue.getFormatType() == FormatType.UINT && !modBusValue.getKey().contains("conf.profibus.addr") && modBusValue.getValue(Short.class) >= 0;
                        }
                    }));
            // With no candidate value to compare, the key gets 1.
            if(uintModBusValues.size() <= 0)
                return 1;
            for(Map.Entry<String, StringValuesVar> mapEntry : valuesVarMap.entrySet()) {
                if(mapEntry.getValue().getValues().keySet().contains(uintModBusValues.get(0).getValue(Short.class).intValue())) {
                   return !mapEntry.getValue().getType().equalsIgnoreCase("electrical") ? 1 : 0;
                }
            }
        }
        // An electrical key that found no matching entry reaches this check too, but it only runs
        // again if the key also contains totalizer; otherwise 0 is returned.
        if(key.contains("totalizer")) {
            List<ModBusValue> uintModBusValues = Lists.newArrayList(Iterables.filter(
                    modBusValues,
                    new Predicate<ModBusValue>() {
                        @Override
                        public boolean apply(@Nullable ModBusValue modBusValue) {
                            return modBusValue.getFormatType() == FormatType.UINT && !modBusValue.getKey().contains("conf.profibus.addr") && modBusValue.getValue(Short.class) >= 0;
                        }
                    }));
            if(uintModBusValues.size() <= 0)
                return 1;
            for(Map.Entry<String, StringValuesVar> mapEntry : valuesVarMap.entrySet()) {
                if(mapEntry.getValue().getValues().keySet().contains(uintModBusValues.get(0).getValue(Short.class).intValue())) {
                    return !mapEntry.getValue().getType().equalsIgnoreCase("totalizer") ? 1 : 0;
                }
            }
        }
        return 0;
    }

    @Override
    public void updatedWriteVariables(List<ModBusValue> modBusValues, boolean isFinish) {
        // The saved values become both the current and the initial list, so the next save starts
        // from what was just stored.
        mAdapterGroup.setValueList(modBusValues);
        mAdapterGroup.setInitialValueList(modBusValues);
        // The first values whose keys contain conf.variableType and conf.enabled are taken; the
        // alarm is announced only when both exist.
        final Optional<ModBusValue> modBusValueOptional = Iterables.tryFind(
                modBusValues,
                new Predicate<ModBusValue>() {
                    @Override
                    public boolean apply(@Nullable ModBusValue modBusValue) {
                    return modBusValue.getKey().contains("conf.variableType");
                    }
                });
        final Optional<ModBusValue> modBusValueEnabledOptional = Iterables.tryFind(
                modBusValues,
                new Predicate<ModBusValue>() {
                    @Override
                    public boolean apply(@Nullable ModBusValue modBusValue) {
                        return modBusValue.getKey().contains("conf.enabled");
                    }
                });
        if(modBusValueOptional.isPresent() && modBusValueEnabledOptional.isPresent())
            presenter.notifyAlarmChanged(currentMap.get(modBusValueOptional.get().getKey()).getSubLabel(),
                modBusValueOptional.get().getValue(Short.class),
                modBusValueEnabledOptional.get().getValue(Short.class) == 1);
        // Clearing the flag and rebuilding the menu removes the pending-changes menu after a save.
        isPendingChanges = false;
        getActivity().invalidateOptionsMenu();
        // On a finishing save the fragment leaves first, and then the presenter restores the
        // previous scroll position.
        if(isFinish) {
            getActivity().onBackPressed();
            presenter.scrollViewToPreviousY();
        }
    }


    @Override
    public void onSettingValueChanged(final ModBusValue updatedValue) {
        // The value is replaced in the adapter's list by matching keys, so the key must already be
        // present in the list.
        isPendingChanges = true;
        List<ModBusValue> newValues = mAdapterGroup.getValueList();

        int updateIndex = Iterables.indexOf(
                newValues,
                new Predicate<ModBusValue>() {
                    @Override
                    public boolean apply(@Nullable ModBusValue modBusValue) {
                        return (modBusValue.getKey().equals(updatedValue.getKey()));
                    }
                });

        // The updated list is stored back in the adapter before any refresh is requested.
        newValues.set(updateIndex, updatedValue);
        mAdapterGroup.setValueList(newValues);
        // Keys starting with MCPB refresh their whole profibus group, named by the key without its
        // electrical or else totalizer part. For example, MCPBelectrical1 and MCPBtotalizer1 both
        // give MCPB1, so a change to either one redraws the other.
        if(updatedValue.getKey().startsWith("MCPB")) {
            String groupKey = updatedValue.getKey().contains("electrical") ? updatedValue.getKey().replace("electrical", "") : updatedValue.getKey().replace("totalizer", "");
            mAdapterGroup.notifyDataSetChangedProfibus(groupKey);
        } else {
            mAdapterGroup.notifyDataSetChangedInside(updatedValue.getKey());
        }
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onChangedTimezone(final ModBusValue updatedValue, final List<ModBusValue> updatedTimestampValues){
        // Applies a timezone change together with the timestamp values it recomputed, and marks
        // the form as pending.
        isPendingChanges = true;
        List<ModBusValue> newValues = mAdapterGroup.getValueList();

        int updateIndex = Iterables.indexOf(
                newValues,
                new Predicate<ModBusValue>() {
                    @Override
                    public boolean apply(@Nullable ModBusValue modBusValue) {
                        return (modBusValue.getKey().equals(updatedValue.getKey()));
                    }
                });

        newValues.set(updateIndex, updatedValue);

        // Each timestamp value replaces the list entry with the same key, so each must already
        // exist there.
        for(ModBusValue updatedTimestampValue : updatedTimestampValues){

            int updateValueIndex = Iterables.indexOf(
                    newValues,
                    new Predicate<ModBusValue>() {
                        @Override
                        public boolean apply(@Nullable ModBusValue modBusValue) {
                            return (modBusValue.getKey().equals(updatedTimestampValue.getKey()));
                        }
                    });

            newValues.set(updateValueIndex, updatedTimestampValue);
        }
        mAdapterGroup.setValueList(newValues);
        // One refresh for the timezone key covers the whole change, since only the list contents
        // were swapped.
        mAdapterGroup.notifyDataSetChangedInside(updatedValue.getKey());

        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onOpenFilterSetting(final String key) {


        // Iterables.find throws when no value has the key conf.display.homePage, so the display
        // block must contain a home page value.
        List<ModBusValue> modBusValues = mAdapterGroup.getValueList();
        ModBusValue modBusHomePage = Iterables.find(
                modBusValues,
                new com.google.common.base.Predicate<ModBusValue>() {
                    @Override
                    public boolean apply(@Nullable ModBusValue modBusValue) {
                        return modBusValue.getKey().equalsIgnoreCase("conf.display.homePage");
                    }
                });
        final short idHomePage = modBusHomePage.getValue(Short.class);

            // Each page picker key becomes a selector element whose page id is the number after
            // the prefix, e.g. conf.display.page.picker3 gives page 3. For the enabling key, a
            // page counts as picked when its value is 1 or 2; for any other key, only when it is
            // 2. The raw value is kept as the previous value, and the page whose id equals the
            // home page id is flagged.
            List<PageSelectorElement> pageList = Lists.newArrayList(
                    Iterables.transform(Iterables.filter(
                            modBusValues,
                            new Predicate<ModBusValue>() {
                                @Override
                                public boolean apply(@Nullable ModBusValue modBusValue) {
                                    return modBusValue.getKey().startsWith("conf.display.page.picker");
                                }
                            }),
                            new Function<ModBusValue, PageSelectorElement>() {
                                @Nullable
                                @Override
                                public PageSelectorElement apply(@Nullable ModBusValue modBusValue) {
                                    int pageId = Integer.parseInt(modBusValue.getKey().split("conf.display.page.picker")[1]);
                                    return new PageSelectorElement(
                                            pageId,
                                            key.equalsIgnoreCase("conf.display.pageFilter.enabling") ?
                                                    (modBusValue.getValue(Short.class) == 1 || modBusValue.getValue(Short.class) == 2) :
                                                    modBusValue.getValue(Short.class) == 2,
                                            modBusValue.getValue(Short.class),
                                            pageId == idHomePage
                                    );
                                }
                            }
                    )
            );

        // The page picker screen is started with the key and the built list.
        startActivity(new PocketKnifeAppIntent(this.getContext()).getPagePickerIntent(key, pageList), null);
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void updatePagePicked(String key, List<PageSelectorElement> pageList) {

        // Rebuilds all page picker values from the selector list; the old entries are removed and
        // the new ones are appended at the end of the value list.
        isPendingChanges = true;
        List<ModBusValue> newValues = mAdapterGroup.getValueList();

        Iterables.removeIf(newValues, new Predicate<ModBusValue>() {
            @Override
            public boolean apply(@Nullable ModBusValue modBusValue) {
                return modBusValue.getKey().startsWith("conf.display.page.picker");
            }
        });

        // For the enabling key, a page picked and previously 2 stays 2, a page picked otherwise
        // becomes 1, and an unpicked page becomes 0.
        if(key.equalsIgnoreCase("conf.display.pageFilter.enabling")) {
            List<ModBusValue> modBusValues = Lists.newArrayList(Iterables.transform(pageList, new Function<PageSelectorElement, ModBusValue>() {
                @Nullable
                @Override
                public ModBusValue apply(@Nullable PageSelectorElement pageSelectorElement) {
                    short subLabelValue = 0;
                    if(pageSelectorElement.getPreviousValue() == 2 && pageSelectorElement.isPicked()) {
                        subLabelValue = 2;
                    } else if(pageSelectorElement.isPicked()) {
                        subLabelValue = 1;
                    }
                    return new ModBusValue("conf.display.page.picker" + pageSelectorElement.getPageId(), FormatType.UINT, subLabelValue);
                }
            }));
            newValues.addAll(modBusValues);
        } else {
            List<ModBusValue> modBusValues = Lists.newArrayList(Iterables.transform(pageList, new Function<PageSelectorElement, ModBusValue>() {
                @Nullable
                @Override
                public ModBusValue apply(@Nullable PageSelectorElement pageSelectorElement) {
                    short subLabelValue = 0;
                    if(pageSelectorElement.isPicked()){
                        subLabelValue = 2;
                    } else if( pageSelectorElement.getPreviousValue() == 1 || pageSelectorElement.getPreviousValue() == 2) {
                        subLabelValue = 1;
                    }
                    return new ModBusValue("conf.display.page.picker" + pageSelectorElement.getPageId(), FormatType.UINT, subLabelValue);
                }
            }));
            newValues.addAll(modBusValues);
        }
        // Only the list is replaced here; no refresh of the adapter is requested.
        mAdapterGroup.setValueList(newValues);
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onSettingValueChanged() {
        // Variant for changes that carry no value; it only marks the form as pending and rebuilds
        // the menu.
        isPendingChanges = true;
        getActivity().invalidateOptionsMenu();
    }

    private void updateData(boolean isFinish){
        // The adapter's initial values are passed along with the gathered values, and module
        // blocks go to the module-specific presenter call.
        List<ModBusValue> updatedValues = getUpdatedModBusValues();
        if(isModule()){
            presenter.updateModuleWriteVariables(updatedValues, mAdapterGroup.getInitialValueList(), setting, configuration, isFinish);
        } else {
            presenter.updateWriteVariables(updatedValues, mAdapterGroup.getInitialValueList(), setting, configuration, isFinish);
        }
    }

    private void deleteModule(){
        // Needs a non-null configuration, because its JSON is parsed to the map handed to the
        // presenter; the fragment leaves right after the request.
        presenter.deleteModule(this.setting, GsonUtils.getConfigurationMapFromJsonString(this.configuration.getConfigurationJson()));
        getActivity().onBackPressed();
    }

    private List<ModBusValue> getUpdatedModBusValues(){
        List<ModBusValue> updatedValues = new ArrayList<>();
        // Values are gathered from each group's view holder, so every group must have a bound
        // holder at its adapter position.
        for(int i = 0; i < mAdapterGroup.getItemCount(); i++){
            OfflineWriteVariableGroupAdapter.ViewHolder holder = (OfflineWriteVariableGroupAdapter.ViewHolder) mWriteVariableRecyclerView.findViewHolderForAdapterPosition(i);
            updatedValues.addAll(holder.getModBusValues());

            // Page picker values are not held by the view holders, so take them from the adapter
            if(DeviceUtils.GetInstance().IsWM15() && setting.equalsIgnoreCase("conf.subLabeled.display")) {
                updatedValues.addAll(Lists.newArrayList(Iterables.filter(mAdapterGroup.getValueList(),
                        new Predicate<ModBusValue>() {
                    @Override
                    public boolean apply(@Nullable ModBusValue modBusValue) {
                        return modBusValue.getKey().startsWith("conf.display.page.picker");
                    }
                })
                ));
            }
        }

        // On WM15 devices, the page picker entry matching the home page id is replaced with a
        // fixed value: 2 for the device ids listed, 1 for all others. Every other value passes
        // through unchanged.
        if(DeviceUtils.GetInstance().IsWM15()) {
            Optional<ModBusValue> modBusValueOptional = Iterables.tryFind(updatedValues, new com.google.common.base.Predicate<ModBusValue>() {
                @Override
                public boolean apply(@Nullable ModBusValue modBusValue) {
                    return modBusValue.getKey().equalsIgnoreCase("conf.display.homePage");
                }
            });

            if (modBusValueOptional.isPresent()) {
                final short idHomePage = modBusValueOptional.get().getValue(Short.class);

                List<ModBusValue> newUpdatedValues = Lists.newArrayList(
                        Iterables.transform(
                                updatedValues,
                                new Function<ModBusValue, ModBusValue>() {
                                    @Nullable
                                    @Override
                                    public ModBusValue apply(@Nullable ModBusValue modBusValue) {
                                        return modBusValue.getKey().equalsIgnoreCase("conf.display.page.picker" + idHomePage) ?
                                                new ModBusValue(
                                                        "conf.display.page.picker" + idHomePage,
                                                        FormatType.UINT,
                                                        (short)(presenter.getDeviceId() != 1680 &&
                                                                presenter.getDeviceId() != 1682 &&
                                                                presenter.getDeviceId() != 1684 &&
                                                                presenter.getDeviceId() != 1685 &&
                                                                presenter.getDeviceId() != 1686 &&
                                                                presenter.getDeviceId() != 1687 ? 1 : 2)) :
                                                modBusValue;
                                    }
                                }
                        )
                );
                // A new list is returned only when a home page value was found; otherwise the
                // gathered list is returned as is.
                return newUpdatedValues;
            }
        }

        return updatedValues;
    }

    private boolean isValid(){
        boolean isValid = true;
        for(int i = 0; i < mAdapterGroup.getItemCount(); i++) {
            OfflineWriteVariableGroupAdapter.ViewHolder holder = (OfflineWriteVariableGroupAdapter.ViewHolder) mWriteVariableRecyclerView.findViewHolderForAdapterPosition(i);
            // Once one holder is invalid, the && skips isValid on the remaining holders, and the
            // result stays false.
            isValid = isValid && holder.isValid();
        }
        return isValid;
    }

    //region GETTER

    public boolean isModule(){
        // Uses startsWith, so it routes updateData to the module path only for keys that begin
        // with conf.module.
        return this.setting.startsWith("conf.module.");
    }

    //endregion

}
