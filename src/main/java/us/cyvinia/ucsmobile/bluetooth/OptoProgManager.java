/*
 * Talks Modbus to a device over Bluetooth: it identifies the device, reads and writes its
 * registers, and answers queries about the device description loaded during identification. Each
 * public send or identify call runs a planning job on mMessageService, which sets the progress
 * totals and queues one exchange job per request on mBTService. An exchange job sends a payload,
 * points mCurrentResponse at a fresh BTResponse and polls until onDataReceived has filled it or a
 * timeout passes, then posts decoded values to the main thread. Jobs of one call gather values in
 * a shared list and call back once it reaches the expected count. Identification must succeed
 * first, since it sets the slave address and the DeviceJson that the request builders and
 * accessors read.
 */
package us.cyvinia.ucsmobile.bluetooth;

import android.content.Context;
import android.util.Log;

import com.arasthel.asyncjob.AsyncJob;
import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import io.palaima.smoothbluetooth.Device;
import io.palaima.smoothbluetooth.SmoothBluetooth;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;
import javax.inject.Singleton;

import us.cyvinia.ucsmobile.model.bluetooth.BTRequest;
import us.cyvinia.ucsmobile.model.bluetooth.BTResponse;
import us.cyvinia.ucsmobile.model.bluetooth.FormatType;
import us.cyvinia.ucsmobile.model.bluetooth.FunctionCode;
import us.cyvinia.ucsmobile.model.configuration.AddressVariable;
import us.cyvinia.ucsmobile.model.dashboard.AVModel;
import us.cyvinia.ucsmobile.model.dashboard.FullScale;
import us.cyvinia.ucsmobile.model.modbus.ModBusResponseByteDecoder;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.utils.ByteUtils;
import us.cyvinia.ucsmobile.utils.CollectionUtils;
import us.cyvinia.ucsmobile.utils.DeviceJsonUtils;
import us.cyvinia.ucsmobile.utils.ModbusUtils;
import us.cyvinia.ucsmobile.utils.StringUtils;
import us.cyvinia.ucsmobile.utils.mapping.wm.DeviceJson;
import us.cyvinia.ucsmobile.utils.mapping.wm.ManualModule;
import us.cyvinia.ucsmobile.utils.mapping.wm.ReadOnlyVar;
import us.cyvinia.ucsmobile.utils.mapping.wm.ReadWriteVar;

@Singleton
public class OptoProgManager implements SmoothBluetooth.Listener {

    private static String TAG = OptoProgManager.class.getSimpleName();

    public static final int REQUEST_ENABLE_BT = 1;

    /**
     * Registered listeners, created by the first addListener call and null until then; the
     * connection callbacks iterate this list directly.
     */
    private List<Listener> mListeners;

    /**
     * Device description loaded by the identification step; null before identification and after a
     * disconnect, and the guarded accessors below throw IllegalArgumentException while it is null.
     */
    private DeviceJson mDeviceJson;

    private Context mContext;

    /**
     * Link to the device; this class is registered as its listener, so connection events and every
     * received byte arrive through the overridden callbacks below.
     */
    private SmoothBluetooth mSmoothBluetooth;

    /**
     * Runs one request/response exchange at a time. Because a single thread drains it, one job's
     * send and wait never overlap another's, which keeps mCurrentResponse tied to the request that
     * is in flight.
     */
    private ExecutorService mBTService;

    /**
     * Runs the planning jobs of the public send and identify methods, which set the progress
     * totals and enqueue exchanges on mBTService.
     */
    private ExecutorService mMessageService;

    /**
     * Response being filled by onDataReceived; each exchange job replaces it right before sending
     * and waits until its isReadCompleted reports true.
     */
    private BTResponse mCurrentResponse;

    /**
     * Modbus slave address placed in every outgoing payload. Starts at 1, is moved by the
     * identification scan to the first address that answers, and is changed after a successful
     * write of a variable flagged to change the connection address.
     */
    private int mDeviceSlaveAddress = 1;

    /**
     * Scan bounds 1 to 247, the unicast slave address range defined by Modbus.
     */
    private final int START_SCAN_ADDRESS = 1;

    private final int MAX_SCAN_ADDRESS = 247;

    /**
     * Set when a first onDevicesFound call without a matching device starts discovery, so the next
     * onDevicesFound call reports not found instead of discovering again.
     */
    private boolean hasTriedDiscovery;

    /**
     * Bytes received since the current operation started; reset by each public send or identify
     * call and reported with mTotalByteToRead through onProgressUpdate.
     */
    private int mByteRead;

    /**
     * Expected byte count for progress reporting; onDataReceived only counts bytes while this is
     * above zero.
     */
    private int mTotalByteToRead;

    /**
     * Number of values accounted for by finished write jobs of the current sendWriteMessage phase,
     * counted on the main thread whether the job succeeded or failed, and compared with the phase
     * size to decide when the phase is done.
     */
    private static int mWritingRegistersSizeCount;

    /**
     * Set by any failed or timed-out write job; it keeps the connection-changing phase from
     * starting and is passed to handleResult.
     */
    private static boolean isWritingInError;

    /**
     * Holds the identified device and saved values; cleared on disconnect.
     */
    private DeviceValueStorage mStorage;

    /**
     * Builds an insecure connection toward another device plus the two single-thread executors;
     * onConnected replaces the executors because onDisconnected shuts them down and a shut-down
     * executor rejects new tasks.
     */
    @Inject
    public OptoProgManager(Context context, DeviceValueStorage storage){
        mContext = context;
        mStorage = storage;
        mSmoothBluetooth = new SmoothBluetooth(context, SmoothBluetooth.ConnectionTo.OTHER_DEVICE, SmoothBluetooth.Connection.INSECURE, this);
        mBTService = Executors.newSingleThreadExecutor();
        mMessageService = Executors.newSingleThreadExecutor();
    }

    public int getDeviceSlaveAddress() {
        return mDeviceSlaveAddress;
    }

    /**
     * Duplicates are ignored, so each listener is notified once per event.
     */
    public void addListener(Listener listener) {
        if(mListeners == null){
            mListeners = new ArrayList<>();
        }
        if(!mListeners.contains(listener)){
            mListeners.add(listener);
        }
    }

    public void removeListener(Listener listener){
        mListeners.remove(listener);
    }

    public boolean isConnected(){
        return mSmoothBluetooth.isConnected();
    }

    /**
     * True once the id step has loaded a DeviceJson; false again after onDisconnected.
     */
    public boolean isDeviceIdentified(){
        return mDeviceJson != null;
    }

    public void tryConnection() {
        mSmoothBluetooth.tryConnection();
    }

    public void stop(){
        mSmoothBluetooth.stop();
    }

    /**
     * Reads the given keys with input-register requests. The planning job asks
     * StringUtils.getSplittedContinuosKeyLists for key groups, sums their expected reply sizes for
     * progress and queues one read job per group; all jobs share modBusValues, and the callback
     * fires once that list holds keys.size() values, so each key is expected to decode to exactly
     * one value.
     */
    public void sendMessage(final List<String> keys, final ResultModBusValueCallback callback){
        AsyncJob.OnBackgroundJob backgroundJob = new AsyncJob.OnBackgroundJob() {
            @Override
            public void doOnBackground() {
                List<ModBusValue> modBusValues = new ArrayList<ModBusValue>();
                mByteRead = 0;
                mTotalByteToRead = getTotalByteToRead(StringUtils.getSplittedContinuosKeyLists(mDeviceJson, keys));
                for (List<String> splittedKeys : StringUtils.getSplittedContinuosKeyLists(mDeviceJson, keys)) {
                    scheduleMultipleJob(FunctionCode.READ_INPUT_REGISTER, splittedKeys, callback, modBusValues, keys.size());
                }
            }
        };
        // Any exception from scheduling is dropped, and in that case the callback is never called.
        try {
            AsyncJob.doInBackground(backgroundJob, mMessageService);
        } catch(Exception e){
        }
    }

    /**
     * Builds the same request each read job will build and counts two bytes per register plus five
     * per reply. For example, groups spanning 3 and 10 registers give 3*2+5 + 10*2+5 = 36 bytes.
     */
    private int getTotalByteToRead(List<List<String>> splittedKeyLists){
        int totalByte = 0;
        for(List<String> keys : splittedKeyLists){
            BTRequest request = getBTRequest(FunctionCode.READ_INPUT_REGISTER, keys);
            totalByte+= request.getWordCount() * 2 + 5;
        }
        return totalByte;
    }

    /**
     * Writes values in two phases. Keys listed as not to be written are dropped, keys listed as
     * connection-changing are held back, and the rest are written first, group by group; the
     * held-back groups are queued only from onContinueWrite, after every ordinary value has been
     * counted and no job has flagged an error.
     */
    public void sendWriteMessage(final List<ModBusValue> values, final ResultModBusValueCallback callback){
        AsyncJob.OnBackgroundJob backgroundJob = new AsyncJob.OnBackgroundJob() {
            @Override
            public void doOnBackground() {

                List<ModBusValue> valuesToWrite = new ArrayList<>();
                List<ModBusValue> connectionChangerValues = new ArrayList<>();

                for (int i = 0; i < values.size(); i++) {
                    if (!mDeviceJson.getVariable().getNotToBeWriteVariablesKeys().contains(values.get(i).getKey())) {
                        if (!mDeviceJson.getVariable().getConnectionChangeVariablesKeys().contains(values.get(i).getKey()))
                            valuesToWrite.add(values.get(i));
                        else
                            connectionChangerValues.add(values.get(i));
                    }
                }

                // Either list stays null when its input is empty and the loops below substitute an
                // empty list, so a call whose keys are all skipped queues nothing and never calls
                // the callback.
                List<List<ModBusValue>> splittedValueLists = valuesToWrite.size() > 0 ? CollectionUtils.getSplittedContinuosValueLists(mDeviceJson, valuesToWrite) : null;
                List<List<ModBusValue>> splittedConnectionChangerlists = connectionChangerValues.size() > 0 ? CollectionUtils.getSplittedContinuosValueLists(mDeviceJson, connectionChangerValues) : null;
                final List<ModBusValue> modBusValues = new ArrayList<>();
                mByteRead = 0;
                mTotalByteToRead = 0;

                // Progress assumes an eight-byte reply per group: two ordinary groups and one
                // connection group give 24 bytes.
                if (splittedValueLists != null)
                    mTotalByteToRead += splittedValueLists.size() * 8;
                if (splittedConnectionChangerlists != null)
                    mTotalByteToRead += splittedConnectionChangerlists.size() * 8;

                // Counts the ordinary values across their groups; this is the size the first phase
                // must reach before it ends.
                int connectionValuesSize = 0;
                for (List<ModBusValue> valueSize : splittedValueLists != null ? splittedValueLists : new ArrayList<List<ModBusValue>>()) {
                    connectionValuesSize += valueSize.size();
                }
                int totalValuesSize = connectionValuesSize;
                int totalConnectionValuesSize = 0;
                for (List<ModBusValue> valueSize : splittedConnectionChangerlists != null ? splittedConnectionChangerlists : new ArrayList<List<ModBusValue>>()) {
                    totalConnectionValuesSize += valueSize.size();
                }
                // totalValuesSize covers both phases. For example, ordinary groups of 3 and 2 and
                // one connection value give size 5 and total 6, so the first phase ends with
                // onContinueWrite(5) instead of handleResult.
                totalValuesSize += totalConnectionValuesSize;
                // Both static fields are reset here, before any job of this call is queued,
                // because the jobs of this call add to them on the main thread.
                mWritingRegistersSizeCount = 0;
                isWritingInError = false;
                if (splittedValueLists != null) {
                    for (List<ModBusValue> splittedValues : splittedValueLists) {
                        FunctionCode functionCode = getFuncCode(splittedValues);
                        final int finalTotalValuesSize = totalValuesSize;
                        final int finalTotalConnectionValuesSize = totalConnectionValuesSize;
                        final List<List<ModBusValue>> finalSplittedConnectionChangerlists = splittedConnectionChangerlists;
                        scheduleMultipleWriteJob(functionCode, splittedValues, callback, modBusValues, connectionValuesSize, finalTotalValuesSize, new SendWriteMessageCallback() {
                            @Override
                            public void onContinueWrite(int writtenRegisterCount) {
                                // The second phase collects into a fresh list, so handleResult
                                // then receives only the connection-changing values.
                                final List<ModBusValue> modBusValues = new ArrayList<ModBusValue>();
                                // Resetting the counter lets the second phase count from zero up
                                // to its own size.
                                mWritingRegistersSizeCount = 0;
                                if (isWritingInError)
                                    return;
                                if (finalSplittedConnectionChangerlists != null) {
                                    for (List<ModBusValue> valuesToWrite : finalSplittedConnectionChangerlists) {
                                        FunctionCode functionCode = getFuncCode(valuesToWrite);
                                        // onContinueWrite is only called when the count equals the
                                        // ordinary count, so total minus written equals the
                                        // connection count: with 6 total, 5 written and 1
                                        // connection value both size and totalSize are 1, and the
                                        // last job calls handleResult instead of the null
                                        // continuation.
                                        scheduleMultipleWriteJob(functionCode, valuesToWrite, callback, modBusValues, finalTotalConnectionValuesSize, finalTotalValuesSize - writtenRegisterCount, null);
                                    }
                                }

                            }
                        });
                    }
                } else if (splittedConnectionChangerlists != null) {
                    // With no ordinary values the connection-changing groups are written directly;
                    // size and totalSize both equal their count, so the job that completes the
                    // count calls handleResult.
                    final List<ModBusValue> connectionModBusValues = new ArrayList<ModBusValue>();
                    for (List<ModBusValue> splittedValues : splittedConnectionChangerlists) {
                        FunctionCode functionCode = getFuncCode(splittedValues);
                        scheduleMultipleWriteJob(functionCode, splittedValues, callback, connectionModBusValues, totalConnectionValuesSize, totalConnectionValuesSize, null);
                    }
                }

            }
        };
        AsyncJob.doInBackground(backgroundJob, mMessageService);

    }

    /**
     * Sends a command. Only the first value's key selects the path, so an empty list throws: keys
     * with the daisy-chain reset prefix go out as one multiple-register request and complete after
     * one decoded value, and any other keys go as one single-register request that completes when
     * the shared list reaches values.size() entries.
     */
    public void sendWriteCommand(final List<ModBusValue> values, final ResultModBusValueCallback callback){
        AsyncJob.OnBackgroundJob backgroundJob = new AsyncJob.OnBackgroundJob() {
            @Override
            public void doOnBackground() {

                final List<ModBusValue> modBusValues = new ArrayList<ModBusValue>();
                mByteRead = 0;
                if(values.get(0).getKey().startsWith("conf.reset.tcd.serialNumber.daisychain.")){
                    scheduleMultipleCommandJob(FunctionCode.WRITE_MULTIPLE_REGISTER, values, callback, modBusValues, 1);
                    mTotalByteToRead = 8;
                } else {
                    mTotalByteToRead = 8;
                    scheduleMultipleCommandJob(FunctionCode.WRITE_HOLDING_REGISTER, values, callback, modBusValues, values.size());
                }
            }
        };
        AsyncJob.doInBackground(backgroundJob, mMessageService);

    }

    /**
     * Sends each value as its own single-register command job, queued in list order on mBTService,
     * with eight progress bytes per value; every job is created with size 1 against the same
     * shared list.
     */
    public void sendReadCommand(final List<ModBusValue> values, final ResultModBusValueCallback callback) {
        AsyncJob.OnBackgroundJob backgroundJob = new AsyncJob.OnBackgroundJob() {
            @Override
            public void doOnBackground() {

                final List<ModBusValue> modBusValues = new ArrayList<ModBusValue>();
                mByteRead = 0;
                mTotalByteToRead = values.size() * 8;
                    for (ModBusValue modBusValue : values)
                        scheduleMultipleCommandJob(FunctionCode.WRITE_HOLDING_REGISTER, Lists.newArrayList(modBusValue), callback, modBusValues, 1);
            }
        };
        AsyncJob.doInBackground(backgroundJob, mMessageService);

    }

    /**
     * Starts identification with one single-register read of the id key, scanned across slave
     * addresses. Seven progress bytes match one register: 1*2+5.
     */
    public void identifyDevice(){
        AsyncJob.OnBackgroundJob backgroundJob = new AsyncJob.OnBackgroundJob() {
            @Override
            public void doOnBackground() {
                List<ModBusValue> modBusValues = new ArrayList<ModBusValue>();
                mByteRead = 0;
                mTotalByteToRead = 7;
                scheduleIdentifyDeviceJob(Lists.newArrayList("conf.codes.id"), modBusValues, 1);
            }
        };
        AsyncJob.doInBackground(backgroundJob, mMessageService);
    }

    /**
     * Queues four single-key reads that share one result list with size 4; only the job that
     * brings the list to four entries saves the values and notifies onDeviceIdentified. Their
     * request builders read mDeviceJson, which the id step loads before calling this method.
     */
    public void identifyInitialData(){
        AsyncJob.OnBackgroundJob backgroundJob = new AsyncJob.OnBackgroundJob() {
            @Override
            public void doOnBackground() {
                List<ModBusValue> modBusValues = new ArrayList<ModBusValue>();
                mByteRead = 0;
                mTotalByteToRead = 33;
                scheduleIdentifyDeviceJob(Lists.newArrayList("conf.electricalsys"), modBusValues, 4);
                scheduleIdentifyDeviceJob(Lists.newArrayList("conf.codes.version"), modBusValues, 4);
                scheduleIdentifyDeviceJob(Lists.newArrayList("conf.codes.revision"), modBusValues, 4);
                scheduleIdentifyDeviceJob(Lists.newArrayList("conf.codes.serial"), modBusValues, 4);
            }
        };
        AsyncJob.doInBackground(backgroundJob, mMessageService);
    }

    /**
     * Returns the group keys of the read-write variables minus the tariff group and groups
     * starting with the module, tcd or alarm-settings prefixes; the conf.module prefix also drops
     * any key that merely begins with it, such as conf.module2.
     */
    public List<String> getDeviceSettingList() {
        if(mDeviceJson == null){
            throw new IllegalArgumentException("Device Json is null, identify device before requesting data");
        }

        return Lists.newArrayList(Iterables.filter(mDeviceJson.getVariable().getReadWriteVariables().keySet(), new Predicate<String>() {
            @Override
            public boolean apply(String input) {
                return input != null && !input.equals("conf.tariff") && !input.startsWith("conf.module") && !input.startsWith("conf.tcd") && !input.startsWith("conf.shared.alarmSettings");
            }
        }));
    }

    /**
     * Returns a copy of the named group, so callers can change it without touching the DeviceJson;
     * an unknown key passes null to the LinkedHashMap constructor, which throws
     * NullPointerException.
     */
    public LinkedHashMap<String, ReadWriteVar> getWriteVariableMap(String key){
        if(mDeviceJson == null){
            throw new IllegalArgumentException("Device Json is null, identify device before requesting data");
        }
        return new LinkedHashMap<String, ReadWriteVar>(mDeviceJson.getVariable().getReadWriteVariables().get(key));
    }

    /**
     * Turns a configuration read from the device, keyed by hex address strings, into the full list
     * of values to write back. All read-write variables are flattened into one map, where a key
     * found in two groups keeps the later group's variable, and converted to a baseline list; each
     * configuration entry whose address matches a variable yields one value cast to that
     * variable's format, and these values replace baseline entries with the same key before the
     * final removals.
     */
    public List<ModBusValue> getModBusValuesFromConfigurationMap(Map<String, AddressVariable> configurationMap, final Map<String, String> moduleMap, List<String> removeList){
        if(mDeviceJson == null){
            throw new IllegalArgumentException("Device Json is null, identify device before requesting data");
        }
        List<ModBusValue> result = new ArrayList<ModBusValue>();
        LinkedHashMap<String, ReadWriteVar> totalMap = new LinkedHashMap<>();
        for(Map.Entry<String, Map<String, ReadWriteVar>> entry : mDeviceJson.getVariable().getReadWriteVariables().entrySet()){
            totalMap.putAll(entry.getValue());
        }
        totalMap.remove("custom.structure");
        totalMap.remove("custom.structure.channel");
        totalMap.remove("custom.structure.group");
        totalMap.remove("custom.structure.load");

        List<ModBusValue> totalModBusValues = CollectionUtils.getModBusValueByReadWriteVarMap(totalMap);
        for(final Map.Entry<String, AddressVariable> configurationEntry : configurationMap.entrySet()){
            // Compares the variable address as formatted by ByteUtils.getHexStringFromInt with the
            // entry key, ignoring case, so both must use the same hex spelling; several variables
            // can match one address.
            LinkedHashMap<String, ReadWriteVar> addressIndexedMap = Maps.newLinkedHashMap(Maps.filterEntries(totalMap, new Predicate<Map.Entry<String, ReadWriteVar>>() {
                @Override
                public boolean apply(Map.Entry<String, ReadWriteVar> input) {
                    if(ByteUtils.getHexStringFromInt(input.getValue().getAddress()).equalsIgnoreCase(configurationEntry.getKey())){
                        return true;
                    }
                    return false;
                }
            }));
            // An address with no matching variable is skipped and adds nothing to the result.
            if(addressIndexedMap.size() > 0){
                LinkedHashMap<String, ReadWriteVar> slotFilteredMap = Maps.newLinkedHashMap(Maps.filterEntries(addressIndexedMap, new Predicate<Map.Entry<String, ReadWriteVar>>() {
                    @Override
                    public boolean apply(Map.Entry<String, ReadWriteVar> input) {
                        // With no slot key, or a slot missing from moduleMap, every
                        // variable at the address is kept. Otherwise only keys starting with the
                        // label's suffix plus conf are kept; for example, label conf.module.HW_ab
                        // keeps keys starting with abconf. A label not starting with
                        // conf.module.HW_ must contain conf.module.subLabeled.HW_, or the split
                        // has no second part and indexing it throws.
                        if(configurationEntry.getValue().getSlotKey() == null){
                            return true;
                        } else if(moduleMap.get(configurationEntry.getValue().getSlotKey()) == null){
                            return true;
                        } else if(moduleMap.get(configurationEntry.getValue().getSlotKey()).startsWith("conf.module.HW_")){
                            return input.getKey().startsWith(moduleMap.get(configurationEntry.getValue().getSlotKey()).split("conf.module.HW_")[1] + "conf");
                        } else {
                            return input.getKey().startsWith(moduleMap.get(configurationEntry.getValue().getSlotKey()).split("conf.module.subLabeled.HW_")[1] + "conf");
                        }
                    }
                }));

                // When any variable left at this address is a home page line, the key is chosen
                // below from two configuration values instead of taking the first match.
                LinkedHashMap<String, ReadWriteVar> homePageFilteredMap = Maps.newLinkedHashMap(Maps.filterEntries(slotFilteredMap, new Predicate<Map.Entry<String, ReadWriteVar>>() {
                    @Override
                    public boolean apply(Map.Entry<String, ReadWriteVar> input) {
                        return input.getKey().startsWith("conf.display.homePageLine");
                    }
                }));


                // Every baseline home page entry is removed here, so only the lines chosen by this
                // branch reach the returned list.
                if(homePageFilteredMap.size() > 0){
                    //Home page line key depends on the electrical system and on the 0x1005 value
                    Iterables.removeIf(totalModBusValues, new Predicate<ModBusValue>() {
                        @Override
                        public boolean apply(ModBusValue input) {
                            return input.getKey().startsWith("conf.display.homePageLine");
                        }
                    });

                    String key = null;
                    // Both values must be present in configurationMap: the electrical system value
                    // under the hex form of the conf.electricalsys address and the other under
                    // 0x1005; a missing entry makes get return null and the call throw.
                    short electronicSystenValue = (Short)ByteUtils.handleDeserializationCast(configurationMap.get(ByteUtils.getHexStringFromInt(mDeviceJson.getVariable().getReadWriteVariables().get("conf.electricalsys").get("conf.electricalsys").getAddress())).getValue(), FormatType.UINT);
                    short currentConnectionValue = (Short)ByteUtils.handleDeserializationCast(configurationMap.get("0x1005").getValue(), FormatType.UINT);

                    if(currentConnectionValue == 0){
                        if(electronicSystenValue == 0){
                            if(configurationEntry.getKey().equalsIgnoreCase("0x1006")){ //Line2
                                key = "conf.display.homePageLine2.2";
                            } else if(configurationEntry.getKey().equalsIgnoreCase("0x1007")){ //Line3
                                key = "conf.display.homePageLine3.2";
                            } else if(configurationEntry.getKey().equalsIgnoreCase("0x1008")){ //Line4
                                key = "conf.display.homePageLine4.2";
                            } else { //Line5
                                key = "conf.display.homePageLine5.2";
                            }
                        } else {
                            if(configurationEntry.getKey().equalsIgnoreCase("0x1006")){ //Line2
                                key = "conf.display.homePageLine2.1";
                            } else if(configurationEntry.getKey().equalsIgnoreCase("0x1007")){ //Line3
                                key = "conf.display.homePageLine3.1";
                            } else if(configurationEntry.getKey().equalsIgnoreCase("0x1008")){ //Line4
                                key = "conf.display.homePageLine4.1";
                            } else { //Line5
                                key = "conf.display.homePageLine5.1";
                            }
                        }
                    } else if(currentConnectionValue == 1){
                        if(electronicSystenValue == 0){
                            key = "conf.display.homePageLine2.4";
                        } else {
                            key = "conf.display.homePageLine2.3";
                        }
                    }

                    // The chosen key must be among the home page variables at this address, or get
                    // returns null and getFormat throws.
                    FormatType formatType = FormatType.valueOf(homePageFilteredMap.get(key).getFormat());
                    ModBusValue newModBusValue = new ModBusValue(key, formatType, ByteUtils.handleDeserializationCast(configurationEntry.getValue().getValue(), formatType));
                    result.add(newModBusValue);

                } else {
                    // Without a home page match the first remaining variable in map order is used;
                    // if slot filtering removed every variable, next() throws
                    // NoSuchElementException.
                    Map.Entry<String, ReadWriteVar> firstResultMapEntry = slotFilteredMap.entrySet().iterator().next();
                    FormatType formatType = FormatType.valueOf(firstResultMapEntry.getValue().getFormat());
                    ModBusValue newModBusValue = new ModBusValue(firstResultMapEntry.getKey(), formatType, ByteUtils.handleDeserializationCast(configurationEntry.getValue().getValue(), formatType));
                    result.add(newModBusValue);
                }
            }
        }

        //Remove all moduleKey
        Iterables.removeIf(totalModBusValues, new Predicate<ModBusValue>() {
            @Override
            public boolean apply(ModBusValue input) {
                return StringUtils.isModuleKey(input.getKey());
            }
        });
        //Substitute all elements affected by result values
        for(final ModBusValue resultValue : result){
            // Module keys were removed before this loop, so result values with module keys are
            // still added back; each replacement is appended at the end, in configuration order.
            Iterables.removeIf(totalModBusValues, new Predicate<ModBusValue>() {
                @Override
                public boolean apply(ModBusValue input) {
                    return input.getKey().equalsIgnoreCase(resultValue.getKey());
                }
            });
            totalModBusValues.add(resultValue);
        }

        //Remove all unnecessary elements
        for(final String toRemove : removeList){
            // removeList is applied after the substitution, so it also drops configuration values
            // with those keys.
            Iterables.removeIf(totalModBusValues, new Predicate<ModBusValue>() {
                @Override
                public boolean apply(ModBusValue input) {
                    return input.getKey().equalsIgnoreCase(toRemove);
                }
            });
        }

        //Remove keypad
        Iterables.removeIf(totalModBusValues, new Predicate<ModBusValue>() {
            @Override
            public boolean apply(ModBusValue input) {
                return input.getKey().equalsIgnoreCase("conf.display.keypad.active");
            }
        });
        return totalModBusValues;
    }

    /**
     * Collects every read-write variable whose address appears as a configuration key, in
     * configuration order. Unlike the method above, custom.structure.load stays in the pool and no
     * slot or home page filtering happens, so an entry such as 0x1006 brings back every variable
     * at that address.
     */
    public Map<String, ReadWriteVar> getReadWriteMapFromConfigurationMap(Map<String, AddressVariable> configurationMap){
        if(mDeviceJson == null){
            throw new IllegalArgumentException("Device Json is null, identify device before requesting data");
        }
        final LinkedHashMap<String, ReadWriteVar> totalMap = new LinkedHashMap<>();
        for(Map.Entry<String, Map<String, ReadWriteVar>> entry : mDeviceJson.getVariable().getReadWriteVariables().entrySet()){
            totalMap.putAll(entry.getValue());
        }
        totalMap.remove("custom.structure");
        totalMap.remove("custom.structure.channel");
        totalMap.remove("custom.structure.group");

        Map<String, ReadWriteVar> result = new LinkedHashMap<>();

        for(final Map.Entry<String, AddressVariable> entry : configurationMap.entrySet()){
            LinkedHashMap<String, ReadWriteVar> addressIndexedMap = Maps.newLinkedHashMap(Maps.filterEntries(totalMap, new Predicate<Map.Entry<String, ReadWriteVar>>() {
                @Override
                public boolean apply(Map.Entry<String, ReadWriteVar> input) {
                    if(ByteUtils.getHexStringFromInt(input.getValue().getAddress()).equalsIgnoreCase(entry.getKey())){
                        return true;
                    }
                    return false;
                }
            }));

            result.putAll(addressIndexedMap);
        }

        return result;
    }

    /**
     * True when the read-only system variables define conf.module2.list; getSecondModuleMap
     * dereferences that entry without a check, so it needs this to be true.
     */
    public boolean hasSecondModuleList(){
        if(mDeviceJson == null){
            throw new IllegalArgumentException("Device Json is null, identify device before requesting data");
        }
        return mDeviceJson.getVariable().getReadOnlySystemVariables().containsKey("conf.module2.list");
    }

    public Map<Integer, String> getFirstModuleMap(){
        if(mDeviceJson == null){
            throw new IllegalArgumentException("Device Json is null, identify device before requesting data");
        }
        return mDeviceJson.getVariable().getReadOnlySystemVariables().get("conf.module.list").getValues();
    }

    public Map<Integer, String> getSecondModuleMap(){
        if(mDeviceJson == null){
            throw new IllegalArgumentException("Device Json is null, identify device before requesting data");
        }
        return mDeviceJson.getVariable().getReadOnlySystemVariables().get("conf.module2.list").getValues();
    }

    public Map<String, ManualModule> getManualModule(){
        if(mDeviceJson == null){
            throw new IllegalArgumentException("Device Json is null, identify device before requesting data");
        }
        return mDeviceJson.getVariable().getManualModule();
    }

    public Map<String, List<String>> getModuleSlots(){
        if(mDeviceJson == null){
            throw new IllegalArgumentException("Device Json is null, identify device before requesting data");
        }
        return mDeviceJson.getVariable().getModuleSlots();
    }


    /**
     * The four dashboard getters look up the same widget choice by key and return one field each;
     * an unknown key makes the lookup null and the call throw.
     */
    public List<String> getDashboardCardLabelList(String key){
        if(mDeviceJson == null){
            throw new IllegalArgumentException("Device Json is null, identify device before requesting data");
        }
        return mDeviceJson.getDashboard().getWidget().getWidgetChoices().get(key).getLabels();
    }

    public String getDashboardCardTitle(String key) {
        if (mDeviceJson == null) {
            throw new IllegalArgumentException("Device Json is null, identify device before requesting data");
        }
        return mDeviceJson.getDashboard().getWidget().getWidgetChoices().get(key).getTitle();
    }

    public String getDashboardCardUnit(String key) {
        if (mDeviceJson == null) {
            throw new IllegalArgumentException("Device Json is null, identify device before requesting data");
        }
        return mDeviceJson.getDashboard().getWidget().getWidgetChoices().get(key).getUnit();
    }

    /**
     * The stored full-scale string must match a FullScale constant name, since valueOf throws
     * IllegalArgumentException otherwise.
     */
    public FullScale getDashboardCardScale(String key) {
        if (mDeviceJson == null) {
            throw new IllegalArgumentException("Device Json is null, identify device before requesting data");
        }
        return FullScale.valueOf(mDeviceJson.getDashboard().getWidget().getWidgetChoices().get(key).getFullScale());
    }


    /**
     * Value labels of the electrical system variable, which sits in the group and under the key
     * both named conf.electricalsys.
     */
    public Map<Integer, String> getElectricalSysKeys(){
        if(mDeviceJson == null){
            throw new IllegalArgumentException("Device Json is null, identify device before requesting data");
        }
        return mDeviceJson.getVariable().getReadWriteVariables().get("conf.electricalsys").get("conf.electricalsys").getValues();
    }

    /**
     * Value labels of conf.variableType0 inside the conf.virtualAlarm group.
     */
    public Map<Integer, String> getMonitoredVariableKeys(){
        if(mDeviceJson == null){
            throw new IllegalArgumentException("Device Json is null, identify device before requesting data");
        }
        return mDeviceJson.getVariable().getReadWriteVariables().get("conf.virtualAlarm").get("conf.variableType0").getValues();
    }

    /**
     * Chooses the write function for one group. A bulk write length of 1 always gives
     * single-register writes, which scheduleMultipleWriteJob then splits register by register;
     * otherwise a group of several values, or a lone value longer than one register, gets a
     * multiple-register write, and a lone one-register value a single-register write.
     */
    private FunctionCode getFuncCode(List<ModBusValue> valuesToWrite){

        FunctionCode functionCode;
        if (mDeviceJson.getBulkWriteLength() == 1) {
            functionCode = FunctionCode.WRITE_HOLDING_REGISTER;
        } else if (valuesToWrite.size() > 1) {
            functionCode = FunctionCode.WRITE_MULTIPLE_REGISTER;
        } else {
            functionCode = Iterables.getFirst(valuesToWrite, null).getLength() > 1 ? FunctionCode.WRITE_MULTIPLE_REGISTER : FunctionCode.WRITE_HOLDING_REGISTER;
        }

        return functionCode;
    }

    /* --- CONNECTION CALLBACK ---*/

    @Override
    public void onBluetoothNotSupported() {
        // These connection callbacks iterate mListeners directly, so they expect addListener to
        // have created the list.
        for (Listener listener : mListeners) {
            listener.onBluetoothNotSupported();
        }
    }

    @Override
    public void onBluetoothNotEnabled() {
        for (Listener listener : mListeners) {
            listener.onBluetoothNotEnabled();
        }
    }

    @Override
    public void onConnecting(Device device) {

    }

    @Override
    public void onConnected(Device device) {
        // Fresh executors replace the ones onDisconnected shut down, since an executor after
        // shutdownNow rejects every later task.
        mBTService = Executors.newSingleThreadExecutor();
        mMessageService = Executors.newSingleThreadExecutor();
        for (Listener listener : mListeners) {
            listener.onConnected();
        }
    }

    @Override
    public void onDisconnected() {
        // The identified device and stored values are forgotten, so identification must run again
        // after reconnecting; shutdownNow interrupts the running job, whose sleep then throws
        // InterruptedException, and drops the queued ones.
        mDeviceJson = null;
        mStorage.clear();
        mBTService.shutdownNow();
        mMessageService.shutdownNow();
        for (Listener listener : mListeners) {
            listener.onDisconnected();
        }
    }

    @Override
    public void onConnectionFailed(Device device) {
        for (Listener listener : mListeners) {
            listener.onConnectionFailed(device);
        }
    }

    @Override
    public void onNoDevicesFound() {
        for (Listener listener : mListeners) {
            listener.onOptoProgNotFound();
        }
    }

    @Override
    public void onDevicesFound(List<Device> deviceList, SmoothBluetooth.ConnectionCallback connectionCallback) {
        // Picks the first listed device whose name contains the fixed name fragment checked below;
        // null devices and null names are skipped.
        Optional<Device> possibleDevice = Iterables.tryFind(deviceList, new Predicate<Device>() {
            @Override
            public boolean apply(Device input) {
                return input != null && input.getName() != null && input.getName().contains("CG_BT");
            }
        });
        // First call: connect on a match, otherwise start one discovery. Next call: connect on a
        // match, otherwise report not found to each listener and clear the flag so a later attempt
        // discovers again.
        if (!hasTriedDiscovery) {
            if(possibleDevice.isPresent()){
                connectionCallback.connectTo(possibleDevice.get());
            } else {
                hasTriedDiscovery = true;
                mSmoothBluetooth.doDiscovery();
            }
        } else {
            if(possibleDevice.isPresent()){
                connectionCallback.connectTo(possibleDevice.get());
            } else {
                for (Listener listener : mListeners) {
                    listener.onOptoProgNotFound();
                    hasTriedDiscovery = false;
                }
            }
        }
    }

    @Override
    public void onDiscoveryStarted() {

    }

    @Override
    public void onDiscoveryFinished() {

    }

    @Override
    public void onDataReceived(int data) {
        // Each byte counts toward progress only while a total is set; it is then appended to the
        // current response until that reports completion, so bytes arriving after completion are
        // dropped.
        if(mTotalByteToRead > 0 ) {
            mByteRead++;
            for (Listener listener : mListeners) {
                listener.onProgressUpdate(mByteRead, mTotalByteToRead);
            }
            Log.d(TAG, "Current read " + mByteRead + "/" + mTotalByteToRead);
        }
        if(!mCurrentResponse.isReadCompleted()) {
            mCurrentResponse.putDataToBuffer(ByteUtils.intToByte(data, 0));
        }
    }


    /* --- END CALLBACK ---*/

    /* --- SCHEDULE JOBS TO BLUETOOTH ---*/

    private void scheduleIdentifyDeviceJob(final List<String> keys, final List<ModBusValue> modBusValues, final int size){
        // Queues one identification read on mBTService. The key picks the request builder in the
        // order id, version, revision, electrical system, and anything else is read as the serial;
        // only the id read scans slave addresses. The result is posted to the main thread only
        // while still connected, and size marks the step: 1 loads the device description, 4 stores
        // the initial data.
        Log.d(TAG, "Identifying device..." + Joiner.on(", ").join(keys));
        AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob() {
            @Override
            public void doOnBackground() {
                BTRequest btRequest = null;
                boolean shouldscan = false;
                if(keys.contains("conf.codes.id")) {
                    btRequest = getIdentifyDeviceBTRequest(keys);
                    shouldscan = true;
                }
                else if(keys.contains("conf.codes.version")) {
                    btRequest = getCodeVersionBTRequest(keys);
                }
                else if(keys.contains("conf.codes.revision")) {
                    btRequest = getCodeRevisionBTRequest(keys);
                }
                else if(keys.contains("conf.electricalsys")) {
                    btRequest = getEletricalSystemDeviceBTRequest(keys);
                } else {
                    btRequest = getSerialEthernetRequest(keys);
                }
                // Scan: each address gets 5 seconds to answer and the loop stops at the first
                // complete reply, leaving mDeviceSlaveAddress at that address for every later
                // request. With no answer it ends at 248 after up to 247 * 5 s, about 20.6
                // minutes, or earlier if the link drops.
                if(shouldscan){
                    mDeviceSlaveAddress = START_SCAN_ADDRESS;
                    while (mDeviceSlaveAddress <= MAX_SCAN_ADDRESS && mSmoothBluetooth.isConnected()) {

                        for (Listener listener : mListeners) {
                            listener.onDeviceIdentifying();
                        }

                        long startScanningTime = System.currentTimeMillis();

                        // Scanning only happens for the id list, which holds neither the serial
                        // nor the version key, so the UINT decoder is the one chosen here.
                        if (keys.contains("conf.codes.serial")) {
                            mCurrentResponse = new BTResponse(btRequest.getFuncCode(), btRequest.getWordCount(), getSerialResponseByteDecoder());
                        } else {
                            mCurrentResponse = keys.contains("conf.codes.version") ? new BTResponse(btRequest.getFuncCode(), btRequest.getWordCount(), getIdentifyDeviceResponseByteDecoder(keys, true)) : new BTResponse(btRequest.getFuncCode(), btRequest.getWordCount(), getIdentifyDeviceResponseByteDecoder(keys, false));
                        }
                        Log.d(TAG, "Scanning at address " + mDeviceSlaveAddress);
                        mSmoothBluetooth.send(btRequest.getPayload(mDeviceSlaveAddress));
                        // Polls in 1 ms sleeps while onDataReceived, on another thread, fills the
                        // response.
                        while (!mCurrentResponse.isReadCompleted()) {
                            try {
                                if (System.currentTimeMillis() - startScanningTime >= 5000) {
                                    mDeviceSlaveAddress++;
                                    break;
                                }
                                Thread.sleep(1);

                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                        }
                        if (mCurrentResponse.isReadCompleted()) {
                            break;
                        }
                    }
                } else {
                    // Other keys are read once at the current address; after 5 seconds without a
                    // full reply the link is stopped.
                    long startScanningTime = System.currentTimeMillis();

                    if(keys.contains("conf.codes.serial")) {
                        mCurrentResponse = new BTResponse(btRequest.getFuncCode(), btRequest.getWordCount(), getSerialResponseByteDecoder());
                    } else {
                        mCurrentResponse = keys.contains("conf.codes.version") ? new BTResponse(btRequest.getFuncCode(), btRequest.getWordCount(), getIdentifyDeviceResponseByteDecoder(keys, true)) : new BTResponse(btRequest.getFuncCode(), btRequest.getWordCount(), getIdentifyDeviceResponseByteDecoder(keys, false));
                    }
                    mSmoothBluetooth.send(btRequest.getPayload(mDeviceSlaveAddress));
                    while (!mCurrentResponse.isReadCompleted()) {
                        try {
                            if (System.currentTimeMillis() - startScanningTime >= 5000) {
                                mSmoothBluetooth.stop();
                                break;
                            }
                            Thread.sleep(1);

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    }
                }
                // An exchange that ends without a complete reply stops the link, and the
                // isConnected check below then skips the result, so no listener hears of a failed
                // identification here.
                try {
                    if (!mCurrentResponse.isReadCompleted()) {
                        mSmoothBluetooth.stop();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final BTResponse result = mCurrentResponse;
                if(mSmoothBluetooth.isConnected()) {
                    AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
                        @Override
                        public void doInUIThread() {
                            // The four initial-data jobs add to the same list; each adds its
                            // values, and only the job that makes the count equal size acts on it.
                            modBusValues.addAll(result.getResultList());
                            if (modBusValues.size() == size) {
                                if (size == 1) {
                                    // Id step: the decoded id selects the description file, and
                                    // for the listed ids a display name and AV model; other ids
                                    // get no name from this switch. The id is saved and
                                    // identifyInitialData runs last, because its requests are
                                    // built from the description loaded here.
                                    short deviceId = CollectionUtils.retrieveByKey(modBusValues, "conf.codes.id").getValue(Short.class);

                                    mDeviceJson = DeviceJsonUtils.retrieveJsonFile(mContext, deviceId, true);
                                    // The dashboard is replaced with a fixed one built from the
                                    // description's full-scale value before the device is stored.
                                    mDeviceJson.setDashboard(DeviceJsonUtils.fixedDeviceJsonDashboard(mDeviceJson.getDashboard().getFullScale()));
                                    switch (deviceId) {
                                        case 65:
                                            mStorage.setDeviceName("WM30-96");
                                            mDeviceJson.setDeviceName("WM30-96");
                                            mDeviceJson.setDeviceAV(AVModel.AV5);
                                            break;
                                        case 66:
                                            mStorage.setDeviceName("WM40-96");
                                            mDeviceJson.setDeviceName("WM40-96");
                                            mDeviceJson.setDeviceAV(AVModel.AV5);
                                            break;
                                        case 99:
                                            mStorage.setDeviceName("WM50-96");
                                            mDeviceJson.setDeviceName("WM50-96");
                                            mDeviceJson.setDeviceAV(AVModel.AV5);
                                            break;
                                        case 98:
                                            mStorage.setDeviceName("WM20-96");
                                            mDeviceJson.setDeviceName("WM20-96");
                                            mDeviceJson.setDeviceAV(AVModel.AV5);
                                            break;
                                        case 120:
                                            mStorage.setDeviceName("ET 112 AV0");
                                            mDeviceJson.setDeviceName("ET 112 AV0");
                                            mDeviceJson.setDeviceAV(AVModel.AV0);
                                            break;
                                        case 121:
                                            mStorage.setDeviceName("ET 112 AV1");
                                            mDeviceJson.setDeviceName("ET 112 AV1");
                                            mDeviceJson.setDeviceAV(AVModel.AV1);
                                            break;
                                        case 345:
                                            mStorage.setDeviceName("ET 340 AV2");
                                            mDeviceJson.setDeviceName("ET 340 AV2");
                                            mDeviceJson.setDeviceAV(AVModel.AV2);
                                            break;
                                        case 335:
                                            mStorage.setDeviceName("ET 330 AV5");
                                            mDeviceJson.setDeviceName("ET 330 AV5");
                                            mDeviceJson.setDeviceAV(AVModel.AV5);
                                            break;
                                        case 336:
                                            mStorage.setDeviceName("ET 330 AV6");
                                            mDeviceJson.setDeviceName("ET 330 AV6");
                                            mDeviceJson.setDeviceAV(AVModel.AV6);
                                            break;
                                        case 165:
                                            mStorage.setDeviceName("WM30-96");
                                            mDeviceJson.setDeviceName("WM30-96");
                                            mDeviceJson.setDeviceAV(AVModel.AV5);
                                            break;
                                        case 1680:
                                            mStorage.setDeviceName("WM 15 AV5 3X OSX");
                                            mDeviceJson.setDeviceName("WM 15 AV5 3X OSX");
                                            mDeviceJson.setDeviceAV(AVModel.AV5);
                                            break;
                                        case 1681:
                                            mStorage.setDeviceName("WM 15 AV5 3X OSPFB");
                                            mDeviceJson.setDeviceName("WM 15 AV5 3X OSPFB");
                                            mDeviceJson.setDeviceAV(AVModel.AV5);
                                            break;
                                        case 1682:
                                            mStorage.setDeviceName("WM 15 AV5 3X OXX");
                                            mDeviceJson.setDeviceName("WM 15 AV5 3X OXX");
                                            mDeviceJson.setDeviceAV(AVModel.AV5);
                                            break;
                                        case 1683:
                                            mStorage.setDeviceName("WM 15 AV5 3X OXPFB");
                                            mDeviceJson.setDeviceName("WM 15 AV5 3X OXPFB");
                                            mDeviceJson.setDeviceAV(AVModel.AV5);
                                            break;
                                        case 1684:
                                            mStorage.setDeviceName("WM 15 AV5 3H OSX");
                                            mDeviceJson.setDeviceName("WM 15 AV5 3H OSX");
                                            mDeviceJson.setDeviceAV(AVModel.AV5);
                                            break;
                                        case 1685:
                                            mStorage.setDeviceName("WM 15 AV5 3X OSX CN");
                                            mDeviceJson.setDeviceName("WM 15 AV5 3X OSX CN");
                                            mDeviceJson.setDeviceAV(AVModel.AV5);
                                            break;
                                        case 1686:
                                            mStorage.setDeviceName("WM 15 AV5 3H OSX CN");
                                            mDeviceJson.setDeviceName("WM 15 AV5 3H OSX CN");
                                            mDeviceJson.setDeviceAV(AVModel.AV5);
                                            break;
                                        case 1687:
                                            mStorage.setDeviceName("WM 15 AV5 3X OSX KR");
                                            mDeviceJson.setDeviceName("WM 15 AV5 3X OSX KR");
                                            mDeviceJson.setDeviceAV(AVModel.AV5);
                                            break;
                                    }
                                    mDeviceJson.setDeviceId(deviceId);
                                    mStorage.setCurrentDevice(mDeviceJson);
                                    mStorage.saveModBusValue(CollectionUtils.retrieveByKey(modBusValues, "conf.codes.id"));
                                    identifyInitialData();
                                } else if (size == 3) {
                                    mStorage.saveModBusValue(CollectionUtils.retrieveByKey(modBusValues, "conf.electricalsys"));
                                    mStorage.saveModBusValue(CollectionUtils.retrieveByKey(modBusValues, "conf.codes.version"));
                                    mStorage.saveModBusValue(CollectionUtils.retrieveByKey(modBusValues, "conf.codes.serial"));
                                    // Listeners are copied before the loop, so one that removes
                                    // itself inside onDeviceIdentified does not disturb iteration.
                                    for (Listener listener : Lists.newArrayList(mListeners)) {
                                        listener.onDeviceIdentified(mDeviceJson);
                                    }
                                } else if (size == 4) {
                                    mStorage.saveModBusValue(CollectionUtils.retrieveByKey(modBusValues, "conf.electricalsys"));
                                    mStorage.saveModBusValue(CollectionUtils.retrieveByKey(modBusValues, "conf.codes.version"));
                                    mStorage.saveModBusValue(CollectionUtils.retrieveByKey(modBusValues, "conf.codes.revision"));
                                    mStorage.saveModBusValue(CollectionUtils.retrieveByKey(modBusValues, "conf.codes.serial"));
                                    for (Listener listener : Lists.newArrayList(mListeners)) {
                                        listener.onDeviceIdentified(mDeviceJson);
                                    }
                                }
                            }
                        }
                    });
                }
            }
        }, mBTService);
    }



    /**
     * Queues one command exchange. Daisy-chain reset keys build a request spanning their
     * command-map addresses; other keys write one register at the manual module's address. The job
     * waits up to 30 seconds and reports a TimeoutException after that; otherwise the decoded
     * values join the shared list and, once it holds size entries, are saved and passed to
     * handleResult.
     */
    private void scheduleMultipleCommandJob(final FunctionCode funcCode, final List<ModBusValue> values, final ResultModBusValueCallback callback, final List<ModBusValue> modBusValues, final int size){
        final List<String> keys = Lists.newArrayList(Iterables.transform(values, new Function<ModBusValue, String>() {
            @Override
            public String apply(ModBusValue input) {
                return input.getKey();
            }
        }));
        Log.d(TAG, "Writing command..." + Joiner.on(", ").join(keys));
        AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob() {
            @Override
            public void doOnBackground() {

                long startScanningTime = System.currentTimeMillis();
                boolean isTimeout = false;
                BTRequest btRequest;

                if(values.get(0).getKey().startsWith("conf.reset.tcd.serialNumber.daisychain.")){
                    btRequest = getCommandBTRequest(funcCode, values);
                } else {
                    btRequest = getModuleCommandBTRequest(funcCode, values);
                }
                mCurrentResponse = new BTResponse(btRequest.getFuncCode(), btRequest.getWordCount(), getCommandResponseByteDecoder(keys));
                mSmoothBluetooth.send(btRequest.getPayload(mDeviceSlaveAddress));
                while(!mCurrentResponse.isReadCompleted() && !isTimeout) {
                    try {
                        if (System.currentTimeMillis() - startScanningTime < 30000) //30 seconds
                            Thread.sleep(1);
                        else
                            isTimeout = true;
                    } catch (InterruptedException e) {
                        // An interrupt, such as the one from shutdownNow on disconnect, ends the
                        // job with no callback.
                        e.printStackTrace();
                        return;
                    }
                }
                if(isTimeout) {
                    AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
                        @Override
                        public void doInUIThread() {
                            callback.handleError(new TimeoutException("Operation took too long"));
                        }
                    });
                } else {
                    final BTResponse response = mCurrentResponse;
                    AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
                        @Override
                        public void doInUIThread() {
                            modBusValues.addAll(response.getResultList());
                            if(modBusValues.size() == size){
                                mStorage.saveModBusValues(modBusValues);
                                callback.handleResult(modBusValues, false);
                            }
                        }
                    });
                }
            }
        }, mBTService);
    }

    /**
     * Queues one write job for a group. Single-register writes become one request per register,
     * while other codes send the group as one request; each request gets its own response, which
     * is mCurrentResponse while awaited. Success, error and timeout all add the group's value
     * count to mWritingRegistersSizeCount on the main thread, and only a successful job that
     * brings it to size ends the phase, calling handleResult when size equals totalSize and
     * contineWriteCallback otherwise.
     */
    private void scheduleMultipleWriteJob(final FunctionCode funcCode, final List<ModBusValue> values, final ResultModBusValueCallback callback, final List<ModBusValue> modBusValues, final int size, final int totalSize, final SendWriteMessageCallback contineWriteCallback){
        final List<String> keys = Lists.newArrayList(Iterables.transform(values, new Function<ModBusValue, String>() {
            @Override
            public String apply(ModBusValue input) {
                return input.getKey();
            }
        }));
        Log.d(TAG, "Writing..." + Joiner.on(", ").join(keys));
        AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob() {
            @Override
            public void doOnBackground() {

                long startScanningTime = System.currentTimeMillis();
                boolean isTimeout = false;
                List<BTRequest> btRequests = new ArrayList<>();

                // With single-register writes, each value is encoded and sent piece by piece, one
                // request per two-byte piece. The register index i / 2 is passed as the offset added to
                // the variable's start address.
                if(funcCode == FunctionCode.WRITE_HOLDING_REGISTER){
                    for(ModBusValue modBusValue : values){
                        //split each modbus value in single variable
                        byte[] encodedPayload = ByteUtils.payloadWithEncodedValue(new byte[0], modBusValue);
                        // Reads the encoded bytes in pairs, so the payload needs an even length. A
                        // four-byte value at address A gives pairs with offsets 0 and 1, sent to A
                        // and A + 1.
                        for(int i = 0; i < encodedPayload.length; i+=2){
                            byte first = encodedPayload[i];
                            byte second = encodedPayload[i + 1];
                            byte[] singleVar = new byte[2];
                            singleVar[0] = first;
                            singleVar[1] = second;
                            ByteBuffer bb = ByteBuffer.wrap(singleVar);
                            FormatType formatType = null;
                            // Each pair is sent as a 16-bit value: the 32- and 64-bit integer
                            // formats map to the 16-bit INT or UINT format of the same signedness,
                            // FLOAT stays FLOAT, and any other format is left null.
                            switch(modBusValue.getFormatType()){
                                case FLOAT:
                                    formatType = FormatType.FLOAT;
                                    break;
                                case INT32:
                                    formatType = FormatType.INT;
                                    break;
                                case UINT32:
                                    formatType = FormatType.UINT;
                                    break;
                                case UINT64:
                                    formatType = FormatType.UINT;
                                    break;
                                case INT:
                                    formatType = FormatType.INT;
                                    break;
                                case UINT:
                                    formatType = FormatType.UINT;
                                    break;
                                default:
                                    break;
                            }
                            ModBusValue singleModbusValue = new ModBusValue(modBusValue.getKey(), formatType, bb.getShort());
                            btRequests.add(getWriteBTRequest(funcCode, Arrays.asList(singleModbusValue), i / 2));

                        }
                    }
                } else {
                    // Multiple-register groups go out as one request spanning the group's
                    // addresses.
                    btRequests.add(getWriteBTRequest(funcCode, values));
                }

                final List<BTResponse> btResponses = new ArrayList<>();
                for(BTRequest btRequest : btRequests){
                    // Single-register responses decode with the request's register format; other
                    // responses decode the group's keys as one block.
                    BTResponse response = new BTResponse(btRequest.getFuncCode(), btRequest.getWordCount(), funcCode == FunctionCode.WRITE_HOLDING_REGISTER ? ByteUtils.getResponseByteDecoders(mDeviceJson, funcCode, keys, btRequest.getRegisterFormatType()) : ByteUtils.getResponseByteDecoders(mDeviceJson, funcCode, keys));
                    btResponses.add(response);
                    mCurrentResponse = btResponses.get(btResponses.size() - 1);
                    mSmoothBluetooth.send(btRequest.getPayload(mDeviceSlaveAddress));
                    // The budget is totalSize * 10 seconds from the job's start, shared by all its
                    // requests: totalSize 6 gives 60 seconds. Once it runs out, remaining requests
                    // are still sent but not waited for.
                    while(!mCurrentResponse.isReadCompleted() && !isTimeout) {
                        try {
                            if (System.currentTimeMillis() - startScanningTime < totalSize * 10000) //10 seconds * value numbers
                                Thread.sleep(1);
                            else
                                isTimeout = true;
                        } catch (InterruptedException e) {
                            callback.handleError(new TimeoutException("Error"));
                            e.printStackTrace();
                            return;
                        }
                    }
                }

                // A job counts as failed if any of its responses reports an error, and this is
                // checked before the timeout flag.
                boolean isResponseInError = false;
                for(BTResponse btResponse : btResponses){
                    if(btResponse.GetIfResponseIsInError())
                        isResponseInError = true;
                }
                if(isResponseInError){
                    // The flag is set on the worker thread before the main-thread step runs, so a
                    // later group's continuation sees it and skips the connection-changing phase.
                    isWritingInError = true;
                    AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
                        @Override
                        public void doInUIThread() {
                            callback.handleError(new TimeoutException("Operation took too long"));
                            mWritingRegistersSizeCount += values.size();

                        }
                    });
                }
                else if(isTimeout) {
                    isWritingInError = true;
                    AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
                        @Override
                        public void doInUIThread() {
                            callback.handleError(new TimeoutException("Operation took too long"));
                            mWritingRegistersSizeCount += values.size();

                        }
                    });
                } else {


                    AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
                        @Override
                        public void doInUIThread() {
                            try{
                                int writtenValuesSize = 0;
                                for(BTResponse btResponse : btResponses){
                                    modBusValues.addAll(btResponse.getResultList());
                                }
                                // Counts this group's input values, not decoded results: groups of
                                // 3 and 2 bring the count to 3 and then 5, and only the second
                                // reaches size 5.
                                mWritingRegistersSizeCount += values.size();
                                writtenValuesSize = mWritingRegistersSizeCount;
                                if(mWritingRegistersSizeCount == size){
                                    mStorage.saveModBusValues(modBusValues);
                                    // After saving, any written value whose variable is flagged to
                                    // change the connection address becomes the new slave address,
                                    // its float reading truncated by the int cast, so the requests
                                    // that follow go to that address.
                                    for(ModBusValue writedModBusValue : modBusValues){

                                        TreeMap<String, ReadOnlyVar> variablesMap = CollectionUtils.getFilteredAndOrderedMap(mDeviceJson, new ArrayList<String>(Arrays.asList(writedModBusValue.getKey())));
                                        if(variablesMap.size() > 0) {
                                            for (Map.Entry<String, ReadOnlyVar> readOnlyVarEntry : variablesMap.entrySet()) {
                                                if (readOnlyVarEntry.getValue().getChangeConnectionAddress()) {
                                                    mDeviceSlaveAddress = (int) ModbusUtils.getFloatModbusValue(writedModBusValue);
                                                }
                                            }
                                        }
                                    }
                                    // contineWriteCallback is null for second-phase and
                                    // connection-only jobs, where size always equals totalSize, so
                                    // it is only called from first-phase jobs.
                                    if(size == totalSize)
                                        callback.handleResult(modBusValues, isWritingInError);
                                    else
                                        contineWriteCallback.onContinueWrite(writtenValuesSize);
                                }
                            } catch (Exception e){
                                // Any exception while processing the results becomes an error
                                // callback, posted again to the main thread.
                                AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
                                    @Override
                                    public void doInUIThread() {
                                        callback.handleError(new TimeoutException("Error elaborating datas"));
                                    }
                                });
                            }

                        }
                    });
                }
            }
        }, mBTService);
    }

    /**
     * Queues one read of a key group: builds the spanning request, waits for a complete reply,
     * then posts either a TimeoutException or the decoded values. Values collect in the list
     * shared by all groups of one sendMessage call, and handleResult fires only when that list
     * reaches size.
     */
    private void scheduleMultipleJob(final FunctionCode funcCode, final List<String> keys, final ResultModBusValueCallback callback, final List<ModBusValue> modBusValues, final int size){
        Log.d(TAG, "Reading... " + Joiner.on(", ").join(keys));
        AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob() {
            @Override
            public void doOnBackground() {
                BTRequest btRequest = getBTRequest(funcCode, keys);
                long startScanningTime = System.currentTimeMillis();
                boolean isTimeout = false;
                mCurrentResponse = new BTResponse(btRequest.getFuncCode(), btRequest.getWordCount(), ByteUtils.getResponseByteDecoders(mDeviceJson, funcCode, keys));
                mSmoothBluetooth.send(btRequest.getPayload(mDeviceSlaveAddress));
                // The worker waits up to 10 seconds per key for the reply, and every job queued
                // on mBTService waits behind it.
                while(!mCurrentResponse.isReadCompleted() && !isTimeout) {
                    try {
                        if (System.currentTimeMillis() - startScanningTime < keys.size() * 10000) //10 seconds * value numbers
                            Thread.sleep(1);
                        else
                            isTimeout = true;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                }
                if(isTimeout) {
                    AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
                        @Override
                        public void doInUIThread() {
                            callback.handleError(new TimeoutException("Operation took too long"));
                        }
                    });
                    return;
                }
                final BTResponse response = mCurrentResponse;
                AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
                    @Override
                    public void doInUIThread() {
                        modBusValues.addAll(response.getResultList());
                        Log.d(TAG, "Read... " + Joiner.on(", ").join(Iterables.transform(modBusValues, new Function<ModBusValue, String>() {
                            @Override
                            public String apply(ModBusValue input) {
                                return input.getKey();
                            }
                        })));
                        if(modBusValues.size() == size){
                            callback.handleResult(modBusValues, false);
                        }
                    }
                });
            }
        }, mBTService);
    }

    /* --- END SCHEDULE JOBS TO BLUETOOTH ---*/

    /* --- BUILD REQUEST AND RESPONSE PAYLOAD BASED ON FUNCTION CODE ---*/

    private BTRequest getIdentifyDeviceBTRequest(List<String> keys){
        // Fixed id request of one holding register at address 11; it needs no device description,
        // so it can run before identification.
        int startAddress = 11;
        int wordCount = 1;
        BTRequest request = new BTRequest(FunctionCode.READ_HOLDING_REGISTER, startAddress, wordCount, keys);
        return request;
    }

    private BTRequest getEletricalSystemDeviceBTRequest(List<String> keys){
        int startAddress = 0x0;
        int wordCount = 1;
        // Address and length come from the read-write variable for the keys, then from the
        // read-only system variable, and otherwise default to one register at 0x1001.
        ReadWriteVar readWriteVar = CollectionUtils.getReadWriteVariables(mDeviceJson, keys);
        if(readWriteVar != null) {
            startAddress = readWriteVar.getAddress();
            wordCount = readWriteVar.getLength();
        } else {
            ReadOnlyVar readOnlyVar = CollectionUtils.getReadOnlySystemVariables(mDeviceJson, keys);
            if(readOnlyVar != null){
                startAddress = readOnlyVar.getAddress();
                wordCount = readOnlyVar.getLength();
            } else {
                startAddress = 0x1001;
            }
        }
        BTRequest request = new BTRequest(FunctionCode.READ_HOLDING_REGISTER, startAddress, wordCount, keys);
        return request;
    }

    /**
     * This and the revision builder read the read-only system variable for the key, defaulting to
     * one register at address 0 when it is absent.
     */
    private BTRequest getCodeVersionBTRequest(List<String> keys) {
        int startAddress = 0x0;
        int wordCount = 1;
        ReadOnlyVar readOnlyVar = CollectionUtils.getReadOnlySystemVariables(mDeviceJson, keys);
        if (readOnlyVar != null) {
            startAddress = readOnlyVar.getAddress();
            wordCount = readOnlyVar.getLength();
        }
        BTRequest request = new BTRequest(FunctionCode.READ_HOLDING_REGISTER, startAddress, wordCount, keys);
        return request;
    }

    private BTRequest getCodeRevisionBTRequest(List<String> keys){
        int startAddress = 0x0;
        int wordCount = 1;
        ReadOnlyVar readOnlyVar = CollectionUtils.getReadOnlySystemVariables(mDeviceJson, keys);
        if(readOnlyVar != null){
            startAddress = readOnlyVar.getAddress();
            wordCount = readOnlyVar.getLength();
        }
        BTRequest request = new BTRequest(FunctionCode.READ_HOLDING_REGISTER, startAddress, wordCount, keys);
        return request;
    }

    private BTRequest getSerialEthernetRequest(List<String> keys){
        int startAddress = 0x0;
        int wordCount = 1;
        // The serial request uses the read-only system variable when the description defines one,
        // and the fixed address and length below otherwise.
        ReadOnlyVar readOnlyVar = CollectionUtils.getReadOnlySystemVariables(mDeviceJson, keys);
        if(readOnlyVar != null){
            startAddress = readOnlyVar.getAddress();
            wordCount = readOnlyVar.getLength();
        } else {
            //fixed serial number address
            startAddress = 0x20;
            wordCount = 7;
        }
        BTRequest request = new BTRequest(FunctionCode.READ_HOLDING_REGISTER, startAddress, wordCount, keys);
        return request;
    }

    /**
     * Returns one decoder named by the first key, skipping three header bytes and reading two; the
     * version read decodes them as FIRST_ASCII_SECOND_NUMBER, every other read as UINT.
     */
    private List<ModBusResponseByteDecoder> getIdentifyDeviceResponseByteDecoder(List<String> keys, boolean isCodeVersion){
        int initialByteToSkip = 3;
        int byteToRead = 2;
        List<ModBusResponseByteDecoder> modBusResponseByteDecoders = new ArrayList<>();
        if(!isCodeVersion)
            modBusResponseByteDecoders.add(new ModBusResponseByteDecoder(keys.get(0), initialByteToSkip, byteToRead, FormatType.UINT, null));
        else
            modBusResponseByteDecoders.add(new ModBusResponseByteDecoder(keys.get(0), initialByteToSkip, byteToRead, FormatType.FIRST_ASCII_SECOND_NUMBER,  null));

        return modBusResponseByteDecoders;
    }

    /**
     * With a defined serial variable the decoder skips three bytes and reads its length in bytes,
     * doubled for TWOASCIIPERWORD, so length 7 gives 14 bytes. Without it the decoder starts at
     * byte 0 and reads 13 bytes as a string.
     */
    private List<ModBusResponseByteDecoder> getSerialResponseByteDecoder(){
        List<String> keys = new ArrayList<String>();
        keys.add("conf.codes.serial");
        int initialByteToSkip = 0;
        ReadOnlyVar readOnlyVar = CollectionUtils.getReadOnlySystemVariables(mDeviceJson, keys);

        if(readOnlyVar != null) {
            initialByteToSkip = 3;
            String format = readOnlyVar.getFormat();
            int byteToRead = readOnlyVar.getLength();
            if(format.equals("TWOASCIIPERWORD")){
                byteToRead *= 2;
            }
            return Lists.newArrayList(new ModBusResponseByteDecoder("conf.codes.serial", initialByteToSkip, byteToRead, FormatType.STRING, null));
        } else {
            //fixed serial number length
            int byteToRead = 13;
            return Lists.newArrayList(new ModBusResponseByteDecoder("conf.codes.serial", initialByteToSkip, byteToRead, FormatType.STRING, null));
        }
    }

    /**
     * Spans the group from its first to its last map entry: first at 0x0100 and last at 0x0110
     * with length 2 give start 0x0100 and 0x0110 - 0x0100 + 2 = 18 registers. This relies on the
     * map placing the lowest address first and the highest last; an empty map makes firstEntry
     * return null and the call throw.
     */
    private BTRequest getBTRequest(FunctionCode funcCode, List<String> keys) {
        TreeMap<String, ReadOnlyVar> filteredVariableMap = CollectionUtils.getFilteredAndOrderedMap(mDeviceJson, keys);
        ReadOnlyVar firstElement = filteredVariableMap.firstEntry().getValue();
        ReadOnlyVar lastElement = filteredVariableMap.lastEntry().getValue();
        int startAddress = firstElement.getAddress();
        int wordCount = lastElement.getAddress() - firstElement.getAddress() + lastElement.getLength();
        BTRequest btRequest = new BTRequest(funcCode, startAddress, wordCount, keys);
        return btRequest;
    }

    /**
     * Same span rule as getBTRequest, with the values handed to the request as well.
     */
    private BTRequest getWriteBTRequest(FunctionCode funcCode, List<ModBusValue> modBusValues) {
        List<String> keys = Lists.newArrayList(Iterables.transform(modBusValues, new Function<ModBusValue, String>() {
            @Override
            public String apply(ModBusValue input) {
                return input.getKey();
            }
        }));
        TreeMap<String, ReadOnlyVar> filteredVariableMap = CollectionUtils.getFilteredAndOrderedMap(mDeviceJson, keys);
        ReadOnlyVar firstElement = filteredVariableMap.firstEntry().getValue();
        ReadOnlyVar lastElement = filteredVariableMap.lastEntry().getValue();
        int startAddress = firstElement.getAddress();
        int wordCount = lastElement.getAddress() - firstElement.getAddress() + lastElement.getLength();

        BTRequest btRequest = new BTRequest(funcCode, startAddress, wordCount, keys, modBusValues);
        return btRequest;
    }

    /**
     * Only the start moves by diff; the word count stays the span of the whole variable, so a
     * two-register value sent at offset 1 still reports two words.
     */
    private BTRequest getWriteBTRequest(FunctionCode funcCode, List<ModBusValue> modBusValues, int diff) {
        List<String> keys = Lists.newArrayList(Iterables.transform(modBusValues, new Function<ModBusValue, String>() {
            @Override
            public String apply(ModBusValue input) {
                return input.getKey();
            }
        }));
        TreeMap<String, ReadOnlyVar> filteredVariableMap = CollectionUtils.getFilteredAndOrderedMap(mDeviceJson, keys);
        ReadOnlyVar firstElement = filteredVariableMap.firstEntry().getValue();
        ReadOnlyVar lastElement = filteredVariableMap.lastEntry().getValue();
        int startAddress = firstElement.getAddress() + diff;
        int wordCount = lastElement.getAddress() - firstElement.getAddress() + lastElement.getLength();

        BTRequest btRequest = new BTRequest(funcCode, startAddress, wordCount, keys, modBusValues);
        return btRequest;
    }

    /**
     * Writes one register at the address of the manual module found for the keys.
     */
    private BTRequest getModuleCommandBTRequest(FunctionCode funcCode, List<ModBusValue> modBusValues){
        List<String> keys = Lists.newArrayList(Iterables.transform(modBusValues, new Function<ModBusValue, String>() {
            @Override
            public String apply(ModBusValue input) {
                return input.getKey();
            }
        }));
        ManualModule module = CollectionUtils.getManualModule(mDeviceJson, keys);
        BTRequest btRequest = new BTRequest(funcCode, module.getAddress(), 1, keys, modBusValues);
        return btRequest;
    }


    /**
     * Applies the span rule of getBTRequest to the command map instead of the variable map.
     */
    private BTRequest getCommandBTRequest(FunctionCode funcCode, List<ModBusValue> modBusValues){
        List<String> keys = Lists.newArrayList(Iterables.transform(modBusValues, new Function<ModBusValue, String>() {
            @Override
            public String apply(ModBusValue input) {
                return input.getKey();
            }
        }));
        TreeMap<String, ReadOnlyVar> commandMap = CollectionUtils.getFilteredAndOrderedCommandMap(mDeviceJson, keys);
        ReadOnlyVar firstElement = commandMap.firstEntry().getValue();
        ReadOnlyVar lastElement = commandMap.lastEntry().getValue();
        int startAddress = firstElement.getAddress();
        int wordCount = lastElement.getAddress() - firstElement.getAddress() + lastElement.getLength();
        BTRequest btRequest = new BTRequest(funcCode, startAddress, wordCount, keys, modBusValues);
        return btRequest;
    }

    private List<ModBusResponseByteDecoder> getCommandResponseByteDecoder(List<String> keys){
        // Names its single decoder after the first command-map key and reads two bytes after
        // skipping four, as UINT.
        Map.Entry<String, ReadOnlyVar> firstEntry = CollectionUtils.getFilteredAndOrderedCommandMap(mDeviceJson, keys).firstEntry();
        int initialByteToSkip = 4;
        int byteToRead = 2;
        return Lists.newArrayList(new ModBusResponseByteDecoder(firstEntry.getKey(), initialByteToSkip, byteToRead, FormatType.UINT, null));
    }

    /**
     * Unlike the other accessors this has no identification check, so it throws
     * NullPointerException when called before identification.
     */
    public ReadOnlyVar getJsonObjectReadOnlyVar(String key) {
        return mDeviceJson.getVariable().getReadOnlyVariables().get(key);
    }

    /* --- END BUILD REQUEST AND RESPONSE PAYLOAD BASED ON FUNCTION CODE ---*/

    public interface Listener {
        /**
         * Events for the caller: onOptoProgNotFound is raised both when no devices are reported
         * and when discovery finds no matching name, and onProgressUpdate carries the bytes
         * counted so far against the expected total.
         */
        void onBluetoothNotSupported();
        void onBluetoothNotEnabled();
        void onConnected();
        void onDeviceIdentifying();
        void onDeviceIdentified(DeviceJson deviceJson);
        void onDisconnected();
        void onOptoProgNotFound();
        void onConnectionFailed(Device device);
        void onProgressUpdate(int currentRead, int total);
    }

    public interface SendWriteMessageCallback{
        /**
         * Receives the number of values counted by the first write phase when it ends;
         * sendWriteMessage uses it to size the second phase.
         */
        void onContinueWrite(int writtenValuesSize);
    }

}
