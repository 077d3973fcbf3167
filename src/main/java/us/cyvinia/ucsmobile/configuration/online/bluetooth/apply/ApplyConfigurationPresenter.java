/*
 * Loads a stored configuration from the database and writes it to the connected device, over
 * Bluetooth or Ethernet as mType selects, telling the attached view about each stage.
 * loadConfiguration only decides which path the view should take next. applyConfiguration trims
 * the parsed address map by home page type and by which communication "button" fields the file
 * sets to 1, then sends one bulk write. The callback of that write chains the later stages in a
 * fixed order: post commands for variables with a positive command code, then a module write for
 * the slots the manager knows, then the final message to the view. Every callback checks
 * isViewAttached before using the view, and a timeout at any stage ends the chain with
 * showErrorWriting.
 */
package us.cyvinia.ucsmobile.configuration.online.bluetooth.apply;

import android.util.Log;

import com.google.common.base.Predicate;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import io.requery.Persistable;
import io.requery.reactivex.ReactiveEntityStore;
import io.requery.reactivex.ReactiveResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import us.cyvinia.ucsmobile.base.presenter.BaseBTPresenter;
import us.cyvinia.ucsmobile.bluetooth.DeviceJsonManager;
import us.cyvinia.ucsmobile.bluetooth.DeviceValueStorage;
import us.cyvinia.ucsmobile.bluetooth.EthernetManager;
import us.cyvinia.ucsmobile.bluetooth.OptoProgManager;
import us.cyvinia.ucsmobile.bluetooth.ResultModBusValueCallback;
import us.cyvinia.ucsmobile.model.bluetooth.FormatType;
import us.cyvinia.ucsmobile.model.configuration.AddressVariable;
import us.cyvinia.ucsmobile.model.event.WrongDeviceForConfigEvent;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.persistance.Configuration;
import us.cyvinia.ucsmobile.persistance.ConfigurationEntity;
import us.cyvinia.ucsmobile.rxbus.RxBus;
import us.cyvinia.ucsmobile.utils.ByteUtils;
import us.cyvinia.ucsmobile.utils.CollectionUtils;
import us.cyvinia.ucsmobile.utils.DeviceUtils;
import us.cyvinia.ucsmobile.utils.GsonUtils;
import us.cyvinia.ucsmobile.utils.StringUtils;
import us.cyvinia.ucsmobile.utils.mapping.wm.ManualModule;
import us.cyvinia.ucsmobile.utils.mapping.wm.ReadWriteVar;

public class ApplyConfigurationPresenter extends BaseBTPresenter<ApplyConfigurationView> {
    /**
     * Supplies the ReadWriteVar descriptors of the communication buttons, the select-address
     * button and the slave-address field that applyConfiguration matches against file addresses;
     * any of them may be null, and each is null-checked before its address is compared.
     */
    private final DeviceJsonManager mDeviceJsonManager;
    /**
     * Requery store that loadConfiguration queries for the Configuration row with a given id.
     */
    private final ReactiveEntityStore<Persistable> mPersistableStorage;

    @Inject
    public ApplyConfigurationPresenter(OptoProgManager optoProgManager,
                                       EthernetManager ethernetManager,
                                       DeviceValueStorage deviceValueStorage,
                                       RxBus rxBus,
                                       ReactiveEntityStore<Persistable> persistableStorage,
                                       DeviceJsonManager deviceJsonManager) {

        // Hands the managers, value storage and bus to the base presenter; the methods below reach
        // them, and mType, through inherited fields.
        super(optoProgManager, ethernetManager, deviceValueStorage, rxBus);

        mPersistableStorage = persistableStorage;
        mDeviceJsonManager = deviceJsonManager;
    }

    @SuppressWarnings("unchecked")
    void loadConfiguration(int configId) {
        // Selects the row by primary id; first() is read twice below, so a row with this id is
        // expected to exist.
        ReactiveResult<Configuration> databaseResult = mPersistableStorage.select(
                Configuration.class).where(ConfigurationEntity.ID.equal(configId)).get();

        // The stored JSON is parsed into a map keyed by hex address strings, the same form
        // applyConfiguration looks up as "0x1005"; here it only serves to test for one key.
        Map<String, AddressVariable> configMap = GsonUtils.getConfigurationMapFromJsonString(databaseResult.first().getConfigurationJson());

        // Nothing is written to the device here; the choice between the two paths is handed to the
        // view together with the loaded Configuration.
        if (isViewAttached()) {
            // a WM50 configuration containing the TCD topology position needs the TCD reset first
            if (DeviceUtils.GetInstance().IsWM50() && configMap.containsKey(StringUtils.hexAddressFromTcdKey("conf.topology.position#0",
                    mType == ConnectionType.BLUETOOTH ? optoProgManager.getWriteVariableMap("conf.tcd.schema") : ethernetManager.getWriteVariableMap("conf.tcd.schema")))) {
                getView().applyResetCommands(databaseResult.first());
            } else {
                getView().applyConfiguration(databaseResult.first());
            }
        }
    }

    /**
     * Edits only a freshly parsed copy of the address map and the AddressVariable objects in it,
     * so the stored JSON is left as it was; the bulk write is sent at the end and every later
     * stage runs from its callback.
     */
    void applyConfiguration(final Configuration configuration) {
        Map<String, AddressVariable> addresses = GsonUtils.getConfigurationMapFromJsonString(configuration.getConfigurationJson());
        // Filter out the home page parameters not used by the selected home page type
        addresses = removeAddressVariableForNotValidHomePageType(addresses);
        // Manual modules for the active channel, keyed by module name; they decide which slot
        // names take part in the later module stage.
        Map<String, ManualModule> manuals = mType == ConnectionType.BLUETOOTH ? optoProgManager.getManualModule() : ethernetManager.getManualModule();
        AddressVariable modules = addresses.get("modules");

        // modulesList holds the slot names known to manuals, in slot order 1, 2, 3, for the module
        // stage; moduleValues holds every non-null slot under "slot1" to "slot3" for building the
        // bulk write.
        final List<String> modulesList = new ArrayList<>();
        final Map<String, String> moduleValues = new HashMap<>();

        // A file without a "modules" entry leaves both collections empty, so the module stage
        // never runs for it.
        if (modules != null) {
            if (modules.getSlot1() != null && manuals.containsKey(modules.getSlot1())) {
                modulesList.add(modules.getSlot1());
            }

            if (modules.getSlot2() != null && manuals.containsKey(modules.getSlot2())) {
                modulesList.add(modules.getSlot2());
            }

            if (modules.getSlot3() != null && manuals.containsKey(modules.getSlot3())) {
                modulesList.add(modules.getSlot3());
            }

            // Unlike modulesList, these entries do not require the name to appear in manuals.
            if (modules.getSlot1() != null) {
                moduleValues.put("slot1", modules.getSlot1());
            }

            if (modules.getSlot2() != null) {
                // A slot-2 name containing "MFI6O6" is written under the fixed key
                // "conf.module.HW_MFI606", while modulesList above keeps the unchanged name.
                if (modules.getSlot2().contains("MFI6O6")) {
                    moduleValues.put("slot2", "conf.module.HW_MFI606");
                } else {
                    moduleValues.put("slot2", modules.getSlot2());
                }
            }

            if (modules.getSlot3() != null) {
                moduleValues.put("slot3", modules.getSlot3());
            }
        }

        // Keeps only variables whose command code is positive: codes 0 and -1 are dropped, 5 is
        // kept. Guava's filterEntries returns a live filtered view that applies the predicate on
        // access. The map is requested here, after the home page filtering and before the removals
        // further down.
        final Map<String, ReadWriteVar> commandMap = Maps.filterEntries((mType == ConnectionType.BLUETOOTH ? optoProgManager.getReadWriteMapFromConfigurationMap(addresses) : ethernetManager.getReadWriteMapFromConfigurationMap(addresses)),
                new Predicate<Map.Entry<String, ReadWriteVar>>() {
                    @Override
                    public boolean apply(Map.Entry<String, ReadWriteVar> input) {
                        return input.getValue().getCommand() > 0;
                    }
                });

        // Picks the next stage once the bulk write completes: post commands if any command
        // remains, else the module write if any module is known, else the final message. hasError
        // from this write only reaches the view in that last case.
        ResultModBusValueCallback writeConfigCallback = new ResultModBusValueCallback() {
            @Override
            public void handleResult(List<ModBusValue> result, boolean hasError) {
                if (isViewAttached()) {
                    if (commandMap.size() > 0) {
                        applyPostCommands(commandMap, configuration, modulesList);
                    } else if (modulesList.size() > 0) {
                        applyModuleConfigurationCommand(configuration, modulesList);
                    } else if (hasError) {
                        getView().showConfigurationAppliedWithErrors(configuration);
                    } else {
                        getView().showConfigurationApplied(configuration);
                    }
                }
            }

            // A timeout ends the chain here, so neither post commands nor the module write are
            // sent.
            @Override
            public void handleError(TimeoutException e) {
                Log.e("TimeoutException", e.toString());
                if (isViewAttached()) {
                    getView().showErrorWriting();
                }
            }
        };

        // Remove communication parameters if the writeCommunicationParametersButton is not pressed

        boolean isWriteCommunicationParametersButtonPressed = false;
        // Each flag becomes true when the file holds the matching field's address with a value
        // that parses to 1.
        boolean isWriteCommunicationMC485232ButtonPressed = false;
        boolean isWriteCommunicationMCETHButtonPressed = false;
        boolean isWriteCommunicationMCBACIPPressed = false;
        boolean isWriteCommunicationMCBACIP2Pressed = false;
        boolean isWriteCommunicationMCBACPressed = false;
        boolean isWriteCommunicationMCETHIPPressed = false;
        boolean isSelectAddressButtonPressed = false;
        // Stays 1 when the file has no entry at the slave-address field's address.
        short valueReadedFromFileAddress = 1;
        // Collects the mapped value of each excluded address that is actually removed; the list
        // goes to getModBusValuesFromConfigurationMap with the trimmed map.
        List<String> excludedKeys = new ArrayList<>();
        ReadWriteVar writeCommunicationParametersButtonField = mDeviceJsonManager.getWriteCommunicationParametersButton();
        ReadWriteVar writeCommunicationMC485232ButtonField = mDeviceJsonManager.getWriteCommunicationParametersMC485232Button();
        ReadWriteVar writeCommunicationMCETHButtonField = mDeviceJsonManager.getWriteCommunicationMCETHButtonField();
        ReadWriteVar writeCommunicationMCBACIPButtonField = mDeviceJsonManager.getWriteCommunicationMCBACIPButtonField();
        ReadWriteVar writeCommunicationMCBACIP2ButtonField = mDeviceJsonManager.getWriteCommunicationMCBACIPButtonField();
        ReadWriteVar writeCommunicationMCBACButtonField = mDeviceJsonManager.getWriteCommunicationMCBACButtonField();
        ReadWriteVar writeCommunicationMCETHIPButtonField = mDeviceJsonManager.getWriteCommunicationMCETHIPButtonField();
        ReadWriteVar selectAddressButtonField = mDeviceJsonManager.getSelectAddressButtonField();
        ReadWriteVar slaveAddressDownloadOfflineField = mDeviceJsonManager.getSlaveAddressDownloadOfflineField();

        // check if writeCommunicationParametersButton or selectAddressButtonField is pressed and
        // slave address is contained in the configuration file
        for (Map.Entry<String, AddressVariable> entry : addresses.entrySet()) {

            // writeCommunicationParametersButton is pressed
            if (writeCommunicationParametersButtonField != null &&
                    Integer.parseInt(entry.getValue().getAddress().replace("0x", ""), 16)
                            == writeCommunicationParametersButtonField.getAddress() &&
                    Double.parseDouble(entry.getValue().getValue().toString()) == 1) {
                // Addresses are parsed as hex after removing a lowercase "0x", so "0x1A" gives 26.
                // Values are compared through toString, so "1" and "1.0" both count as pressed and
                // "0" does not. A non-numeric address or value throws NumberFormatException and
                // stops the whole apply before anything is sent.
                isWriteCommunicationParametersButtonPressed = true;
            }
            // MC485232 writeCommunication ButtonField
            if (writeCommunicationMC485232ButtonField != null &&
                    Integer.parseInt(entry.getValue().getAddress().replace("0x", ""), 16)
                            == writeCommunicationMC485232ButtonField.getAddress() &&
                    Double.parseDouble(entry.getValue().getValue().toString()) == 1) {
                isWriteCommunicationMC485232ButtonPressed = true;
            }
            //MC ETH Button Field
            if (writeCommunicationMCETHButtonField != null &&
                    Integer.parseInt(entry.getValue().getAddress().replace("0x", ""), 16)
                            == writeCommunicationMCETHButtonField.getAddress() &&
                    Double.parseDouble(entry.getValue().getValue().toString()) == 1) {
                isWriteCommunicationMCETHButtonPressed = true;
            }
            // MC BACIP Button Field
            if (writeCommunicationMCBACIPButtonField != null &&
                    Integer.parseInt(entry.getValue().getAddress().replace("0x", ""), 16)
                            == writeCommunicationMCBACIPButtonField.getAddress() &&
                    Double.parseDouble(entry.getValue().getValue().toString()) == 1) {
                isWriteCommunicationMCBACIPPressed = true;
            }
            // MC BACIP Button Field 2
            if (writeCommunicationMCBACIP2ButtonField != null &&
                    Integer.parseInt(entry.getValue().getAddress().replace("0x", ""), 16)
                            == writeCommunicationMCBACIP2ButtonField.getAddress() &&
                    Double.parseDouble(entry.getValue().getValue().toString()) == 1) {
                isWriteCommunicationMCBACIP2Pressed = true;
            }
            // MC BAC Button Field
            if (writeCommunicationMCBACButtonField != null &&
                    Integer.parseInt(entry.getValue().getAddress().replace("0x", ""), 16)
                            == writeCommunicationMCBACButtonField.getAddress() &&
                    Double.parseDouble(entry.getValue().getValue().toString()) == 1) {
                isWriteCommunicationMCBACPressed = true;
            }
            // MC ETH IP button Field
            if (writeCommunicationMCETHIPButtonField != null &&
                    Integer.parseInt(entry.getValue().getAddress().replace("0x", ""), 16)
                            == writeCommunicationMCETHIPButtonField.getAddress() &&
                    Double.parseDouble(entry.getValue().getValue().toString()) == 1) {
                isWriteCommunicationMCETHIPPressed = true;
            }
            // selectAddressButtonField is pressed
            if (selectAddressButtonField != null &&
                    Integer.parseInt(entry.getValue().getAddress().replace("0x", ""), 16)
                            == selectAddressButtonField.getAddress() &&
                    Double.parseDouble(entry.getValue().getValue().toString()) == 1) {
                isSelectAddressButtonPressed = true;
            }
            // slave address Download offline field
            if (slaveAddressDownloadOfflineField != null &&
                    Integer.parseInt(entry.getValue().getAddress().replace("0x", ""), 16)
                            == slaveAddressDownloadOfflineField.getAddress()) {
                // The stored value is expected to be a Double and is truncated to short, so 247.0
                // gives 247; if several entries match, the last one iterated wins.
                valueReadedFromFileAddress = ((Double) entry.getValue().getValue()).shortValue();
            }
        }
        // remove all excluded addresses if the
        // writeCommunicationParametersButton is not pressed
        if (!isWriteCommunicationParametersButtonPressed) {
            // With the main button not set in the file, each of its excluded addresses is dropped
            // when present as an exact key, and the paired value is recorded in excludedKeys.
            if (writeCommunicationParametersButtonField != null) {
                for (Map.Entry<String, String> entry : writeCommunicationParametersButtonField.getExcludedAddresses().entrySet()) {
                    if (addresses.containsKey(entry.getKey())) {
                        addresses.remove(entry.getKey());
                        excludedKeys.add(entry.getValue());
                    }
                }
            }
        } else {
            // if the select address button is pressed, set the slave address read from
            // the configuration file to the target address parameter
            for (Map.Entry<String, AddressVariable> entry : addresses.entrySet()) {
                // Only when both the main button and the select-address button are set: the
                // parameter at the slave field's target address takes the slave address read from
                // the file, so a file holding 7 writes 7 there. The value changes in place and the
                // map keys stay as they were.
                if (isSelectAddressButtonPressed && Integer.parseInt(entry.getValue().getAddress().replace("0x", ""), 16) ==
                        Integer.parseInt(slaveAddressDownloadOfflineField.getTargetAddresses().replace("0x", ""), 16)) {
                    entry.getValue().setValue(valueReadedFromFileAddress); // set the value of slaveAddressDownloadOfflineField from configuration file to the parameter
                }
            }
        }

        // if writeCommunicationParameters485Button is not pressed
        if (!isWriteCommunicationMC485232ButtonPressed && writeCommunicationMC485232ButtonField != null) {
            for (Map.Entry<String, String> entry : writeCommunicationMC485232ButtonField.getExcludedAddresses().entrySet()) {
                if (addresses.containsKey(entry.getKey())) {
                    addresses.remove(entry.getKey());
                    excludedKeys.add(entry.getValue());
                }
            }
        }
        if (!isWriteCommunicationMCETHButtonPressed && writeCommunicationMCETHButtonField != null) {
            for (Map.Entry<String, String> entry : writeCommunicationMCETHButtonField.getExcludedAddresses().entrySet()) {
                if (addresses.containsKey(entry.getKey())) {
                    addresses.remove(entry.getKey());
                    excludedKeys.add(entry.getValue());
                }
            }
        }
        if (!isWriteCommunicationMC485232ButtonPressed && writeCommunicationMC485232ButtonField != null) {
            for (Map.Entry<String, String> entry : writeCommunicationMC485232ButtonField.getExcludedAddresses().entrySet()) {
                if (addresses.containsKey(entry.getKey())) {
                    addresses.remove(entry.getKey());
                    excludedKeys.add(entry.getValue());
                }
            }
        }
        if (!isWriteCommunicationMCBACIPPressed && writeCommunicationMCBACIPButtonField != null) {
            for (Map.Entry<String, String> entry : writeCommunicationMCBACIPButtonField.getExcludedAddresses().entrySet()) {
                if (addresses.containsKey(entry.getKey())) {
                    addresses.remove(entry.getKey());
                    excludedKeys.add(entry.getValue());
                }
            }
        }
        if (!isWriteCommunicationMCBACIP2Pressed && writeCommunicationMCBACIP2ButtonField != null) {
            for (Map.Entry<String, String> entry : writeCommunicationMCBACIP2ButtonField.getExcludedAddresses().entrySet()) {
                if (addresses.containsKey(entry.getKey())) {
                    addresses.remove(entry.getKey());
                    excludedKeys.add(entry.getValue());
                }
            }
        }
        if (!isWriteCommunicationMCBACPressed && writeCommunicationMCBACButtonField != null) {
            for (Map.Entry<String, String> entry : writeCommunicationMCBACButtonField.getExcludedAddresses().entrySet()) {
                if (addresses.containsKey(entry.getKey())) {
                    addresses.remove(entry.getKey());
                    excludedKeys.add(entry.getValue());
                }
            }
        }
        if (!isWriteCommunicationMCETHIPPressed && writeCommunicationMCETHIPButtonField != null) {
            for (Map.Entry<String, String> entry : writeCommunicationMCETHIPButtonField.getExcludedAddresses().entrySet()) {
                if (addresses.containsKey(entry.getKey())) {
                    addresses.remove(entry.getKey());
                    excludedKeys.add(entry.getValue());
                }
            }
        }
        // The trigger fields themselves are never written. Their addresses are rebuilt as "0x"
        // plus lowercase hex, so address 4353 gives "0x1101", and only a key in exactly that form
        // is removed. The module button fields are not part of this list.
        List<String> excludedValues = new ArrayList<>();

        if (writeCommunicationParametersButtonField != null) {
            excludedValues.add("0x" +
                    Integer.toHexString(writeCommunicationParametersButtonField.getAddress()));
        }
        if (selectAddressButtonField != null) {
            excludedValues.add("0x" +
                    Integer.toHexString(selectAddressButtonField.getAddress()));
        }
        if (slaveAddressDownloadOfflineField != null) {
            excludedValues.add("0x" +
                    Integer.toHexString(slaveAddressDownloadOfflineField.getAddress()));
        }

        // remove writeCommunicationParametersButton, selectAddressButton
        // and slaveAddressDownloadOffline from the configuration if present in the file

        for (String addr : excludedValues) {
            if (addresses.containsKey(addr)) {
                addresses.remove(addr);
            }
        }

        // build the final write map
        switch (mType) {
            case BLUETOOTH:
                List<ModBusValue> valuesToWrite = optoProgManager.getModBusValuesFromConfigurationMap(addresses, moduleValues, excludedKeys);
                sendWriteMessage(valuesToWrite, writeConfigCallback);
                break;
            case ETHERNET:
                List<ModBusValue> valuesWifiToWrite = ethernetManager.getModBusValuesFromConfigurationMap(addresses, moduleValues, excludedKeys);
                sendWifiWriteMessage(valuesWifiToWrite, writeConfigCallback);
                break;
        }
    }

    /**
     * Returns the input unchanged when the file holds no 0x1005. Otherwise the
     * home page type is read from 0x1005 as UINT. Type 1 yields a filtered view without 0x1007,
     * 0x1008 and 0x1009, matched case-insensitively. Any other type returns the same map.
     */
    private Map<String, AddressVariable> removeAddressVariableForNotValidHomePageType(Map<String, AddressVariable> addresses) {
        if (!addresses.containsKey("0x1005")) {
            return addresses;
        }

        // with home page type 1 the parameters 0x1007-0x1009 are removed
        Short homePageType = (Short) ByteUtils.handleDeserializationCast(
                addresses.get("0x1005").getValue(), FormatType.UINT
        );

        Map<String, AddressVariable> results = new HashMap<>();

        // Only type 1 filters. When 0x1005 is present, this cast expects the deserialized UINT
        // value to be a Short.
        if (homePageType == 1) {
            // The filtered result is a live Guava view over the parsed map. Removals made later in
            // applyConfiguration pass through it to that map, and containsKey reports false for
            // the three hidden keys.
            results = Maps.filterEntries(addresses, new Predicate<Map.Entry<String, AddressVariable>>() {
                @Override
                public boolean apply(Map.Entry<String, AddressVariable> input) {
                    return !input.getKey().equalsIgnoreCase("0x1007") &&
                            !input.getKey().equalsIgnoreCase("0x1008") &&
                            !input.getKey().equalsIgnoreCase("0x1009");
                }
            });
        } else {
            results = addresses;
        }

        return results;
    }


    // Reset of the TCD is performed simply by writing the correspondent commands
    void applyResetCommands(final Configuration configuration) {
        // The reset path has a single stage: on success the view gets showResetCommandApplied with
        // the same configuration, whatever hasError says, and nothing more is written from here.
        ResultModBusValueCallback writeResetCommandCallback = new ResultModBusValueCallback() {
            @Override
            public void handleResult(List<ModBusValue> result, boolean hasError) {
                if (isViewAttached()) {
                    getView().showResetCommandApplied(configuration);
                }
            }

            @Override
            public void handleError(TimeoutException e) {
                Log.e("TimeoutException", e.toString());
                if (isViewAttached()) {
                    getView().showErrorWriting();
                }
            }
        };
        // The reset values come from CollectionUtils and go out through the command-style send
        // methods, not the message-style ones used for the bulk write.
        switch (mType) {
            case BLUETOOTH:
                sendWriteCommand(CollectionUtils.getModBusValuesForResettingTcd(), writeResetCommandCallback);
                break;
            case ETHERNET:
                sendWifiWriteCommand(CollectionUtils.getModBusValuesForResettingTcd(), writeResetCommandCallback);
                break;
        }
    }

    /**
     * Second stage, reached only from the bulk-write callback when commandMap is not empty; the
     * loading state is shown before anything is sent.
     */
    private void applyPostCommands(Map<String, ReadWriteVar> commandMap, final Configuration configuration, final List<String> modules) {
        if (isViewAttached()) {
            getView().showPostCommandsLoading();
        }

        // Each variable becomes a value of 1 in UINT format keyed by its command code, so command
        // 37 gives ModBusValue("37", UINT, 1). Map keys are discarded, the order follows
        // commandMap, and Lists.newArrayList copies the lazily transformed values once.
        ArrayList<ModBusValue> cmdList = Lists.newArrayList(Maps.transformEntries(commandMap,
                new Maps.EntryTransformer<String, ReadWriteVar, ModBusValue>() {
                    @Override
                    public ModBusValue transformEntry(String key, ReadWriteVar value) {
                        return new ModBusValue(String.valueOf(value.getCommand()), FormatType.UINT, (short) 1);
                    }
                }).values());

        // On success the chain goes on to the module stage if modules remain, otherwise it ends
        // with showConfigurationApplied; this stage's hasError is not inspected, so the view never
        // gets showConfigurationAppliedWithErrors from here.
        ResultModBusValueCallback writeCommandCallback = new ResultModBusValueCallback() {
            @Override
            public void handleResult(List<ModBusValue> result, boolean hasError) {
                if (isViewAttached()) {
                    if (modules.size() > 0) {
                        applyModuleConfigurationCommand(configuration, modules);
                    } else {
                        getView().showConfigurationApplied(configuration);
                    }
                }
            }

            @Override
            public void handleError(TimeoutException e) {
                Log.e("TimeoutException", e.toString());
                if (isViewAttached()) {
                    getView().showErrorWriting();
                }
            }
        };

        // The command list is passed through CollectionUtils.getFilteredModBusValuesReadCommands
        // before it is sent on the active channel.
        switch (mType) {
            case BLUETOOTH:
                sendReadCommand(CollectionUtils.getFilteredModBusValuesReadCommands(cmdList), writeCommandCallback);
                break;
            case ETHERNET:
                sendWifiReadCommand(CollectionUtils.getFilteredModBusValuesReadCommands(cmdList), writeCommandCallback);
                break;
        }
    }

    /**
     * Last stage, reached either straight from the bulk write or after post commands; the values
     * to write are built from the module names alone.
     */
    private void applyModuleConfigurationCommand(final Configuration configuration, List<String> modules) {
        if (isViewAttached()) {
            getView().showConfigurationCommandLoading();
        }

        ResultModBusValueCallback writeCommandCallback = new ResultModBusValueCallback() {
            @Override
            public void handleResult(List<ModBusValue> result, boolean hasError) {
                // Success ends the whole chain with showConfigurationApplied whatever hasError
                // says.
                if (isViewAttached()) {
                    getView().showConfigurationApplied(configuration);
                }
            }

            @Override
            public void handleError(TimeoutException e) {
                Log.e("TimeoutException", e.toString());
                if (isViewAttached()) {
                    getView().showErrorWriting();
                }
            }
        };

        switch (mType) {
            case BLUETOOTH:
                sendWriteCommand(CollectionUtils.getModBusValuesFromModulesList(modules), writeCommandCallback);
                break;
            case ETHERNET:
                sendWifiWriteCommand(CollectionUtils.getModBusValuesFromModulesList(modules), writeCommandCallback);
                break;
        }
    }

    /**
     * Reads the device code from the value storage under "conf.codes.id", so that value must
     * already be stored. Each known code accepts one device name, compared ignoring case, and
     * codes 65 and 165 accept the same name. Any code not listed returns false, so an unknown
     * device never matches a configuration.
     */
    boolean isDeviceCompatibleWithConfig(Configuration configuration) {
        short deviceId = storage.getModBusValue("conf.codes.id").getValue(Short.class);
        switch (deviceId) {
            case 120:
                return configuration.getDeviceName().equalsIgnoreCase("ET 112 AV0");
            case 121:
                return configuration.getDeviceName().equalsIgnoreCase("ET 112 AV1");
            case 335:
                return configuration.getDeviceName().equalsIgnoreCase("ET 330 AV5");
            case 336:
                return configuration.getDeviceName().equalsIgnoreCase("ET 330 AV6");
            case 345:
                return configuration.getDeviceName().equalsIgnoreCase("ET 340");
            case 98:
                return configuration.getDeviceName().equalsIgnoreCase("WM 20");
            case 66:
                return configuration.getDeviceName().equalsIgnoreCase("WM 40");
            case 65:
            case 165:
                return configuration.getDeviceName().equalsIgnoreCase("WM 30");
            case 99:
                return configuration.getDeviceName().equalsIgnoreCase("WM 50");
            case 1680:
                return configuration.getDeviceName().equalsIgnoreCase("WM 15 AV5 3X OSX");
            case 1681:
                return configuration.getDeviceName().equalsIgnoreCase("WM 15 AV5 3X OSPFB");
            case 1682:
                return configuration.getDeviceName().equalsIgnoreCase("WM 15 AV5 3X OXX");
            case 1683:
                return configuration.getDeviceName().equalsIgnoreCase("WM 15 AV5 3X OXPFB");
            case 1684:
                return configuration.getDeviceName().equalsIgnoreCase("WM 15 AV5 3H OSX");
            case 1685:
                return configuration.getDeviceName().equalsIgnoreCase("WM 15 AV5 3X OSX CN");
            case 1686:
                return configuration.getDeviceName().equalsIgnoreCase("WM 15 AV5 3H OSX CN");
            case 1687:
                return configuration.getDeviceName().equalsIgnoreCase("WM 15 AV5 3X OSX KR");
            default:
                return false;
        }
    }

    /**
     * Does not touch the view; it only posts a WrongDeviceForConfigEvent carrying the
     * configuration on the bus, and the reaction is up to its subscribers.
     */
    void showWrongDeviceForConfigError(Configuration configuration) {
        rxBus.send(new WrongDeviceForConfigEvent(configuration));
    }
}
