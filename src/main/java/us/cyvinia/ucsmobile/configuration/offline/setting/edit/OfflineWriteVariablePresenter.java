/*
 * Presenter for the offline editing screen of device write variables. It fetches variable
 * definitions from the device JSON manager, merges them with values held in a saved configuration,
 * and turns edited values back into address-keyed maps that it publishes on the RxBus. Results
 * reach the view only after an isViewAttached check, so calls made while no view is attached can
 * still change the bus or storage but show nothing. A bus subscription opened in the constructor
 * stays live until clearSubscription is called. Scroll, alarm and module-delete requests are
 * passed on to other listeners as bus events.
 */
package us.cyvinia.ucsmobile.configuration.offline.setting.edit;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;
import javax.inject.Inject;

import rx.Subscription;
import rx.functions.Action1;

import us.cyvinia.ucsmobile.bluetooth.DeviceJsonManager;
import us.cyvinia.ucsmobile.bluetooth.DeviceValueStorage;
import us.cyvinia.ucsmobile.model.bluetooth.FormatType;
import us.cyvinia.ucsmobile.model.configuration.AddressVariable;
import us.cyvinia.ucsmobile.model.event.AlarmValueChangedEvent;
import us.cyvinia.ucsmobile.model.event.DeleteModuleFromOfflineConfigEvent;
import us.cyvinia.ucsmobile.model.event.PagePickedChangedEvent;
import us.cyvinia.ucsmobile.model.event.ScrollViewToPreviousYEvent;
import us.cyvinia.ucsmobile.model.event.ScrollViewToTopEvent;
import us.cyvinia.ucsmobile.model.event.UpdatedConfigSettingEvent;
import us.cyvinia.ucsmobile.model.event.UpdatedModuleConfigSettingEvent;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.persistance.Configuration;
import us.cyvinia.ucsmobile.rxbus.RxBus;
import us.cyvinia.ucsmobile.utils.ByteUtils;
import us.cyvinia.ucsmobile.utils.CollectionUtils;
import us.cyvinia.ucsmobile.utils.DeviceUtils;
import us.cyvinia.ucsmobile.utils.DroidMapper;
import us.cyvinia.ucsmobile.utils.StringUtils;
import us.cyvinia.ucsmobile.utils.mapping.wm.ReadWriteVar;

public class OfflineWriteVariablePresenter extends MvpBasePresenter<OfflineWriteVariableView> {

    /**
     * Shared device value store. It is read for the device id and the electrical system value, and
     * written when that value is seeded or edited.
     */
    private final DeviceValueStorage mStorage;
    /**
     * Opened once in the constructor and kept so clearSubscription can end it; being final, a
     * cleared presenter cannot subscribe again.
     */
    private final Subscription mSubscription;
    private RxBus mRxBus;
    private DeviceJsonManager mDeviceJsonManager;

    @Inject
    public OfflineWriteVariablePresenter(RxBus rxBus, DeviceJsonManager deviceJsonManager, DeviceValueStorage deviceValueStorage) {
        mRxBus = rxBus;
        mDeviceJsonManager = deviceJsonManager;
        mStorage = deviceValueStorage;
        // Receives every bus event but acts only on page-picker changes; events that arrive while
        // no view is attached are dropped, not queued.
        mSubscription = rxBus.toObserverable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object event) {
                if (event instanceof PagePickedChangedEvent) {
                    if (isViewAttached()) {
                        OfflineWriteVariableView view = getView();
                        PagePickedChangedEvent pagePickedChangedEvent = (PagePickedChangedEvent) event;
                        view.updatePagePicked(pagePickedChangedEvent.getKey(), pagePickedChangedEvent.getPageSelectorElements());
                    }
                }
            }
        });
    }

    /**
     * Call when the presenter is done with, otherwise the constructor's subscription keeps
     * receiving bus events for as long as the bus emits them.
     */
    void clearSubscription() {
        mSubscription.unsubscribe();
    }

    /**
     * On a WM50 device the voltage ratio entry is taken out of the map before the map reaches the
     * view.
     */
    void retrieveWriteVariables(String key) {
        LinkedHashMap<String, ReadWriteVar> writeVariableLinkedHashMap = mDeviceJsonManager.getWriteVariableMap(key);
        if (DeviceUtils.GetInstance().IsWM50()) {
            if (writeVariableLinkedHashMap.containsKey("conf.ratio.voltage")) {
                writeVariableLinkedHashMap.remove("conf.ratio.voltage");
            }
        }
        if (isViewAttached()) {
            getView().loadWriteVariables(writeVariableLinkedHashMap);
        }
    }

    /**
     * Shows only variables whose sub-label equals subKey exactly, so variables without a sub-label
     * are left out and a null subKey matches nothing. The view gets Guava's live filtered view
     * over the manager's map, not a copy.
     */
    void retrieveWriteVariables(String key, final String subKey) {
        LinkedHashMap<String, ReadWriteVar> writeVariables = mDeviceJsonManager.getWriteVariableMap(key);
        if (isViewAttached()) {
            getView().loadWriteVariables(Maps.filterEntries(writeVariables, new Predicate<Map.Entry<String, ReadWriteVar>>() {
                @Override
                public boolean apply(@Nullable Map.Entry<String, ReadWriteVar> input) {
                    return input != null && input.getValue().getSubLabel() != null && (input.getValue().getSubLabel().equals(subKey));
                }
            }));
        }
    }

    /**
     * Each default value built from readWriteVarMap is replaced by the saved value found under the
     * same address in forDeserialization, cast to the variable's format type; values with no saved
     * entry are kept as they are, and output follows the order of the default list.
     */
    void loadWriteVariablesFromConfiguration(final Map<String, ReadWriteVar> readWriteVarMap, final Map<String, AddressVariable> forDeserialization) {
        // Seeds the electrical system value with 0 only when none is stored, so a value saved
        // earlier is kept.
        if (!mStorage.isModBusValueSaved("conf.electricalsys")) {
            mStorage.saveModBusValue(new ModBusValue("conf.electricalsys", FormatType.UINT, (short) 0));
        }
        List<ModBusValue> genericReadWriteModBusValues = CollectionUtils.getModBusValueByReadWriteVarMap(readWriteVarMap);
        List<ModBusValue> output = new ArrayList<>();
        for (final ModBusValue modBusValue : genericReadWriteModBusValues) {
            // Match the stored configuration entry by the variable's hex address
            Map<String, AddressVariable> filteredMap = Maps.filterEntries(forDeserialization, new Predicate<Map.Entry<String, AddressVariable>>() {
                @Override
                public boolean apply(Map.Entry<String, AddressVariable> input) {
                    // The address is recomputed for every candidate entry, and the match ignores
                    // case, so "1A" and "1a" count as the same key.
                    ReadWriteVar readWriteVar = readWriteVarMap.get(modBusValue.getKey());
                    String addressString = ByteUtils.getHexStringFromInt(readWriteVar.getAddress());
                    return input.getKey().equalsIgnoreCase(addressString);
                }
            });
            // If several saved entries share the address, the first in the map's iteration order
            // is used.
            if (!filteredMap.isEmpty()) {
                Map.Entry<String, AddressVariable> addressVariableEntryPair = filteredMap.entrySet().iterator().next();
                ModBusValue newModBusValue = new ModBusValue(
                        modBusValue.getKey(),
                        modBusValue.getFormatType(),
                        ByteUtils.handleDeserializationCast(addressVariableEntryPair.getValue().getValue(), modBusValue.getFormatType())
                );
                output.add(newModBusValue);
                continue;
            }
            output.add(modBusValue);
        }
        if (isViewAttached()) {
            getView().showWriteVariables(output);
        }
    }

    void loadWriteVariables(final Map<String, ReadWriteVar> readWriteVarMap) {
        List<ModBusValue> genericReadWriteModBusValues = CollectionUtils.getModBusValueByReadWriteVarMap(readWriteVarMap);
        if (isViewAttached()) {
            getView().showWriteVariables(genericReadWriteModBusValues);
        }
    }

    /**
     * Entries found in diff are removed from modBusList itself, so the caller's list is changed;
     * only the remaining values are mapped by hex address and sent in the config event.
     */
    void updateWriteVariables(List<ModBusValue> modBusList, List<ModBusValue> diff, String key, Configuration config, boolean isCompleteExtension) {
        // Copied before the removal so the final view update still carries the diff entries.
        List<ModBusValue> copyOfUpdatedValues = Lists.newArrayList(modBusList);
        Iterables.removeAll(modBusList, diff);
        // When every value was in diff, the view gets the empty list here, but execution carries
        // on, so an event with an empty address map and the second notification still follow.
        if (modBusList.size() == 0) {
            if (isViewAttached()) {
                getView().updatedWriteVariables(modBusList, isCompleteExtension);
            }
        }
        LinkedHashMap<String, ReadWriteVar> readWriteVarMap = mDeviceJsonManager.getWriteVariableMap(key);
        final Map<String, AddressVariable> addressVariableMap = new LinkedHashMap<>();
        for (ModBusValue modBusValue : modBusList) {
            ReadWriteVar readWriteVar = readWriteVarMap.get(modBusValue.getKey());
            // Keyed by hex address, so if two variables share an address only the later one stays
            // in the map.
            addressVariableMap.put(ByteUtils.getHexStringFromInt(readWriteVar.getAddress()), DroidMapper.mapped(readWriteVar, modBusValue, ByteUtils.getFormatClassType(modBusValue.getFormatType())));
            // The electrical system value is also written to storage so the stored copy follows
            // the edit.
            if (modBusValue.getKey().equals("conf.electricalsys")) {
                mStorage.saveModBusValue(modBusValue);
            }
        }
        // Module keys get their slot from the manager: every mapped variable is tagged with the
        // slot name, a "modules" entry records the module key in that slot, and the slot name
        // travels with the event. For a module in slot2, each entry gets slot key "slot2" and the
        // modules entry has only slot2 set. If the slot matches none of the three cases, the tag
        // and the event's slot stay null.
        if (key.startsWith("conf.module.")) {
            AddressVariable moduleFieldVariable = new AddressVariable();
            String variableName = null;
            switch (mDeviceJsonManager.getSlotNumberByModule(key)) {
                case "slot1":
                    moduleFieldVariable.setSlot1(key);
                    variableName = "slot1";
                    break;
                case "slot2":
                    moduleFieldVariable.setSlot2(key);
                    variableName = "slot2";
                    break;
                case "slot3":
                    moduleFieldVariable.setSlot3(key);
                    variableName = "slot3";
                    break;
            }
            for (Map.Entry<String, AddressVariable> entry : addressVariableMap.entrySet()) {
                AddressVariable addressVariable = entry.getValue();
                addressVariable.setSlotKey(variableName);
                entry.setValue(addressVariable);
            }
            // Added after the tagging loop so the modules entry itself is not given a slot key.
            addressVariableMap.put("modules", moduleFieldVariable);
            mRxBus.send(new UpdatedModuleConfigSettingEvent(addressVariableMap, config, variableName));
        } else {
            mRxBus.send(new UpdatedConfigSettingEvent(addressVariableMap, config));
        }
        if (isViewAttached()) {
            getView().updatedWriteVariables(copyOfUpdatedValues, isCompleteExtension);
        }
    }

    /**
     * Follows the same publishing path as updateWriteVariables, but every value in modBusList is
     * used, diff entries are not removed, and the electrical system value is not stored.
     */
    void updateModuleWriteVariables(List<ModBusValue> modBusList, List<ModBusValue> diff, String key, Configuration config, boolean isCompleteExtension) {
        List<ModBusValue> copyOfUpdatedValues = Lists.newArrayList(modBusList);
        LinkedHashMap<String, ReadWriteVar> readWriteVarMap = mDeviceJsonManager.getWriteVariableMap(key);
        final Map<String, AddressVariable> addressVariableMap = new LinkedHashMap<>();
        for (ModBusValue modBusValue : modBusList) {
            ReadWriteVar readWriteVar = readWriteVarMap.get(modBusValue.getKey());
            // A module value's key may carry the module name and a trailing number. The stripped
            // key is tried when the full key has no definition, and values matching neither are
            // skipped.
            if (readWriteVar == null) {
                readWriteVar = readWriteVarMap.get(StringUtils.removeModuleNameFromKeyStringAndEndingNumber(modBusValue.getKey()));
            }
            if (readWriteVar != null)
                addressVariableMap.put(ByteUtils.getHexStringFromInt(readWriteVar.getAddress()), DroidMapper.mapped(readWriteVar, modBusValue, ByteUtils.getFormatClassType(modBusValue.getFormatType())));
        }
        if (key.startsWith("conf.module.")) {
            AddressVariable moduleFieldVariable = new AddressVariable();
            String variableName = null;
            switch (mDeviceJsonManager.getSlotNumberByModule(key)) {
                case "slot1":
                    moduleFieldVariable.setSlot1(key);
                    variableName = "slot1";
                    break;
                case "slot2":
                    moduleFieldVariable.setSlot2(key);
                    variableName = "slot2";
                    break;
                case "slot3":
                    moduleFieldVariable.setSlot3(key);
                    variableName = "slot3";
                    break;
            }
            for (Map.Entry<String, AddressVariable> entry : addressVariableMap.entrySet()) {
                AddressVariable addressVariable = entry.getValue();
                addressVariable.setSlotKey(variableName);
                entry.setValue(addressVariable);
            }
            addressVariableMap.put("modules", moduleFieldVariable);
            mRxBus.send(new UpdatedModuleConfigSettingEvent(addressVariableMap, config, variableName));
        } else {
            mRxBus.send(new UpdatedConfigSettingEvent(addressVariableMap, config));
        }
        if (isViewAttached()) {
            getView().updatedWriteVariables(copyOfUpdatedValues, isCompleteExtension);
        }
    }

    /**
     * Only sends the request; the module is removed by whatever listens for the delete event.
     */
    void deleteModule(String key, Map<String, AddressVariable> addressVariableMap) {
        mRxBus.send(new DeleteModuleFromOfflineConfigEvent(key, addressVariableMap));
    }

    void notifyAlarmChanged(String variable, short value, boolean isDigital) {
        mRxBus.send(new AlarmValueChangedEvent(variable, value, isDigital));
    }

    /**
     * Scroll requests go over the bus rather than straight to the view, so any subscriber can act
     * on them.
     */
    void scrollViewToTop() {
        mRxBus.send(new ScrollViewToTopEvent());
    }

    void scrollViewToPreviousY() {
        mRxBus.send(new ScrollViewToPreviousYEvent());
    }

    /**
     * Expects conf.codes.id to be saved already and reads it as a Short.
     */
    public short getDeviceId() {
        return mStorage.getModBusValue("conf.codes.id").getValue(Short.class).shortValue();
    }

}
