/*
 * Static helpers that turn a device's variable description (DeviceJson) and lists of ModBusValue
 * readings into what the screens use: address-ordered variable maps, dashboard card lists chosen
 * by device type and electrical system, grouped write variables, alarm lists, and TCD layout,
 * channel and alarm-status objects. Most lookups match ModBusValue entries by key, some exactly
 * and some ignoring case, and many use Guava's find, which throws NoSuchElementException when a
 * key is missing. Several flows chain helpers. getSplittedContinuosValueLists sorts keys through
 * getFilteredAndOrderedMap before cutting them into contiguous runs. getTcdListFromModBusValues
 * calls reorderLayoutPosition and setDefaultChannelListByPattern before filling in the real
 * phases, and the write-group builders pair getKeyListFromWriteVariableList with
 * getModBusValueFromKeyList. No state is kept between calls; any shared state lives in the
 * argument objects, some of which are changed in place.
 */
package us.cyvinia.ucsmobile.utils;

import android.content.Context;
import android.util.Log;

import com.google.common.base.Function;
import com.google.common.base.Functions;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSortedMap;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimaps;
import com.google.common.collect.Ordering;
import com.google.common.collect.Sets;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.TreeMap;

import javax.annotation.Nullable;

import org.joda.time.DateTime;

import us.cyvinia.ucsmobile.configuration.offline.setting.edit.OfflineWriteVariableGroup;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.WriteVariableGroup;
import us.cyvinia.ucsmobile.model.bluetooth.FormatType;
import us.cyvinia.ucsmobile.model.configuration.AddressVariable;
import us.cyvinia.ucsmobile.model.dashboard.AlarmStatusCard;
import us.cyvinia.ucsmobile.model.dashboard.BaseBlockAlarmCard;
import us.cyvinia.ucsmobile.model.dashboard.CardType;
import us.cyvinia.ucsmobile.model.dashboard.CheckWiringInfoCard;
import us.cyvinia.ucsmobile.model.dashboard.DashboardCard;
import us.cyvinia.ucsmobile.model.dashboard.DigitalOutputStatusCard;
import us.cyvinia.ucsmobile.model.dashboard.FourValueCard;
import us.cyvinia.ucsmobile.model.dashboard.InfoCard;
import us.cyvinia.ucsmobile.model.dashboard.KeypadActiveCard;
import us.cyvinia.ucsmobile.model.dashboard.LoadAlarmCard;
import us.cyvinia.ucsmobile.model.dashboard.ModuleCard;
import us.cyvinia.ucsmobile.model.dashboard.SingleGaugeChartCard;
import us.cyvinia.ucsmobile.model.dashboard.TcdBarChartCard;
import us.cyvinia.ucsmobile.model.dashboard.TcdChannelAlarmCard;
import us.cyvinia.ucsmobile.model.dashboard.TcdGroupedInfoCard;
import us.cyvinia.ucsmobile.model.dashboard.TcdInfoCard;
import us.cyvinia.ucsmobile.model.dashboard.TcdListCard;
import us.cyvinia.ucsmobile.model.dashboard.TripleGaugeChartCard;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.model.setting.VirtualAlarm;
import us.cyvinia.ucsmobile.model.tcd.AlarmStatus;
import us.cyvinia.ucsmobile.model.tcd.Channel;
import us.cyvinia.ucsmobile.model.tcd.Group;
import us.cyvinia.ucsmobile.model.tcd.Tcd;
import us.cyvinia.ucsmobile.model.tcd.TcdOnline;
import us.cyvinia.ucsmobile.model.tcd.WarningType;
import us.cyvinia.ucsmobile.model.virtualalarm.SharedVirtualAlarm;
import us.cyvinia.ucsmobile.utils.mapping.VarKeys;
import us.cyvinia.ucsmobile.utils.mapping.wm.DeviceJson;
import us.cyvinia.ucsmobile.utils.mapping.wm.ManualModule;
import us.cyvinia.ucsmobile.utils.mapping.wm.ReadOnlyVar;
import us.cyvinia.ucsmobile.utils.mapping.wm.ReadWriteVar;
import us.cyvinia.ucsmobile.utils.mapping.wm.Variable;
import us.cyvinia.ucsmobile.utils.mapping.wm.profilecustom.StringValuesVar;

/**
 * Has no fields, so apart from reading the current clock each call depends only on its arguments.
 * Some methods change what they are given: the two write-group builders remove "custom.structure"
 * from the caller's map, and setDefaultChannelListByPattern, updateTcdChannel and
 * reorderLayoutPosition set channels or layout indexes on the Tcd objects passed in.
 */
public class CollectionUtils {

    /**
     * Collects every read-only, system and read-write variable of the device and keeps only those
     * whose key is in filterByKey. It returns them in a TreeMap whose iteration order follows each
     * variable's register address rather than its key. Keys in filterByKey that the device does
     * not define are simply absent from the result.
     */
    public static TreeMap<String, ReadOnlyVar> getFilteredAndOrderedMap(
            DeviceJson deviceJson, List<String> filterByKey) {
        Map<String, ReadOnlyVar> filteredMap = getFilteredMap(deviceJson, filterByKey);
        // The comparator orders keys by looking up each key's variable through Functions.forMap
        // and comparing addresses. Every key handed to it comes from filteredMap, so the lookup
        // cannot miss. For example, variables at addresses 300, 12 and 40 come out in the order
        // 12, 40, 300.
        ImmutableSortedMap<String, ReadOnlyVar> sortedMap =
                ImmutableSortedMap.copyOf(filteredMap, Ordering.from(new Comparator<ReadOnlyVar>() {
                    @Override
                    public int compare(ReadOnlyVar var1,
                                       ReadOnlyVar var2) {
                        // Returns -1 or 1 and never 0, so two variables at the same address are
                        // both kept instead of being treated as equal keys.
                        return var1.getAddress() < var2.getAddress() ? -1 : 1;
                    }
                }).onResultOf(Functions.forMap(filteredMap)));
        // Maps.newTreeMap copies a sorted map together with its comparator, so the returned
        // TreeMap keeps the address order and, unlike the immutable map it is built from, can be
        // changed by the caller.
        return Maps.newTreeMap(sortedMap);
    }

    /**
     * Same address ordering as getFilteredAndOrderedMap, but the candidates are the device's
     * manual-module entries and commands instead of its measurement and setting variables. The
     * comparator and the TreeMap copy behave exactly as there.
     */
    public static TreeMap<String, ReadOnlyVar> getFilteredAndOrderedCommandMap(DeviceJson deviceJson,
                                                                               List<String> filterByKey) {
        Map<String, ReadOnlyVar> filteredMap = getFilteredCommandMap(deviceJson, filterByKey);
        ImmutableSortedMap<String, ReadOnlyVar> sortedMap =
                ImmutableSortedMap.copyOf(filteredMap, Ordering.from(new Comparator<ReadOnlyVar>() {
                    @Override
                    public int compare(ReadOnlyVar var1,
                                       ReadOnlyVar var2) {
                        return var1.getAddress() < var2.getAddress() ? -1 : 1;
                    }
                }).onResultOf(Functions.forMap(filteredMap)));
        return Maps.newTreeMap(sortedMap);
    }

    /**
     * ImmutableMap.Builder.build throws IllegalArgumentException when the same key is put twice. A
     * key must therefore appear only once across the read-only map, the system map and all
     * read-write groups together, even when the caller filters that key out afterwards.
     */
    private static Map<String, ReadOnlyVar> getFilteredMap(DeviceJson deviceJson, List<String> filterByKey) {
        Variable variable = deviceJson.getVariable();
        ImmutableMap.Builder<String, ReadOnlyVar> builder = ImmutableMap.builder();
        builder.putAll(variable.getReadOnlyVariables());
        builder.putAll(variable.getReadOnlySystemVariables());

        // Read-write variables are stored per group, and only the inner maps are added, so group
        // names never become keys of the result.
        for (Map.Entry<String, Map<String, ReadWriteVar>> entry :
                variable.getReadWriteVariables().entrySet()) {
            builder.putAll(entry.getValue());
        }
        // Maps.filterKeys returns a live view over the built map rather than a copy. Predicates.in
        // checks membership with List.contains, so each key costs a scan of filterByKey. An empty
        // filter list yields an empty map.
        Map<String, ReadOnlyVar> filteredMap =
                Maps.filterKeys(builder.build(), Predicates.in(filterByKey));

        return filteredMap;
    }

    /**
     * Merges manual-module entries with commands; as above, a key present in both makes build
     * throw IllegalArgumentException.
     */
    private static Map<String, ReadOnlyVar> getFilteredCommandMap(
            DeviceJson deviceJson,
            List<String> filterByKey) {
        Variable variable = deviceJson.getVariable();
        ImmutableMap.Builder<String, ReadOnlyVar> builder = ImmutableMap.builder();
        builder.putAll(variable.getManualModule());
        // Commands are skipped when the getter returns null, whereas the manual-module map is used
        // without such a check.
        if (variable.getCommands() != null) {
            builder.putAll(variable.getCommands());
        }

        Map<String, ReadOnlyVar> filteredMap =
                Maps.filterKeys(builder.build(), Predicates.in(filterByKey));

        return filteredMap;
    }

    /**
     * Convenience overload that passes filterGaugeBy2 as false, so a "module.info" card requested
     * through it lists only the "conf.modules" key.
     */
    public static List<DashboardCard> getDashboardCardList(List<String> cardIdList, short electricalSystem, VarKeys.DEVICE_TYPE deviceType, boolean isSimple, DeviceJson deviceJson) {
        return getDashboardCardList(cardIdList, electricalSystem, false, deviceType, isSimple, deviceJson);
    }

    /**
     * Maps a TCD dashboard card id to the variable key it is built on. Most results end in '#',
     * ready for an index to be appended as getKeysByTcdId does. The two voltage ids map to "V L"
     * and "THD tot VL"; appending 1 to 3 to these gives the per-line keys, such as "V L1", that
     * the voltage cards list.
     */
    public static String getVarKeyFromCardId(String cardId) {
        switch (cardId) {
            // TCD card
            case "TCD A L":
                return "conf.tcd.connectedState.instantaneous.current#";
            case "TCD THD A L":
                return "conf.tcd.connectedState.instantaneous.THDCurrent#";
            case "tcd.active.power":
                return "conf.tcd.connectedState.instantaneous.activePower#";
            case "tcd.reactive.power":
                return "conf.tcd.connectedState.instantaneous.reactivePower#";
            case "tcd.apparent.power":
                return "conf.tcd.connectedState.instantaneous.apparentPower#";
            case "tcd.power.factor":
                return "conf.tcd.connectedState.instantaneous.powerFactor#";
            case "tcd.energy":
                return "conf.tcd.connectedState.instantaneous.activeEnergy#";
            case "tcd.voltage.l-n":
                return "V L";
            case "tcd.THDvoltage.l-n":
                return "THD tot VL";
            default:
                // Any id outside the nine above, including the non-TCD dashboard ids, ends here,
                // so callers must pass only TCD card ids or handle NoSuchElementException.
                throw new NoSuchElementException("Card Id " + cardId + " is not found in GroupKeys (Dashboard)");
        }
    }

    /**
     * Builds one card per recognised id for the TCD at the given position. Each card's keys are
     * the 12 channel phase keys of that TCD followed by its 12 measurement keys, or by three fixed
     * voltage keys, so a card can pair each channel with its phase. Ids the switch does not handle
     * are skipped silently, and the output keeps the order of cardIdList.
     */
    public static List<DashboardCard> getTcdDashboardCardList(List<String> cardIdList,
                                                              short electricalSystem,
                                                              int position, DeviceJson deviceJson) {
        List<DashboardCard> dashboardCardList = new ArrayList<>();

        for (String cardId : cardIdList) {
            switch (cardId) {
                case "TCD A L":
                    // For position 1 this gives "conf.channel.load.phase#12" to "#23" followed by
                    // "conf.tcd.connectedState.instantaneous.current#12" to "#23", 24 keys in all
                    // with the phase keys first. Later cases reuse the keys variable declared
                    // here, which Java allows because all cases share the switch block's scope.
                    List<String> keys = getKeysByTcdId(
                            "conf.channel.load.phase#",
                            position);
                    keys.addAll(getKeysByTcdId(
                            "conf.tcd.connectedState.instantaneous.current#",
                            position));
                    dashboardCardList.add(
                            new TcdBarChartCard("TCD A L", keys, position,
                                    deviceJson));
                    break;
                case "TCD THD A L":
                    keys = getKeysByTcdId(
                            "conf.channel.load.phase#",
                            position);
                    keys.addAll(getKeysByTcdId(
                            "conf.tcd.connectedState.instantaneous.THDCurrent#",
                            position));
                    dashboardCardList.add(
                            new TcdBarChartCard("TCD THD A L", keys, position,
                                    deviceJson));
                    break;
                case "tcd.active.power":
                    keys = getKeysByTcdId(
                            "conf.channel.load.phase#",
                            position);
                    keys.addAll(getKeysByTcdId(
                            "conf.tcd.connectedState.instantaneous.activePower#",
                            position));
                    dashboardCardList.add(
                            new TcdBarChartCard("tcd.active.power", keys, position,
                                    deviceJson));
                    break;
                case "tcd.reactive.power":
                    keys = getKeysByTcdId(
                            "conf.channel.load.phase#",
                            position);
                    keys.addAll(getKeysByTcdId(
                            "conf.tcd.connectedState.instantaneous.reactivePower#",
                            position));
                    dashboardCardList.add(
                            new TcdBarChartCard("tcd.reactive.power", keys, position,
                                    deviceJson));
                    break;
                case "tcd.apparent.power":
                    keys = getKeysByTcdId(
                            "conf.channel.load.phase#",
                            position);
                    keys.addAll(getKeysByTcdId(
                            "conf.tcd.connectedState.instantaneous.apparentPower#",
                            position));
                    dashboardCardList.add(
                            new TcdBarChartCard("tcd.apparent.power", keys, position,
                                    deviceJson));
                    break;
                case "tcd.power.factor":
                    keys = getKeysByTcdId(
                            "conf.channel.load.phase#",
                            position);
                    keys.addAll(getKeysByTcdId(
                            "conf.tcd.connectedState.instantaneous.powerFactor#",
                            position));
                    dashboardCardList.add(
                            new TcdBarChartCard("tcd.power.factor", keys, position,
                                    deviceJson));
                    break;
                case "tcd.voltage.l-n":
                    keys = getKeysByTcdId(
                            "conf.channel.load.phase#",
                            position);
                    // Instead of 12 measurement keys, the three fixed line keys are added, giving
                    // 15 keys. The THD voltage case below follows the same pattern.
                    keys.addAll(
                            Lists.newArrayList(
                                    "V L1",
                                    "V L2",
                                    "V L3"));
                    dashboardCardList.add(
                            new TcdBarChartCard("tcd.voltage.l-n", keys, position,
                                    deviceJson));
                    break;
                case "tcd.THDvoltage.l-n":
                    keys = getKeysByTcdId(
                            "conf.channel.load.phase#",
                            position);
                    keys.addAll(
                            Lists.newArrayList(
                                    "THD tot VL1",
                                    "THD tot VL2",
                                    "THD tot VL3"));
                    dashboardCardList.add(
                            new TcdBarChartCard("tcd.THDvoltage.l-n", keys, position,
                                    deviceJson));
                    break;
                case "tcd.energy":
                    keys = getKeysByTcdId(
                            "conf.channel.load.phase#",
                            position);
                    keys.addAll(getKeysByTcdId(
                            "conf.tcd.connectedState.instantaneous.activeEnergy#",
                            position));
                    // Energy is shown as a TcdListCard, unlike the other ids, and its constructor
                    // gets no DeviceJson. As the last case it needs no break.
                    dashboardCardList.add(
                            new TcdListCard("tcd.energy", keys, position));
            }
        }
        return dashboardCardList;
    }

    /**
     * Returns the 12 keys formed from key plus the indexes position*12 to position*12+11. For
     * example, position 0 gives "#0" to "#11" and position 7 gives "#84" to "#95". The prefix is
     * used as is, so it must already end with its separator.
     */
    private static List<String> getKeysByTcdId(String key, int position) {
        List<String> resultKeys = new ArrayList<>();
        for (int arrayPosition = position * 12;
             arrayPosition < (position * 12) + 12; arrayPosition++) {
            resultKeys.add(key.concat(String.valueOf(arrayPosition)));
        }
        return resultKeys;
    }

    /**
     * Turns each requested card id into a dashboard card whose key list names the values it needs.
     * Cards tied to a wiring layout are added only when deviceType and electricalSystem match, so
     * a requested id can produce no card at all. The output keeps the order of cardIdList, unknown
     * ids are ignored, and an id listed twice yields two cards.
     */
    public static List<DashboardCard> getDashboardCardList(List<String> cardIdList,
                                                            short electricalSystem,
                                                           boolean filterGaugeBy2,
                                                            VarKeys.DEVICE_TYPE deviceType,
                                                           boolean isSimple,
                                                           DeviceJson deviceJson) {
        List<DashboardCard> dashboardCardList = new ArrayList<>();
        for (String cardId : cardIdList) {
            switch (cardId) {
                // Base card
                case "device.info":
                    // The device information card is added for every device type and reads
                    // version, revision, serial number and electrical system.
                    dashboardCardList.add(
                            new InfoCard("device.info",
                                    Lists.newArrayList("conf.codes.version",
                                    "conf.codes.revision",
                                    "conf.codes.serial",
                                    "conf.electricalsys"))
                    );
                    break;
                case "tcd.grouped.info":
                    // One card covers the whole daisy chain. Its 32 keys come in four blocks of
                    // eight: serial numbers, states, warnings and previous positions. It also gets
                    // one default TcdOnline per slot from getDefaultTcdOnlineList.
                    dashboardCardList.add(
                            new TcdGroupedInfoCard("tcd.grouped.info",
                                    Lists.newArrayList(
                                        "conf.tcd.connectedState.serialNumber.daisychain#0",
                                        "conf.tcd.connectedState.serialNumber.daisychain#1",
                                        "conf.tcd.connectedState.serialNumber.daisychain#2",
                                        "conf.tcd.connectedState.serialNumber.daisychain#3",
                                        "conf.tcd.connectedState.serialNumber.daisychain#4",
                                        "conf.tcd.connectedState.serialNumber.daisychain#5",
                                        "conf.tcd.connectedState.serialNumber.daisychain#6",
                                        "conf.tcd.connectedState.serialNumber.daisychain#7",
                                        "conf.tcd.state.daisychain#0",
                                        "conf.tcd.state.daisychain#1",
                                        "conf.tcd.state.daisychain#2",
                                        "conf.tcd.state.daisychain#3",
                                        "conf.tcd.state.daisychain#4",
                                        "conf.tcd.state.daisychain#5",
                                        "conf.tcd.state.daisychain#6",
                                        "conf.tcd.state.daisychain#7",
                                        "conf.tcd.connectedState.warning.daisychain#0",
                                        "conf.tcd.connectedState.warning.daisychain#1",
                                        "conf.tcd.connectedState.warning.daisychain#2",
                                        "conf.tcd.connectedState.warning.daisychain#3",
                                        "conf.tcd.connectedState.warning.daisychain#4",
                                        "conf.tcd.connectedState.warning.daisychain#5",
                                        "conf.tcd.connectedState.warning.daisychain#6",
                                        "conf.tcd.connectedState.warning.daisychain#7",
                                        "conf.tcd.connectedState.warning.previousPosition.daisychain#0",
                                        "conf.tcd.connectedState.warning.previousPosition.daisychain#1",
                                        "conf.tcd.connectedState.warning.previousPosition.daisychain#2",
                                        "conf.tcd.connectedState.warning.previousPosition.daisychain#3",
                                        "conf.tcd.connectedState.warning.previousPosition.daisychain#4",
                                        "conf.tcd.connectedState.warning.previousPosition.daisychain#5",
                                        "conf.tcd.connectedState.warning.previousPosition.daisychain#6",
                                        "conf.tcd.connectedState.warning.previousPosition.daisychain#7"
                                    ),
                                    CollectionUtils.getDefaultTcdOnlineList())
                    );
                    break;
                case "enable.keypad":
                    dashboardCardList.add(
                            new KeypadActiveCard("enable.keypad",
                                    Lists.newArrayList("conf.display.keypad.active"))
                    );
                    break;
                case "checkwiring.info":
                    // The wiring check card is offered only when electricalSystem equals the
                    // TRIPHASEANDNEUTRAL value of WM15ElectricalSystem, whatever deviceType is;
                    // any other system adds nothing for this id.
                    if (electricalSystem == WM15ElectricalSystem.TRIPHASEANDNEUTRAL .getValue()) {
                        // The simple variant lists the 15 per-line voltage, current, power factor,
                        // active power and reactive power keys plus the phase sequence, 16 keys in
                        // all. The full variant adds nine check-wiring keys (voltage, current and
                        // current direction for each of the three inputs), for 25 keys.
                        if (isSimple) {
                            dashboardCardList.add(
                                    new CheckWiringInfoCard("checkwiring.info",
                                            Lists.newArrayList(
                                                    "V L1",
                                                    "V L2",
                                                    "V L3",
                                                    "A L1",
                                                    "A L2",
                                                    "A L3",
                                                    "PF L1",
                                                    "PF L2",
                                                    "PF L3",
                                                    "W L1",
                                                    "W L2",
                                                    "W L3",
                                                    "var L1",
                                                    "var L2",
                                                    "var L3",
                                                    "var.phasesequence"
                                            ))
                            );
                        } else {
                            dashboardCardList.add(
                                    new CheckWiringInfoCard("checkwiring.info",
                                                    Lists.newArrayList(
                                                            "V L1",
                                                            "V L2",
                                                            "V L3",
                                                            "A L1",
                                                            "A L2",
                                                            "A L3",
                                                            "PF L1",
                                                            "PF L2",
                                                            "PF L3",
                                                            "W L1",
                                                            "W L2",
                                                            "W L3",
                                                            "var L1",
                                                            "var L2",
                                                            "var L3",
                                                            "var.phasesequence",
                                                            "conf.checkwiring.input1.voltage",
                                                            "conf.checkwiring.input2.voltage",
                                                            "conf.checkwiring.input3.voltage",
                                                            "conf.checkwiring.input1.current",
                                                            "conf.checkwiring.input2.current",
                                                            "conf.checkwiring.input3.current",
                                                            "conf.checkwiring.input1.current.direction",
                                                            "conf.checkwiring.input2.current.direction",
                                                            "conf.checkwiring.input3.current.direction"
                                            ))
                            );
                        }
                    }
                    break;
                case "status.alarm.output":
                    dashboardCardList.add(
                            new AlarmStatusCard("status.alarm.output",
                                    Lists.newArrayList("conf.alarm.status"))
                    );
                    break;
                case "status.digital.output":
                    dashboardCardList.add(
                            new DigitalOutputStatusCard("status.digital.output",
                                    Lists.newArrayList("conf.digital.output.status"))
                    );
                    break;
                // TCD card
                case "tcd.info#0":
                    // The eight "tcd.info#N" cases differ only in N. Each card reads serial
                    // number, topology position, state, warning and previous position for
                    // daisy-chain slot N, and starts with a default TcdOnline whose two positions
                    // are both N.
                    dashboardCardList.add(
                            new TcdInfoCard("tcd.info#0",
                                    Lists.newArrayList(
                                            "conf.tcd.connectedState.serialNumber.daisychain#0",
                                            "conf.topology.position#0",
                                            "conf.tcd.state.daisychain#0",
                                            "conf.tcd.connectedState.warning.daisychain#0",
                                            "conf.tcd.connectedState.warning.previousPosition.daisychain#0"),
                                            getDefaultTcdOnlineForTopologyPosition(0))
                    );
                    break;
                case "tcd.info#1":
                    dashboardCardList.add(
                            new TcdInfoCard("tcd.info#1",
                                    Lists.newArrayList(
                                            "conf.tcd.connectedState.serialNumber.daisychain#1",
                                            "conf.topology.position#1",
                                            "conf.tcd.state.daisychain#1",
                                            "conf.tcd.connectedState.warning.daisychain#1",
                                            "conf.tcd.connectedState.warning.previousPosition.daisychain#1"),
                                            getDefaultTcdOnlineForTopologyPosition(1))
                    );
                    break;
                case "tcd.info#2":
                    dashboardCardList.add(
                            new TcdInfoCard("tcd.info#2",
                                    Lists.newArrayList(
                                            "conf.tcd.connectedState.serialNumber.daisychain#2",
                                            "conf.topology.position#2",
                                            "conf.tcd.state.daisychain#2",
                                            "conf.tcd.connectedState.warning.daisychain#2",
                                            "conf.tcd.connectedState.warning.previousPosition.daisychain#2"),
                                            getDefaultTcdOnlineForTopologyPosition(2))
                    );
                    break;
                case "tcd.info#3":
                    dashboardCardList.add(
                            new TcdInfoCard("tcd.info#3",
                                    Lists.newArrayList(
                                            "conf.tcd.connectedState.serialNumber.daisychain#3",
                                            "conf.topology.position#3",
                                            "conf.tcd.state.daisychain#3",
                                            "conf.tcd.connectedState.warning.daisychain#3",
                                            "conf.tcd.connectedState.warning.previousPosition.daisychain#3"),
                                            getDefaultTcdOnlineForTopologyPosition(3))
                    );
                    break;
                case "tcd.info#4":
                    dashboardCardList.add(
                            new TcdInfoCard("tcd.info#4",
                                    Lists.newArrayList(
                                            "conf.tcd.connectedState.serialNumber.daisychain#4",
                                            "conf.topology.position#4",
                                            "conf.tcd.state.daisychain#4",
                                            "conf.tcd.connectedState.warning.daisychain#4",
                                            "conf.tcd.connectedState.warning.previousPosition.daisychain#4"),
                                            getDefaultTcdOnlineForTopologyPosition(4))
                    );
                    break;
                case "tcd.info#5":
                    dashboardCardList.add(
                            new TcdInfoCard("tcd.info#5",
                                    Lists.newArrayList(
                                            "conf.tcd.connectedState.serialNumber.daisychain#5",
                                            "conf.topology.position#5",
                                            "conf.tcd.state.daisychain#5",
                                            "conf.tcd.connectedState.warning.daisychain#5",
                                            "conf.tcd.connectedState.warning.previousPosition.daisychain#5"),
                                            getDefaultTcdOnlineForTopologyPosition(5))
                    );
                    break;
                case "tcd.info#6":
                    dashboardCardList.add(
                            new TcdInfoCard("tcd.info#6",
                                    Lists.newArrayList(
                                            "conf.tcd.connectedState.serialNumber.daisychain#6",
                                            "conf.topology.position#6",
                                            "conf.tcd.state.daisychain#6",
                                            "conf.tcd.connectedState.warning.daisychain#6",
                                            "conf.tcd.connectedState.warning.previousPosition.daisychain#6"),
                                            getDefaultTcdOnlineForTopologyPosition(6))
                    );
                    break;
                case "tcd.info#7":
                    dashboardCardList.add(
                            new TcdInfoCard("tcd.info#7",
                                    Lists.newArrayList(
                                            "conf.tcd.connectedState.serialNumber.daisychain#7",
                                            "conf.topology.position#7",
                                            "conf.tcd.state.daisychain#7",
                                            "conf.tcd.connectedState.warning.daisychain#7",
                                            "conf.tcd.connectedState.warning.previousPosition.daisychain#7"),
                                            getDefaultTcdOnlineForTopologyPosition(7))
                    );
                    break;
                case "module.info":
                    // With filterGaugeBy2 the module card reads both "conf.modules" and
                    // "conf.modules2"; otherwise it reads only the first.
                    dashboardCardList.add(
                            new ModuleCard("module.info",
                                    (filterGaugeBy2)
                                            ? Lists.newArrayList(
                                            "conf.modules",
                                            "conf.modules2"
                                            )
                                            : Lists.newArrayList("conf.modules")));
                    break;
                // Gauge chart
                case "V L-N":
                    // The line-to-neutral voltage card depends on the device: the listed
                    // multi-line systems of each type get three gauges, ET112 gets a single gauge,
                    // and WM15 and WM50 systems that are not listed get nothing. The boolean
                    // passed to TripleGaugeChartCard is the result of comparing electricalSystem
                    // with the biphase value named in each call.
                    switch (deviceType) {
                        case WM15:
                            if (electricalSystem == WM15ElectricalSystem.TRIPHASE.getValue() ||
                                    electricalSystem == WM15ElectricalSystem.TRIPHASEANDNEUTRAL.getValue() ||
                                    electricalSystem == WM15ElectricalSystem.BIPHASE.getValue()) {
                                dashboardCardList.add(
                                        new TripleGaugeChartCard("V L-N",
                                                Lists.newArrayList(
                                                        "V L1",
                                                        "V L2",
                                                        "V L3"),
                                                (electricalSystem == WM15ElectricalSystem.BIPHASE.getValue()),
                                                deviceJson)
                                );
                            }
                            break;
                        case WM50:
                            if (electricalSystem == WM50ElectricalSystem.BIPHASE3WIRE.getValue() ||
                                    electricalSystem == WM50ElectricalSystem.TRIPHASE4WIRE.getValue()) {
                                dashboardCardList.add(
                                        new TripleGaugeChartCard("V L-N",
                                                Lists.newArrayList(
                                                        "V L1",
                                                        "V L2",
                                                        "V L3"),
                                                (electricalSystem == ElectricalSystem.BIPHASE3WIRE.getValue()),
                                                deviceJson)
                                );
                            }
                            break;
                        case ET330:
                        case ET340:
                            // For ET330 and ET340 in the TRIPHASE system, the card is replaced by
                            // one with id "V L-L" that reads the three line-to-line keys. Every
                            // other system of these types gets the three line-to-neutral gauges.
                            if (electricalSystem == ET3xxElectricalSystem.TRIPHASE.getValue()) {
                                dashboardCardList.add(
                                        new TripleGaugeChartCard("V L-L",
                                                Lists.newArrayList(
                                                        "V L1-2",
                                                        "V L2-3",
                                                        "V L3-1"),
                                                (electricalSystem == ET3xxElectricalSystem.BIPHASEANDNEUTRAL.getValue()),
                                                deviceJson)
                                );
                            } else {
                                dashboardCardList.add(
                                        new TripleGaugeChartCard("V L-N",
                                                Lists.newArrayList(
                                                        "V L1",
                                                        "V L2",
                                                        "V L3"),
                                                (electricalSystem == ET3xxElectricalSystem.BIPHASEANDNEUTRAL.getValue()),
                                                deviceJson)
                                );
                            }
                            break;
                        case ET112:
                            // ET112 always gets a single gauge on "V L1", regardless of
                            // electricalSystem.
                            dashboardCardList.add(
                                    new SingleGaugeChartCard("V L-N",
                                            Lists.newArrayList("V L1"),
                                            deviceJson)
                            );
                            break;
                        default:
                            // Device types without their own case compare electricalSystem against
                            // values from both ElectricalSystem and ET3xxElectricalSystem; a match
                            // on any of the five gives the triple gauge.
                            if ((electricalSystem == ElectricalSystem.BIPHASE3WIRE.getValue() ||
                                    electricalSystem == ElectricalSystem.TRIPHASEANDNEUTRAL.getValue() ||
                                    electricalSystem == ET3xxElectricalSystem.TRIPHASE.getValue() ||
                                    electricalSystem == ET3xxElectricalSystem.TRIPHASEANDNEUTRAL.getValue() ||
                                    electricalSystem == ET3xxElectricalSystem.BIPHASEANDNEUTRAL.getValue())) {
                                dashboardCardList.add(
                                        new TripleGaugeChartCard("V L-N",
                                                Lists.newArrayList(
                                                        "V L1",
                                                        "V L2",
                                                        "V L3"),
                                                ((electricalSystem == ElectricalSystem.BIPHASE3WIRE.getValue())),
                                                deviceJson)
                                );
                            }
                            break;
                    }
                    break;
                case "V L-L":
                    // Line-to-line voltage is never added for WM50 or WM15. Other types need one
                    // of the three listed three-phase systems, and the card is built with the
                    // biphase flag false.
                    switch (deviceType) {
                        case WM50:
                        case WM15:
                            break;
                        default:
                            if (electricalSystem == ElectricalSystem.TRIPHASE3WIRE.getValue() ||
                                    electricalSystem == ElectricalSystem.TRIPHASE2WIRE.getValue() ||
                                    electricalSystem == ElectricalSystem.TRIPHASE4WIRE.getValue()) {
                                dashboardCardList.add(
                                        new TripleGaugeChartCard("V L-L",
                                                Lists.newArrayList(
                                                        "V L1-2",
                                                        "V L2-3",
                                                        "V L3-1"),
                                                false,
                                                deviceJson)
                                );
                            }
                            break;
                    }
                    break;
                case "V L-N sys":
                    // The system voltage card is a single gauge on "V L sys" and appears only for
                    // the single-phase system of the matching enum; ET330 and ET340 never get it.
                    switch (deviceType) {
                        case WM15:
                            if (electricalSystem == WM15ElectricalSystem.MONOPHASE.getValue()) {
                                if (deviceType == VarKeys.DEVICE_TYPE.WM15) {
                                    dashboardCardList.add(
                                            new SingleGaugeChartCard("V L-N sys",
                                                    Lists.newArrayList("V L sys"),
                                                    deviceJson)
                                    );
                                }
                            }
                            break;
                        case WM50:
                            if (electricalSystem == WM50ElectricalSystem.MONOPHASE2WIRE.getValue()) {
                                dashboardCardList.add(
                                        new SingleGaugeChartCard("V L-N sys",
                                                Lists.newArrayList("V L sys"),
                                                deviceJson)
                                );
                            }
                            break;
                        case ET330:
                        case ET340:
                            break;
                        default:
                            if (electricalSystem == ElectricalSystem.MONOPHASE2WIRE.getValue()) {
                                dashboardCardList.add(
                                        new SingleGaugeChartCard("V L-N sys",
                                                Lists.newArrayList("V L sys"),
                                                deviceJson)
                                );
                            }
                            break;
                    }
                    break;
                case "V L-L sys":
                    // Same rule as "V L-N sys" but reading "V L-L sys". Here ET330 and ET340 fall
                    // into the default branch and are checked against
                    // ElectricalSystem.MONOPHASE2WIRE.
                    switch (deviceType) {
                        case WM15:
                            if (electricalSystem == WM15ElectricalSystem.MONOPHASE.getValue()) {
                                dashboardCardList.add(
                                        new SingleGaugeChartCard("V L-L sys",
                                                Lists.newArrayList("V L-L sys"),
                                                deviceJson)
                                );
                            }
                            break;
                        case WM50:
                            if (electricalSystem == WM50ElectricalSystem.MONOPHASE2WIRE.getValue()) {
                                dashboardCardList.add(
                                        new SingleGaugeChartCard("V L-L sys",
                                                Lists.newArrayList("V L-L sys"),
                                                deviceJson)
                                );
                            }
                            break;
                        default:
                            if (electricalSystem == ElectricalSystem.MONOPHASE2WIRE.getValue()) {
                                dashboardCardList.add(
                                        new SingleGaugeChartCard("V L-L sys",
                                                Lists.newArrayList("V L-L sys"),
                                                deviceJson)
                                );
                            }
                            break;
                    }
                    break;
                case "A L":
                    // For current per line, the listed multi-line systems get three gauges. For
                    // WM15 and for ET330/ET340, any other system falls back to a single gauge that
                    // still carries all three current keys. WM50 and the default branch add
                    // nothing outside their listed systems.
                    switch (deviceType) {
                        case WM15:
                            if (electricalSystem == WM15ElectricalSystem.BIPHASE.getValue() ||
                                    electricalSystem == WM15ElectricalSystem.TRIPHASEANDNEUTRAL.getValue() ||
                                    electricalSystem == WM15ElectricalSystem.TRIPHASE.getValue()) {
                                dashboardCardList.add(
                                        new TripleGaugeChartCard("A L",
                                                Lists.newArrayList(
                                                        "A L1",
                                                        "A L2",
                                                        "A L3"),
                                                (electricalSystem == WM15ElectricalSystem.BIPHASE.getValue()),
                                                deviceJson)
                                );
                            } else {
                                dashboardCardList.add(
                                        new SingleGaugeChartCard("A L",
                                                Lists.newArrayList(
                                                        "A L1",
                                                        "A L2",
                                                        "A L3"),
                                                deviceJson)
                                );
                            }
                            break;
                        case WM50:
                            if (electricalSystem == WM50ElectricalSystem.BIPHASE3WIRE.getValue() ||
                                    electricalSystem == WM50ElectricalSystem.TRIPHASE4WIRE.getValue()) {
                                dashboardCardList.add(
                                        new TripleGaugeChartCard("A L",
                                                Lists.newArrayList(
                                                        "A L1",
                                                        "A L2",
                                                        "A L3"),
                                                (electricalSystem == WM50ElectricalSystem.BIPHASE3WIRE.getValue()),
                                                deviceJson)
                                );
                            }
                            break;
                        case ET330:
                        case ET340:
                            if (electricalSystem == ET3xxElectricalSystem.TRIPHASE.getValue()
                                    || electricalSystem == ET3xxElectricalSystem.TRIPHASEANDNEUTRAL.getValue()
                                    || electricalSystem == ET3xxElectricalSystem.BIPHASEANDNEUTRAL.getValue()) {
                                dashboardCardList.add(
                                        new TripleGaugeChartCard("A L",
                                                Lists.newArrayList(
                                                        "A L1",
                                                        "A L2",
                                                        "A L3"),
                                                (electricalSystem == WM15ElectricalSystem.BIPHASE.getValue()),
                                                deviceJson)
                                );
                            } else {
                                dashboardCardList.add(
                                        new SingleGaugeChartCard("A L",
                                                Lists.newArrayList(
                                                        "A L1",
                                                        "A L2",
                                                        "A L3"),
                                                deviceJson)
                                );
                            }
                            break;
                        case ET112:
                            dashboardCardList.add(
                                    new SingleGaugeChartCard("A L",
                                            Lists.newArrayList("A L1"),
                                            deviceJson)
                            );
                            break;
                        default:
                            if (electricalSystem == ElectricalSystem.BIPHASE3WIRE.getValue() ||
                                    electricalSystem == ElectricalSystem.TRIPHASE3WIRE.getValue() ||
                                    electricalSystem == ElectricalSystem.TRIPHASE2WIRE.getValue() ||
                                    electricalSystem == ElectricalSystem.TRIPHASE4WIRE.getValue() ||
                                    electricalSystem == ElectricalSystem.TRIPHASEANDNEUTRAL.getValue()) {
                                dashboardCardList.add(
                                        new TripleGaugeChartCard("A L",
                                                Lists.newArrayList(
                                                        "A L1",
                                                        "A L2",
                                                        "A L3"),
                                                (electricalSystem == ElectricalSystem.BIPHASE3WIRE.getValue()),
                                                deviceJson)
                                );
                            }
                            break;
                    }
                    break;
                case "A N":
                    // The neutral current card keeps the card id "A L" but reads "A N". It is
                    // added only for the single-phase system of WM15, WM50 or the default enum,
                    // and never for ET112, ET330 or ET340.
                    switch (deviceType) {
                        case WM15:
                            if (electricalSystem == WM15ElectricalSystem.MONOPHASE.getValue()) {
                                dashboardCardList.add(
                                        new SingleGaugeChartCard("A L",
                                                Lists.newArrayList("A N"),
                                                deviceJson)
                                );
                            }
                            break;
                        case WM50:
                            if (electricalSystem == WM50ElectricalSystem.MONOPHASE2WIRE.getValue()) {
                                dashboardCardList.add(
                                        new SingleGaugeChartCard("A L",
                                                Lists.newArrayList("A N"),
                                                deviceJson)
                                );
                            }
                            break;
                        case ET112:
                        case ET330:
                        case ET340:
                            break;
                        default:
                            if (electricalSystem == ElectricalSystem.MONOPHASE2WIRE.getValue()) {
                                dashboardCardList.add(
                                        new SingleGaugeChartCard("A L",
                                                Lists.newArrayList("A N"),
                                                deviceJson)
                                );
                            }
                            break;
                    }
                    break;
                case "W L":
                    // Active power per line follows the same shape as current. For ET330 and
                    // ET340, the TRIPHASE, TRIPHASEANDNEUTRAL and BIPHASEANDNEUTRAL systems all
                    // get the triple gauge through two branches, and no other system of those
                    // types gets one.
                    switch (deviceType) {
                        case WM15:
                            if (electricalSystem == WM15ElectricalSystem.BIPHASE.getValue() ||
                                    electricalSystem == WM15ElectricalSystem.TRIPHASE.getValue() ||
                                    electricalSystem == WM15ElectricalSystem.TRIPHASEANDNEUTRAL.getValue()) {
                                dashboardCardList.add(
                                        new TripleGaugeChartCard("W L",
                                                Lists.newArrayList(
                                                        "W L1",
                                                        "W L2",
                                                        "W L3"),
                                                (electricalSystem == WM15ElectricalSystem.BIPHASE.getValue()),
                                                deviceJson)
                                );
                            }
                            break;
                        case WM50:
                            if (electricalSystem == WM50ElectricalSystem.BIPHASE3WIRE.getValue() ||
                                    electricalSystem == WM50ElectricalSystem.TRIPHASE4WIRE.getValue()) {
                                dashboardCardList.add(
                                        new TripleGaugeChartCard("W L",
                                                Lists.newArrayList(
                                                        "W L1",
                                                        "W L2",
                                                        "W L3"),
                                                (electricalSystem == ElectricalSystem.BIPHASE3WIRE.getValue()),
                                                deviceJson)
                                );
                            }
                            break;
                        case ET330:
                        case ET340:
                            if (electricalSystem == ET3xxElectricalSystem.TRIPHASE.getValue() ||
                                    electricalSystem == ET3xxElectricalSystem.TRIPHASEANDNEUTRAL.getValue()) {
                                dashboardCardList.add(
                                        new TripleGaugeChartCard("W L",
                                                Lists.newArrayList(
                                                        "W L1",
                                                        "W L2",
                                                        "W L3"),
                                                (electricalSystem == ET3xxElectricalSystem.BIPHASEANDNEUTRAL.getValue()),
                                                deviceJson)
                                );
                            } else if (electricalSystem == ET3xxElectricalSystem.BIPHASEANDNEUTRAL.getValue()) {
                                dashboardCardList.add(
                                        new TripleGaugeChartCard("W L",
                                                Lists.newArrayList(
                                                        "W L1",
                                                        "W L2",
                                                        "W L3"),
                                                (electricalSystem == ET3xxElectricalSystem.BIPHASEANDNEUTRAL.getValue()),
                                                deviceJson)
                                );
                            }
                            break;
                        case ET112:
                            dashboardCardList.add(
                                    new SingleGaugeChartCard("W L",
                                            Lists.newArrayList("W L1"),
                                            deviceJson)
                            );
                            break;
                        default:
                            if (electricalSystem == ElectricalSystem.BIPHASE3WIRE.getValue() ||
                                    electricalSystem == ElectricalSystem.TRIPHASE3WIRE.getValue() ||
                                    electricalSystem == ElectricalSystem.TRIPHASE2WIRE.getValue() ||
                                    electricalSystem == ElectricalSystem.TRIPHASE4WIRE.getValue() ||
                                    electricalSystem == ElectricalSystem.TRIPHASEANDNEUTRAL.getValue()) {
                                dashboardCardList.add(
                                        new TripleGaugeChartCard("W L",
                                                Lists.newArrayList(
                                                        "W L1",
                                                        "W L2",
                                                        "W L3"),
                                                (electricalSystem == ElectricalSystem.BIPHASE3WIRE.getValue()),
                                                deviceJson)
                                );
                            }
                            break;
                    }
                    break;
                case "W sys":
                    // System active power is a single gauge for single-phase systems only; ET112,
                    // ET330 and ET340 never get it.
                    switch (deviceType) {
                        case WM15:
                            if (electricalSystem == WM15ElectricalSystem.MONOPHASE.getValue()) {
                                dashboardCardList.add(
                                        new SingleGaugeChartCard("W sys",
                                                Lists.newArrayList("W sys"),
                                                deviceJson)
                                );
                            }
                            break;
                        case WM50:
                            if (electricalSystem == WM50ElectricalSystem.MONOPHASE2WIRE.getValue()) {
                                dashboardCardList.add(
                                        new SingleGaugeChartCard("W sys",
                                                Lists.newArrayList("W sys"),
                                                deviceJson)
                                );
                            }
                            break;
                        case ET112:
                        case ET330:
                        case ET340:
                            break;
                        default:
                            if (electricalSystem == ElectricalSystem.MONOPHASE2WIRE.getValue()) {
                                dashboardCardList.add(
                                        new SingleGaugeChartCard("W sys",
                                                Lists.newArrayList("W sys"),
                                                deviceJson)
                                );
                            }
                            break;
                    }
                    break;
                case "Total Energy":
                    // Total energy is added for every device type and reads the four import and
                    // export totals.
                    dashboardCardList.add(
                            new FourValueCard("Total Energy",
                                    Lists.newArrayList("kWh(+) TOT",
                                            "kWh(-) TOT",
                                            "kvarh(+) TOT",
                                            "kvarh(-) TOT"),
                                    deviceJson)
                    );
                    break;
                case "tcd.baseAlarms":
                    // Base block alarms come from one 16-bit status word, which
                    // getBaseBlockAlarmStatus splits into 16 flags.
                    dashboardCardList.add(
                            new BaseBlockAlarmCard("tcd.baseAlarms", Lists.newArrayList("conf.alarmStatus.1.16")));
                    break;
                case "tcd.channelAlarms#0":
                    // Each TCD covers 12 channels, but each status word holds 16, so a card lists
                    // every word its channels touch. TCD 0 uses channels 0 to 11 in word 1.16
                    // only, TCD 1 uses 12 to 23 across words 1.16 and 17.32, and TCD 3 uses 36 to
                    // 47 in word 33.48 only, matching the bit split in getTcdChannelAlarmStatus.
                    dashboardCardList.add(new TcdChannelAlarmCard("tcd.channelAlarms#0", Lists.newArrayList(
                            "conf.channel.alarmStatus.single.load.1.16",
                            "conf.topology.position#0"), 0, (short) 8));
                    break;
                case "tcd.channelAlarms#1":
                    dashboardCardList.add(new TcdChannelAlarmCard("tcd.channelAlarms#1", Lists.newArrayList(
                            "conf.channel.alarmStatus.single.load.1.16",
                            "conf.channel.alarmStatus.single.load.17.32",
                            "conf.topology.position#1"), 1, (short) 8));
                    break;
                case "tcd.channelAlarms#2":
                    dashboardCardList.add(new TcdChannelAlarmCard("tcd.channelAlarms#2",  Lists.newArrayList(
                            "conf.channel.alarmStatus.single.load.17.32",
                            "conf.channel.alarmStatus.single.load.33.48",
                            "conf.topology.position#2"), 2, (short) 8));
                    break;
                case "tcd.channelAlarms#3":
                    dashboardCardList.add(new TcdChannelAlarmCard("tcd.channelAlarms#3", Lists.newArrayList(
                            "conf.channel.alarmStatus.single.load.33.48",
                            "conf.topology.position#3"), 3, (short) 8));
                    break;
                case "tcd.channelAlarms#4":
                    dashboardCardList.add(new TcdChannelAlarmCard("tcd.channelAlarms#4", Lists.newArrayList(
                            "conf.channel.alarmStatus.single.load.49.64",
                            "conf.topology.position#4"), 4, (short) 8));
                    break;
                case "tcd.channelAlarms#5":
                    dashboardCardList.add(new TcdChannelAlarmCard("tcd.channelAlarms#5", Lists.newArrayList(
                            "conf.channel.alarmStatus.single.load.49.64",
                            "conf.channel.alarmStatus.single.load.65.80",
                            "conf.topology.position#5"), 5, (short) 8));
                    break;
                case "tcd.channelAlarms#6":
                    dashboardCardList.add(new TcdChannelAlarmCard("tcd.channelAlarms#6", Lists.newArrayList(
                            "conf.channel.alarmStatus.single.load.65.80",
                            "conf.channel.alarmStatus.single.load.81.96",
                            "conf.topology.position#6"), 6, (short) 8));
                    break;
                case "tcd.channelAlarms#7":
                    dashboardCardList.add(new TcdChannelAlarmCard("tcd.channelAlarms#7", Lists.newArrayList(
                            "conf.channel.alarmStatus.single.load.81.96",
                            "conf.topology.position#7"), 7, (short) 8));
                    break;
                case "tcd.loadAlarms#0":
                    // The first load card reads words 1.16 and 17.32 for groups 0 to 23, and the
                    // second reads 17.32 and 33.48 for groups 24 to 47. These match the two halves
                    // produced by getTcdLoadAlarmStatus.
                    dashboardCardList.add(new LoadAlarmCard("tcd.loadAlarms#0", Lists.newArrayList(
                            "conf.load.alarmStatus.group.1.16",
                            "conf.load.alarmStatus.group.17.32")));
                    break;
                case "tcd.loadAlarms#1":
                    dashboardCardList.add(new LoadAlarmCard("tcd.loadAlarms#1", Lists.newArrayList(
                            "conf.load.alarmStatus.group.17.32",
                            "conf.load.alarmStatus.group.33.48")));
                    break;
                // Ids not known here, including the TCD measurement ids handled by
                // getTcdDashboardCardList, add no card.
                default:
                    break;
            }
        }
        return dashboardCardList;
    }

    /**
     * A placeholder record for one slot: the daisy-chain and topology positions are both set to
     * position, and the remaining fields get the same fixed values used by getDefaultTcdOnlineList
     * and getDefaultTcdOnline.
     */
    private static TcdOnline getDefaultTcdOnlineForTopologyPosition(int position) {
        return new TcdOnline(position, position, null, -1, 0, 255, null, 8);
    }

    /**
     * One placeholder per daisy-chain slot 0 to 7, built with the same arguments as
     * getDefaultTcdOnlineForTopologyPosition.
     */
    private static List<TcdOnline> getDefaultTcdOnlineList() {
        List<TcdOnline> tcdOnlineList = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            tcdOnlineList.add(new TcdOnline(i, i, null, -1, 0, 255, null, 8));
        }
        return tcdOnlineList;
    }

    /**
     * Gathers the keys of all cards into one list, so a value shared by several cards appears only
     * once.
     */
    public static List<String> getKeyListFromDashboardCardList(List<DashboardCard> dashboardCardList) {
        List<String> keyList = new ArrayList<>();
        for (DashboardCard dashboardCard : dashboardCardList) {
            keyList.addAll(dashboardCard.getKeys());
        }
        // Passing through a HashSet drops duplicates but also loses the card order, so callers
        // must not rely on the position of a key in the result.
        return Lists.newArrayList(Sets.newHashSet(keyList));
    }

    /**
     * Linear search for the first value whose key equals key exactly (case-sensitive).
     * Iterables.find throws NoSuchElementException when none matches, so use tryRetrieveByKey when
     * the key may be absent.
     */
    public static ModBusValue retrieveByKey(List<ModBusValue> modBusValues, final String key) {
        return Iterables.find(modBusValues, new Predicate<ModBusValue>() {
            @Override
            public boolean apply(ModBusValue o) {
                return o.getKey().equals(key);
            }
        });
    }

    /**
     * Same exact-match search, but it returns Optional.absent() instead of throwing.
     */
    public static Optional<ModBusValue> tryRetrieveByKey(List<ModBusValue> modBusValues, final String key) {
        return Iterables.tryFind(modBusValues, new Predicate<ModBusValue>() {
            @Override
            public boolean apply(ModBusValue o) {
                return o.getKey().equals(key);
            }
        });
    }

    /**
     * The result follows the order of keys, not of modBusValues. Keys with no value are skipped,
     * and a key listed twice yields the same value twice.
     */
    public static List<ModBusValue> retrieveByKeys(List<ModBusValue> modBusValues, List<String> keys) {
        List<ModBusValue> resultModbusValues = new ArrayList<>();
        for (String key : keys) {
            Optional<ModBusValue> modBusValueOptional = CollectionUtils.tryRetrieveByKey(modBusValues, key);
            if (modBusValueOptional.isPresent()) {
                resultModbusValues.add(modBusValueOptional.get());
            }
        }
        return resultModbusValues;
    }

    /**
     * Returns the first card of the given type, compared with ==. A list with no such card throws
     * NoSuchElementException.
     */
    public static DashboardCard retrieveByCardType(List<DashboardCard> dashboardCardList, final CardType cardType) {
        return Iterables.find(dashboardCardList, new Predicate<DashboardCard>() {
            @Override
            public boolean apply(DashboardCard o) {
                return o.getCardType() == cardType;
            }
        });
    }

    /**
     * Typed variant: the found card is cast to clazz, so asking for a class the card is not an
     * instance of throws ClassCastException, and a missing type throws NoSuchElementException.
     */
    public static <T extends DashboardCard> T retrieveByCardType(List<DashboardCard> dashboardCardList,
                                                                 final CardType cardType,
                                                                 Class<T> clazz) {
        return clazz.cast(Iterables.find(dashboardCardList, new Predicate<DashboardCard>() {
            @Override
            public boolean apply(DashboardCard o) {
                return o.getCardType() == cardType;
            }
        }));
    }

    /**
     * Looks up a card by its id with equals; a missing id throws NoSuchElementException.
     */
    public static DashboardCard retrieveByCardId(List<DashboardCard> dashboardCardList, final String cardId) {
        return Iterables.find(dashboardCardList, new Predicate<DashboardCard>() {
            @Override
            public boolean apply(DashboardCard o) {
                return o.getCardId().equals(cardId);
            }
        });
    }

    /**
     * Localizes every key through StringUtils with the same context. The result is a new list in
     * the order of keys, built at once rather than as a lazy view.
     */
    public static List<String> getLocalizedStringFromKeyArray(final Context context, final List<String> keys) {
        return Lists.newArrayList(Iterables.transform(keys, new Function<String, String>() {
            @Override
            public String apply(String key) {
                return StringUtils.getLocalizedStringFromKey(context, key);
            }
        }));
    }

    /**
     * Returns true as soon as one write variable of the group has non-null requirements; an empty
     * group gives false.
     */
    public static boolean hasRequirements(WriteVariableGroup var) {
        for (ReadWriteVar rwVar : var.getWriteVarList()) {
            if (rwVar.getRequirements() != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same check for the offline group type.
     */
    public static boolean hasRequirements(OfflineWriteVariableGroup var) {
        for (ReadWriteVar rwVar : var.getWriteVarList()) {
            if (rwVar.getRequirements() != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Groups write variables for the offline screens. Variables with a sub-label are grouped under
     * that label, and the others each form a group named after their own key. Each group carries
     * its variables, their keys in the same order, and the matching values from modBusValueList.
     */
    public static List<OfflineWriteVariableGroup> getOfflineWriteVariableGroupList(
            Map<String, ReadWriteVar> variables,
            List<ModBusValue> modBusValueList) {

        // The removal changes the caller's map, so after this call variables no longer holds
        // "custom.structure", and that entry is left out of every group.
        if (variables.containsKey("custom.structure")) {
            variables.remove("custom.structure");
        }

        // The bidirectional copy lets a variable's key be found from the variable object itself.
        // HashBiMap rejects two keys whose variables are equal by equals with
        // IllegalArgumentException, so each ReadWriteVar must be distinct.
        final HashBiMap<String, ReadWriteVar> reversableMap = HashBiMap.create(variables);
        // Multimaps.index keeps the iteration order of the variables, both for the groups and
        // within each group. Example: keys a (sub-label "S"), b (no label) and c (sub-label "S")
        // give group "S" with [a, c] and group "b" with [b].
        ImmutableListMultimap<String, ReadWriteVar> indexed = Multimaps.index(
                variables.values(), new Function<ReadWriteVar, String>() {
                    @Override
                    public String apply(ReadWriteVar var) {
                        return (var.getSubLabel() != null)
                                ? var.getSubLabel() : reversableMap.inverse().get(var);
                    }
                });

        List<OfflineWriteVariableGroup> groupedList = new ArrayList<OfflineWriteVariableGroup>();

        // asMap exposes each group as a List; these same lists are stored in the created group
        // objects.
        Map<String, List<ReadWriteVar>> groupedMap = Multimaps.asMap(indexed);
        for (String key : groupedMap.keySet()) {
            List<ReadWriteVar> subList = groupedMap.get(key);
            // Each variable is mapped back to its key through the inverse view, giving a key list
            // parallel to subList.
            List<String> keyList = getKeyListFromWriteVariableList(subList, reversableMap.inverse());
            // getModBusValueFromKeyList returns values in modBusValueList order, so the value list
            // can be ordered differently from keyList, and keys without a value are simply missing
            // from it.
            groupedList.add(new OfflineWriteVariableGroup(key, subList, keyList,
                    getModBusValueFromKeyList(keyList, modBusValueList)));
        }
        return groupedList;
    }

    /**
     * Online counterpart of getOfflineWriteVariableGroupList with identical grouping, including
     * the in-place removal of "custom.structure"; only the type of group object differs.
     */
    public static List<WriteVariableGroup> getWriteVariableGroupList(Map<String, ReadWriteVar> variables,
                                                                     List<ModBusValue> modBusValueList) {

        if (variables.containsKey("custom.structure")) {
            variables.remove("custom.structure");
        }

        final HashBiMap<String, ReadWriteVar> reversableMap = HashBiMap.create(variables);
        ImmutableListMultimap<String, ReadWriteVar> indexed = Multimaps.index(
                variables.values(), new Function<ReadWriteVar, String>() {
                    @Override
                    public String apply(ReadWriteVar var) {
                        return (var.getSubLabel() != null)
                                ? var.getSubLabel() : reversableMap.inverse().get(var);
                    }
                });

        List<WriteVariableGroup> groupedList = new ArrayList<WriteVariableGroup>();

        Map<String, List<ReadWriteVar>> groupedMap = Multimaps.asMap(indexed);
        for (String key : groupedMap.keySet()) {
            List<ReadWriteVar> subList = groupedMap.get(key);
            List<String> keyList = getKeyListFromWriteVariableList(subList, reversableMap.inverse());
            groupedList.add(new WriteVariableGroup(key, subList, keyList,
                    getModBusValueFromKeyList(keyList, modBusValueList)));
        }
        return groupedList;
    }

    /**
     * Builds one VirtualAlarm per alarm index from its variable and current values. Each index
     * needs "conf.variableType"+i in variables and both "conf.enabled"+i and "conf.variableType"+i
     * in modBusValueList, or the call fails with NullPointerException or NoSuchElementException.
     */
    public static List<VirtualAlarm> getAlarmList(Map<String, ReadWriteVar> variables, List<ModBusValue> modBusValueList) {
        List<VirtualAlarm> alarmList = new ArrayList<>();
        int alarmCount;

        // The alarm count is derived from how many variables the map holds: a multiple of three is
        // read as three variables per alarm, and anything else as two. For example, 9 variables
        // give 3 alarms, 8 give 4, and 7 give 3 by integer division.
        if ((variables.size() % 3) == 0) {
            alarmCount = variables.size() / 3;
        } else {
            alarmCount = variables.size() / 2;
        }

        for (int i = 0; i < alarmCount; i++) {
            String alarmName = variables.get("conf.variableType" + i).getSubLabel();
            final int index = i;
            // An alarm is active only when its enabled value is exactly 1.
            boolean active = (retrieveByKey(modBusValueList, "conf.enabled" + index)
                    .getValue(Short.class) == 1);
            Short variableType = retrieveByKey(modBusValueList, "conf.variableType" + i)
                    .getValue(Short.class);
            String itemName = "";

            if (active) {
                // For an active alarm, the stored variable type is used as an index into the
                // variable's value list, so it must be within that list's bounds. Inactive alarms
                // keep an empty item name.
                itemName = variables.get("conf.variableType" + i).getValues().get((int) variableType);
            }
            // Setpoints are not read for these alarms and are passed as zero.
            float setPoint1 = 0.0f;
            float setPoint2 = 0.0f;
            alarmList.add(new VirtualAlarm(alarmName, active, itemName, setPoint1, setPoint2));
        }
        return alarmList;
    }

    /**
     * Builds 12 alarms for each of channelCount groups, indexed 0 to 12*channelCount-1, then
     * gathers them into one SharedVirtualAlarm per group, named "TCD 0", "TCD 1" and so on. Every
     * index needs its enabled flag in variables, and its enabled, setPoint1 and setPoint2 values
     * in modBusValueList, or a lookup throws.
     */
    public static List<SharedVirtualAlarm> getChannelSharedAlarmList(Map<String, ReadWriteVar> variables,
                                                                     Map<String, ReadWriteVar> variableTypeMap,
                                                                     List<ModBusValue> modBusValueList,
                                                                     int channelCount) {
        List<VirtualAlarm> alarmList = new ArrayList<>();
        int alarmCount = 12 * channelCount;

        // A single variable type is read once and shared, so every active alarm gets the same item
        // name.
        Short variableType = retrieveByKey(modBusValueList,
                "conf.subLabeled.channelDatabase.variableType").getValue(Short.class);

        for (int i = 0; i < alarmCount; i++) {
            String alarmName = variables.get("conf.channelAlarm.enabled#" + i).getSubLabel();
            final int index = i;
            boolean active = (retrieveByKey(modBusValueList,
                    "conf.channelAlarm.enabled#" + index).getValue(Short.class) == 1);
            String itemName = "";

            if (active) {
                itemName = variableTypeMap.get("conf.subLabeled.channelDatabase.variableType")
                        .getValues().get((int) variableType);
            }
            // Setpoints are read for every alarm, whether it is active or not.
            float setPoint1 = retrieveByKey(modBusValueList, "conf.channelAlarm.setPoint1#" + index).getValue(Float.class);
            float setPoint2 = retrieveByKey(modBusValueList, "conf.channelAlarm.setPoint2#" + index).getValue(Float.class);
            alarmList.add(new VirtualAlarm(alarmName, active, itemName, setPoint1, setPoint2));
        }

        // Grouping goes by the alarm number StringUtils parses from each name, not by list
        // position. Number n (counted from 1) belongs to group (n-1)/12. For example, number 13
        // becomes 12 after the subtraction and falls in group 1's range of 12 to 23. A number
        // outside 1 to 12*channelCount lands in no group.
        List<SharedVirtualAlarm> sharedVirtualAlarmList = new ArrayList<>();
        for (int i = 0; i < channelCount; i++) {
            final int finalI = i;

            ArrayList<VirtualAlarm> alarms = Lists.newArrayList(Iterables.filter(alarmList, new Predicate<VirtualAlarm>() {
                @Override
                public boolean apply(VirtualAlarm alarm) {
                    int correctAlarmNumber = StringUtils.getChannelSharedAlarmNumber(alarm.getName()) - 1;
                    return correctAlarmNumber >= (12 * finalI) && correctAlarmNumber < ((12 * finalI) + 12);
                }
            }));

            sharedVirtualAlarmList.add(new SharedVirtualAlarm(i, SharedVirtualAlarm.Type.CHANNEL, "TCD " + i, alarms));
        }

        return sharedVirtualAlarmList;
    }

    /**
     * Same construction for load alarms, but with a fixed 48 alarms and two shared groups of 24
     * named "LOAD 0" and "LOAD 1".
     */
    public static List<SharedVirtualAlarm> getLoadSharedAlarmList(Map<String, ReadWriteVar> variables,
                                                                  Map<String, ReadWriteVar> variableTypeMap,
                                                                  List<ModBusValue> modBusValueList,
                                                                  int loadCount) {
        List<VirtualAlarm> alarmList = new ArrayList<>();
        int alarmCount = 48;

        Short variableType = retrieveByKey(modBusValueList,
                "conf.subLabeled.load.variableType").getValue(Short.class);

        for (int i = 0; i < alarmCount; i++) {
            String alarmName = variables.get("conf.loadAlarm.enabled#" + i).getSubLabel();
            final int index = i;
            boolean active = (retrieveByKey(modBusValueList,
                    "conf.loadAlarm.enabled#" + index).getValue(Short.class) == 1);
            String itemName = "";

            if (active) {
                itemName = variableTypeMap.get("conf.subLabeled.load.variableType")
                        .getValues().get((int) variableType);
            }
            float setPoint1 = retrieveByKey(modBusValueList, "conf.loadAlarm.setPoint1#" + index).getValue(Float.class);
            float setPoint2 = retrieveByKey(modBusValueList, "conf.loadAlarm.setPoint2#" + index).getValue(Float.class);
            alarmList.add(new VirtualAlarm(alarmName, active, itemName, setPoint1, setPoint2));
        }

        List<SharedVirtualAlarm> sharedVirtualAlarmList = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            final int finalI = i;

            ArrayList<VirtualAlarm> alarms = Lists.newArrayList(Iterables.filter(alarmList, new Predicate<VirtualAlarm>() {
                @Override
                public boolean apply(VirtualAlarm alarm) {
                    // Alarm numbers 1 to 24 go to group 0 and 25 to 48 to group 1; a number
                    // outside 1 to 48 puts the alarm in neither group.
                    int correctAlarmNumber = StringUtils.getLoadSharedAlarmNumber(alarm.getName()) - 1;
                    return correctAlarmNumber >= (24 * finalI) && correctAlarmNumber < ((24 * finalI) + 24);
                }
            }));

            sharedVirtualAlarmList.add(new SharedVirtualAlarm(i, SharedVirtualAlarm.Type.LOAD, "LOAD " + i, alarms));
        }

        return sharedVirtualAlarmList;
    }

    /**
     * Keeps the values whose key is in keyList, matched exactly and kept in the order of
     * modBusValueList; each value costs a scan of keyList.
     */
    public static List<ModBusValue> getModBusValueFromKeyList(final List<String> keyList, List<ModBusValue> modBusValueList) {

        return Lists.newArrayList(Iterables.filter(modBusValueList, new Predicate<ModBusValue>() {
            @Override
            public boolean apply(ModBusValue value) {
                return keyList.contains(value.getKey());
            }
        }));
    }

    /**
     * Case-insensitive lookup used by the TCD readers; it throws NoSuchElementException when the
     * key is absent.
     */
    private static ModBusValue getModBusValueFromKey(final String key, List<ModBusValue> modBusValueList) {

        return Iterables.find(modBusValueList, new Predicate<ModBusValue>() {
            @Override
            public boolean apply(ModBusValue value) {
                return value.getKey().equalsIgnoreCase(key);
            }
        });
    }

    /**
     * Maps each variable back to its key through the inverted map; a variable not in the map
     * yields null in the list.
     */
    private static List<String> getKeyListFromWriteVariableList(List<ReadWriteVar> variables,
                                                                final BiMap<ReadWriteVar, String> invertedMap) {

        return Lists.newArrayList(Iterables.transform(variables, new com.google.common.base.Function<ReadWriteVar, String>() {
            @Override
            public String apply(ReadWriteVar input) {
                return invertedMap.get(input);
            }
        }));
    }

    /**
     * Cuts a set of values into runs of back-to-back registers. Keys are sorted by register
     * address, and a new run starts when the next variable does not begin where the previous one
     * ended. A new run also starts when the variable would begin 55 or more registers past the end
     * of the run's first variable. Values whose key the device does not define are dropped.
     */
    public static List<List<ModBusValue>> getSplittedContinuosValueLists(DeviceJson deviceJson, List<ModBusValue> modBusValueList) {

        // Only the keys are passed on, so address lookup and filtering come from
        // getFilteredAndOrderedMap. Each value is later found again by key with Iterables.find,
        // which takes the first value with that key.
        TreeMap<String, ReadOnlyVar> sortedMap = CollectionUtils.getFilteredAndOrderedMap(
                deviceJson,
                Lists.newArrayList(Iterables.transform(modBusValueList,
                        new Function<ModBusValue, String>() {
            @Nullable
            @Override
            public String apply(@Nullable ModBusValue modBusValue) {
                return modBusValue.getKey();
            }
        })));

        int expectedAddress = 0;
        int lastLoopAddress = 0;
        // a chunk is closed once its addresses would span this many registers
        final int MOD_BUS_MAX_ADDRESS_DIFF = 55;

        List<ModBusValue> actualList = new ArrayList<>();
        List<List<ModBusValue>> resultList = new ArrayList<>();

        // lastEntry returns null for an empty map, so an input with no known keys throws
        // NullPointerException here; at least one value must match a device variable.
        ReadOnlyVar lastVariable = sortedMap.lastEntry().getValue();

        for (final Map.Entry<String, ReadOnlyVar> entry : sortedMap.entrySet()) {
            final ReadOnlyVar currentVariable = entry.getValue();

            // An expectedAddress of 0 marks the state before any run has started; every later
            // branch sets it to an end address.
            if (expectedAddress == 0) {
                actualList.add(
                        Iterables.find(modBusValueList, new com.google.common.base.Predicate<ModBusValue>() {
                            @Override
                            public boolean apply(ModBusValue value) {
                                return value.getKey().equals(entry.getKey());
                            }
                        }));
                expectedAddress = currentVariable.getAddress() + currentVariable.getLength();
                lastLoopAddress = currentVariable.getAddress() + currentVariable.getLength();
            } else {
                // A variable joins the current run only if it starts exactly at expectedAddress
                // and below lastLoopAddress + 55. Example: a run starting at address 100 with
                // length 2 has lastLoopAddress 102, so contiguous variables are added while their
                // address is below 157. A variable at 157, or a gap such as 110 after an end of
                // 104, opens a new run.
                if ((expectedAddress == currentVariable.getAddress()) && (currentVariable.getAddress() < (lastLoopAddress + MOD_BUS_MAX_ADDRESS_DIFF))) {
                    actualList.add(
                            Iterables.find(modBusValueList, new com.google.common.base.Predicate<ModBusValue>() {
                                @Override
                                public boolean apply(ModBusValue value) {
                                    return value.getKey().equals(entry.getKey());
                                }
                            }));
                    expectedAddress = currentVariable.getAddress() + currentVariable.getLength();
                } else {
                    // The finished run is stored and a new one starts with the current value.
                    // lastLoopAddress moves to this variable's end, so the limit is measured from
                    // the new run.
                    resultList.add(actualList);
                    actualList = new ArrayList<>();
                    actualList.add(
                            Iterables.find(modBusValueList, new com.google.common.base.Predicate<ModBusValue>() {
                                @Override
                                public boolean apply(ModBusValue value) {
                                    return value.getKey().equals(entry.getKey());
                                }
                            }));
                    expectedAddress = currentVariable.getAddress() + currentVariable.getLength();
                    lastLoopAddress = currentVariable.getAddress() + currentVariable.getLength();
                }
            }

            // The run in progress is emitted when the loop reaches the variable with the highest
            // address, because no later break would close it. Runs therefore come out in address
            // order.
            if (lastVariable.getAddress() == currentVariable.getAddress()) {
                resultList.add(actualList);
            }
        }
        return resultList;
    }

    /**
     * Uses only the first selected key. It returns the manual-module entry when one exists, and
     * otherwise the command of that key, which is null when the command map has no such key. An
     * empty selectedKey throws IndexOutOfBoundsException.
     */
    public static ManualModule getManualModule(DeviceJson deviceJson, List<String> selectedKey) {
        if (deviceJson.getVariable().getManualModule().containsKey(selectedKey.get(0))) {
            return deviceJson.getVariable().getManualModule().get(selectedKey.get(0));
        } else {
            return deviceJson.getVariable().getCommands().get(selectedKey.get(0));
        }
    }

    /**
     * Returns the system variable for the first selected key, or null when that key is not a
     * system variable.
     */
    public static ReadOnlyVar getReadOnlySystemVariables(DeviceJson deviceJson, List<String> selectedKey) {
        if (deviceJson.getVariable().getReadOnlySystemVariables().containsKey(selectedKey.get(0))) {
            return deviceJson.getVariable().getReadOnlySystemVariables().get(selectedKey.get(0));
        } else {
            return null;
        }
    }

    /**
     * Looks up the first selected key as a group name and then as a variable key inside that
     * group. It therefore finds only a variable whose key equals its own group's name, and returns
     * null in every other case.
     */
    public static ReadWriteVar getReadWriteVariables(DeviceJson deviceJson, List<String> selectedKey) {
        if (deviceJson.getVariable().getReadWriteVariables().containsKey(selectedKey.get(0))) {
            Map<String, ReadWriteVar> value = deviceJson.getVariable().getReadWriteVariables()
                    .get(selectedKey.get(0));
            if (value.containsKey(selectedKey.get(0))) {
                return value.get(selectedKey.get(0));
            }
        }
        return null;
    }

    /**
     * Derives the key of the matching variable by replacing every "electrical" with "variable#1",
     * or, when the key has no "electrical", every "totalizer". For example, "a.electrical.b"
     * becomes "a.variable#1.b". A key containing neither word is looked up unchanged, and a
     * derived key with no entry throws NullPointerException.
     */
    public static Map<String, StringValuesVar> getProfibusValuesFromMap(LinkedHashMap<String, ReadWriteVar> variables,
                                                                        String selectedKey) {
        String key;
        if (selectedKey.contains("electrical")) {
            key = selectedKey.replace("electrical", "variable#1");
        } else {
            key = selectedKey.replace("totalizer", "variable#1");
        }
        return variables.get(key).getProfibusValues();
    }

    /**
     * Builds a starting value for each writable variable, chosen by input type and converted to
     * the Java type the register format expects: short for UINT, long for UINT32, int for INT and
     * INT32, and float for the remaining number formats. Input types with no case, and special
     * keys that handleSpecialHiddenCase does not know, give null and are left out.
     */
    public static List<ModBusValue> getModBusValueByReadWriteVarMap(Map<String, ReadWriteVar> readWriteVarMap) {
        List<ModBusValue> modBusValueList = new ArrayList<>();

        label:
        for (Map.Entry<String, ReadWriteVar> items : readWriteVarMap.entrySet()) {
            Object obj = null;
            ReadWriteVar readWriteVar = items.getValue();
            // valueOf runs before the switch, so every entry needs a format string matching a
            // FormatType constant exactly, even a "grouped" one that is skipped. Otherwise
            // IllegalArgumentException ends the whole call.
            FormatType format = FormatType.valueOf(readWriteVar.getFormat());

            switch (readWriteVar.getInputType()) {
                case "select":
                    if (readWriteVar.getDefaultValue() == null) {
                        Log.d("KEY CRASH", items.getKey());
                    }
                    // A select variable uses its default when one is present. Otherwise it takes
                    // the smallest option key, found by copying the options into a TreeMap; for
                    // options {3, 1, 7} that is 1, converted to short for UINT.
                    if (readWriteVar.getDefaultValue().isPresent()) {
                        if (format == FormatType.UINT) {
                            obj = readWriteVar.getDefaultValue().get().shortValue();
                        } else if (format == FormatType.UINT32) {
                            obj = readWriteVar.getDefaultValue().get().longValue();
                        } else {
                            obj = readWriteVar.getDefaultValue().get();
                        }
                    } else {
                        TreeMap<Integer, String> treemap = new TreeMap<>(readWriteVar.getValues());

                        if (format == FormatType.UINT) {
                            obj = treemap.firstEntry().getKey().shortValue();
                        } else if (format == FormatType.UINT32) {
                            obj = treemap.firstEntry().getKey().longValue();
                        } else {
                            obj = treemap.firstEntry().getKey();
                        }
                    }
                    break;
                case "number":
                    if (readWriteVar.getDefaultValue() == null) {
                        Log.d("KEY CRASH", items.getKey());
                    }
                    // Every numeric format takes the default when present and the range's "min"
                    // otherwise; the branches differ only in the final conversion, and a missing
                    // "min" throws NullPointerException.
                    if (format == FormatType.UINT) {
                        BigDecimal defaultValue;
                        if (readWriteVar.getDefaultValue().isPresent()) {
                            defaultValue = readWriteVar.getDefaultValue().get();
                        } else {
                            defaultValue = readWriteVar.getRange().get("min");
                        }
                        obj = defaultValue.shortValue();
                    } else if (format == FormatType.INT) {
                        BigDecimal defaultValue;
                        if (readWriteVar.getDefaultValue().isPresent()) {
                            defaultValue = readWriteVar.getDefaultValue().get();
                        } else {
                            defaultValue = readWriteVar.getRange().get("min");
                        }
                        obj = defaultValue.intValue();
                    } else if (format == FormatType.INT32) {
                        BigDecimal defaultValue;
                        if (readWriteVar.getDefaultValue().isPresent()) {
                            defaultValue = readWriteVar.getDefaultValue().get();
                        } else {
                            defaultValue = readWriteVar.getRange().get("min");
                        }
                        obj = defaultValue.intValue();
                    } else if (format == FormatType.UINT32) {
                        BigDecimal defaultValue;
                        if (readWriteVar.getDefaultValue().isPresent()) {
                            defaultValue = readWriteVar.getDefaultValue().get();
                        } else {
                            defaultValue = readWriteVar.getRange().get("min");
                        }
                        obj = defaultValue.longValue();
                    } else {
                        BigDecimal defaultValue;
                        if (readWriteVar.getDefaultValue().isPresent()) {
                            defaultValue = readWriteVar.getDefaultValue().get();
                        } else {
                            defaultValue = readWriteVar.getRange().get("min");
                        }
                        obj = defaultValue.floatValue();
                    }
                    break;
                case "date":
                    // Date and time inputs start from the current moment in the default time zone:
                    // the year for the date key and the hour for the time key. Day, month, minutes
                    // and seconds come through handleSpecialHiddenCase.
                    DateTime dateTime = DateTime.now();
                    obj = (short) dateTime.getYear();
                    break;
                case "time":
                    dateTime = DateTime.now();
                    obj = (short) dateTime.getHourOfDay();
                    break;
                case "bitWise":
                    // Bit fields start with no bit set, stored as a short for UINT and as an int
                    // otherwise.
                    if (format == FormatType.UINT) {
                        obj = (short) 0;
                    } else {
                        obj = 0;
                    }
                    break;
                case "multi-number":
                    obj = (short) 0;
                    break;
                case "ratio":
                    if (readWriteVar.getDefaultValue() == null) {
                        Log.d("KEY CRASH", items.getKey());
                    }
                    // Ratio inputs follow the number rule (default, or else range minimum), with
                    // short, long or float conversion.
                    if (format == FormatType.UINT) {
                        obj = readWriteVar.getDefaultValue().isPresent() ?
                                readWriteVar.getDefaultValue().get().shortValue() :
                                readWriteVar.getRange().get("min").shortValue();
                    } else if (format == FormatType.UINT32) {
                        obj = readWriteVar.getDefaultValue().isPresent() ?
                                readWriteVar.getDefaultValue().get().longValue() :
                                readWriteVar.getRange().get("min").longValue();
                    } else {
                        obj = readWriteVar.getDefaultValue().isPresent() ?
                                readWriteVar.getDefaultValue().get().floatValue() :
                                readWriteVar.getRange().get("min").floatValue();
                    }
                    break;
                case "profibus-select":
                    obj = (short) 0;
                    break;
                // Hidden, readonly and message inputs get a value only for the keys
                // handleSpecialHiddenCase recognises.
                case "hidden":
                    obj = handleSpecialHiddenCase(items.getKey());
                    break;
                case "devicePassword":
                    obj = (short) 0;
                    break;
                case "readonly":
                    obj = handleSpecialHiddenCase(items.getKey());
                    break;
                case "message":
                    obj = handleSpecialHiddenCase(items.getKey());
                    break;
                case "grouped":
                    // Grouped variables jump straight to the next entry and never reach the add
                    // below.
                    continue label;
            }

            // A null obj means no starting value could be chosen, and the variable is omitted
            // rather than sent without a value.
            if (obj != null) {
                modBusValueList.add(new ModBusValue(items.getKey(), format, obj, readWriteVar.getUnit()));
            }
        }
        return modBusValueList;
    }

    /**
     * Returns a starting value for special keys. The four date-time keys give the current month (1
     * to 12), day of month, minute or second as a short, matched ignoring case. Every
     * daylight-saving timestamp key gives a fixed long, and multi-number and page-picker keys give
     * 0; these prefix tests are case-sensitive. Any other key gives null.
     */
    private static Object handleSpecialHiddenCase(String key) {
        Object obj = null;

        if (key.equalsIgnoreCase("conf.datetime.date.month")) {
            DateTime dateTime = DateTime.now();
            obj = (short) dateTime.monthOfYear().get();
        } else if (key.equalsIgnoreCase("conf.datetime.date.day")) {
            DateTime dateTime = DateTime.now();
            obj = (short) dateTime.dayOfMonth().get();
        } else if (key.equalsIgnoreCase("conf.datetime.time.minutes")) {
            DateTime dateTime = DateTime.now();
            obj = (short) dateTime.getMinuteOfHour();
        } else if (key.equalsIgnoreCase("conf.datetime.time.seconds")) {
            DateTime dateTime = DateTime.now();
            obj = (short) dateTime.getSecondOfMinute();
        } else if (key.startsWith("conf.datetime.daylightsaving.summer.timestamp#") ||
                key.startsWith("conf.datetime.daylightsaving.winter.timestamp#")) {
            // The same constant is used for every summer and winter timestamp index.
            obj = 1483236000L;
        } else if (key.contains(".multinumber.")) {
            obj = (short) 0;
        } else if (key.startsWith("conf.display.page.picker")) {
            obj = (short) 0;
        }
        return obj;
    }

    /**
     * Creates one UINT value of 1 for each module key, in the order given.
     */
    public static List<ModBusValue> getModBusValuesFromModulesList(List<String> moduleList) {

        return Lists.newArrayList(Iterables.transform(moduleList,
                new com.google.common.base.Function<String, ModBusValue>() {
            @Nullable
            @Override
            public ModBusValue apply(@Nullable String module) {
                return new ModBusValue(module, FormatType.UINT, (short) 1);
            }
        }));
    }

    /**
     * Eight UINT values of 1, one per daisy-chain slot. These keys separate the slot with '.'
     * rather than the '#' used elsewhere, for example "conf.reset.tcd.serialNumber.daisychain.3".
     */
    public static List<ModBusValue> getModBusValuesForResettingTcd() {
        List<ModBusValue> modBusValueList = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            modBusValueList.add(new ModBusValue("conf.reset.tcd.serialNumber.daisychain." + i, FormatType.UINT, (short) 1));
        }
        return modBusValueList;
    }

    /**
     * Returns actualValues with each value replaced by the updated value of the same key. It then
     * keeps the home-page line-2 settings paired: updating slot 2 also writes its value to slot 4
     * and the reverse, and likewise for slots 1 and 3. Values that exist only in updatedValues are
     * not added, except for those mirrored slots.
     */
    public static List<ModBusValue> getFixedResultValuesWithUpdatedValues(List<ModBusValue> actualValues, List<ModBusValue> updatedValues) {

        final List<String> updatedKeys = Lists.newArrayList(Iterables.transform(updatedValues, new com.google.common.base.Function<ModBusValue, String>() {
            @Nullable
            @Override
            public String apply(@Nullable ModBusValue modBusValue) {
                return modBusValue.getKey();
            }
        }));

        List<ModBusValue> resultList = Lists.newArrayList(Iterables.transform(actualValues, new com.google.common.base.Function<ModBusValue, ModBusValue>() {
            @Nullable
            @Override
            public ModBusValue apply(@Nullable ModBusValue input) {

                final String key = input.getKey();
                // Membership is tested with exact keys, but the replacement is found ignoring
                // case, so the first updated value whose key matches case-insensitively is used.
                return (updatedKeys.contains(key)) ?
                        Iterables.find(updatedValues, new Predicate<ModBusValue>() {
                            @Override
                            public boolean apply(ModBusValue input) {
                                return input.getKey().equalsIgnoreCase(key);
                            }
                        })
                        : input;
            }
        }));

        // Each block removes the partner slot from the result and appends a new UINT value
        // carrying the updated slot's value, so mirrored entries move to the end of the list. When
        // the partner was not in actualValues, the removal does nothing and the entry is still
        // appended.
        if (updatedKeys.contains("conf.display.homePageLine2.2")) {
            ModBusValue firstPlace = Iterables.find(updatedValues, new Predicate<ModBusValue>() {
                @Override
                public boolean apply(@Nullable ModBusValue value) {
                    return value.getKey().equalsIgnoreCase("conf.display.homePageLine2.2");
                }
            });

            Iterables.removeIf(resultList, new Predicate<ModBusValue>() {
                @Override
                public boolean apply(@Nullable ModBusValue value) {
                    return value.getKey().equalsIgnoreCase("conf.display.homePageLine2.4");
                }
            });
            resultList.add(new ModBusValue("conf.display.homePageLine2.4", FormatType.UINT, firstPlace.getValue(Short.class)));
        }
        if (updatedKeys.contains("conf.display.homePageLine2.1")) {
            ModBusValue firstPlace = Iterables.find(updatedValues, new Predicate<ModBusValue>() {
                @Override
                public boolean apply(@Nullable ModBusValue value) {
                    return value.getKey().equalsIgnoreCase("conf.display.homePageLine2.1");
                }
            });

            Iterables.removeIf(resultList, new Predicate<ModBusValue>() {
                @Override
                public boolean apply(@Nullable ModBusValue value) {
                    return value.getKey().equalsIgnoreCase("conf.display.homePageLine2.3");
                }
            });
            resultList.add(new ModBusValue("conf.display.homePageLine2.3", FormatType.UINT, firstPlace.getValue(Short.class)));
        }
        // The blocks run in the order 2.2, 2.1, 2.4, 2.3, and each copies from updatedValues, not
        // from the result. If 2.2=a and 2.4=b are both updated, the first block sets 2.4 to a and
        // this block then sets 2.2 to b, so the two values end up swapped.
        if (updatedKeys.contains("conf.display.homePageLine2.4")) {
            ModBusValue firstPlace = Iterables.find(updatedValues, new Predicate<ModBusValue>() {
                @Override
                public boolean apply(@Nullable ModBusValue value) {
                    return value.getKey().equalsIgnoreCase("conf.display.homePageLine2.4");
                }
            });

            Iterables.removeIf(resultList, new Predicate<ModBusValue>() {
                @Override
                public boolean apply(@Nullable ModBusValue value) {
                    return value.getKey().equalsIgnoreCase("conf.display.homePageLine2.2");
                }
            });
            resultList.add(new ModBusValue("conf.display.homePageLine2.2", FormatType.UINT, firstPlace.getValue(Short.class)));
        }
        if (updatedKeys.contains("conf.display.homePageLine2.3")) {
            ModBusValue firstPlace = Iterables.find(updatedValues, new Predicate<ModBusValue>() {
                @Override
                public boolean apply(@Nullable ModBusValue value) {
                    return value.getKey().equalsIgnoreCase("conf.display.homePageLine2.3");
                }
            });

            Iterables.removeIf(resultList, new Predicate<ModBusValue>() {
                @Override
                public boolean apply(@Nullable ModBusValue value) {
                    return value.getKey().equalsIgnoreCase("conf.display.homePageLine2.1");
                }
            });
            resultList.add(new ModBusValue("conf.display.homePageLine2.1", FormatType.UINT, firstPlace.getValue(Short.class)));
        }

        return resultList;
    }

    /**
     * Decides whether the selection counts as connected for one branch; slots 0 to 3 form the
     * first branch and 4 to 7 the second. If every TCD has a daisy-chain position below 8, the
     * answer is true. Otherwise, with more than four TCDs at least half must lie in the branch,
     * and with four or fewer only the first branch passes. An empty list gives true.
     */
    public static boolean checkIfBranchHasEnoughTcdSelected(List<Tcd> tcdList, boolean firstBranch) {
        boolean connectedForward = true;
        boolean connected = false;
        int count = 0;

        for (Tcd tcd : tcdList) {
            if (firstBranch) {
                if (tcd.getDaisyChainPosition() < 4) {
                    count++;
                }
            } else {
                if (tcd.getDaisyChainPosition() < 8 && tcd.getDaisyChainPosition() > 3) {
                    count++;
                }
            }

            // Once a position of 8 or more is seen, connectedForward stays false for the rest of
            // the loop.
            if (connectedForward && tcd.getDaisyChainPosition() < 8) {
                connectedForward = true;
            } else {
                connectedForward = false;
            }
        }

        // Half uses integer division: with 5 TCDs, 2 in the branch are enough, while with 6 it
        // takes 3.
        if (tcdList.size() > 4) {
            connected = connectedForward || (count >= tcdList.size() / 2);
        } else {
            connected = connectedForward || firstBranch;
        }

        return connected;
    }

    /**
     * Returns false as soon as one TCD has topology position 8. Other values pass, including ones
     * above 8, and an empty list gives true. Elsewhere in this class, a topology position below 8
     * is what counts as configured.
     */
    public static boolean checkIfAllTcdHaveTopology(List<Tcd> tcdList) {
        for (Tcd tcd : tcdList) {
            if (tcd.getTopologyPosition() == 8) {
                return false;
            }
        }
        return true;
    }

    /**
     * Replaces each TCD's channels with 12 new channels numbered from its topology position and
     * phased by the pattern. It changes the given objects and returns the same list.
     */
    public static List<Tcd> setDefaultChannelListByPattern(List<Tcd> tcdList, int pattern) {
        for (Tcd tcd : tcdList) {
            // Channel ids count from 1, 12 per TCD: topology position 0 gives 1 to 12, and
            // position 2 gives 25 to 36.
            int firstChannelIdForTcd = (tcd.getTopologyPosition() * 12) + 1;
            List<Channel> channels = new ArrayList<>();
            for (int i = firstChannelIdForTcd; i < firstChannelIdForTcd + 12; i++) {
                channels.add(new Channel(i, getPhaseFromPatternId(i, pattern)));
            }
            tcd.setChannels(channels);
        }
        return tcdList;
    }

    /**
     * Patterns 0 to 3 put every channel on that same value. Patterns 4 and 5 alternate between
     * phases 1 and 2 by odd or even id. Patterns 6 to 11 cycle through phases 1 to 3 by id modulo
     * 3, each in a different order. Any other pattern yields 0.
     */
    private static int getPhaseFromPatternId(int id, int pattern) {
        int phase = 0;
        switch (pattern) {
            case 0:
            case 1:
            case 2:
            case 3:
                phase = pattern;
                break;
            case 4:
                // Pattern 4 puts even ids on phase 2 and odd ids on phase 1, so channels 1, 2, 3
                // get phases 1, 2, 1; pattern 5 is the reverse.
                phase = (id % 2 == 0) ? 2 : 1;
                break;
            case 5:
                phase = (id % 2 != 0) ? 2 : 1;
                break;
            case 6:
                // With pattern 6, ids 1, 2, 3 give remainders 1, 2, 0 and so phases 1, 2, 3; id 13
                // gives remainder 1 and phase 1 again.
                switch (id % 3) {
                    case 0:
                        phase = 3;
                        break;
                    case 1:
                        phase = 1;
                        break;
                    case 2:
                        phase = 2;
                        break;
                }
                break;
            case 7:
                switch (id % 3) {
                    case 0:
                        phase = 1;
                        break;
                    case 1:
                        phase = 2;
                        break;
                    case 2:
                        phase = 3;
                        break;
                }
                break;
            case 8:
                switch (id % 3) {
                    case 0:
                        phase = 2;
                        break;
                    case 1:
                        phase = 3;
                        break;
                    case 2:
                        phase = 1;
                        break;
                }
                break;
            case 9:
                switch (id % 3) {
                    case 0:
                        phase = 2;
                        break;
                    case 1:
                        phase = 1;
                        break;
                    case 2:
                        phase = 3;
                        break;
                }
                break;
            case 10:
                switch (id % 3) {
                    case 0:
                        phase = 3;
                        break;
                    case 1:
                        phase = 2;
                        break;
                    case 2:
                        phase = 1;
                        break;
                }
                break;
            case 11:
                switch (id % 3) {
                    case 0:
                        phase = 1;
                        break;
                    case 1:
                        phase = 3;
                        break;
                    case 2:
                        phase = 2;
                        break;
                }
                break;
        }
        return phase;
    }

    /**
     * Returns the phase of the channel with this id; an id not in the list throws
     * NoSuchElementException.
     */
    public static int getPhaseFromChannelId(final int channelId, List<Channel> channelList) {
        Channel channel = Iterables.find(channelList, new Predicate<Channel>() {
            @Override
            public boolean apply(@Nullable Channel channel) {
                return channel.getId() == channelId;
            }
        });
        return channel.getPhase();
    }

    /**
     * Searches the current TCD's channels plus the last two of the previous TCD and the first two
     * of the next, so a channel just across either boundary can be found. Neighbours need at least
     * 12 channels for get(10) and get(11), and an id found in none of these throws
     * NoSuchElementException.
     */
    public static Channel findChannelByChannelId(final int channelId, Tcd currentTcd, Tcd previousTcd0, Tcd nextTcd0) {
        List<Channel> channelList = Lists.newArrayList(currentTcd.getChannels());

        if (previousTcd0 != null) {
            channelList.add(previousTcd0.getChannels().get(10));
            channelList.add(previousTcd0.getChannels().get(11));
        }
        if (nextTcd0 != null) {
            channelList.add(nextTcd0.getChannels().get(0));
            channelList.add(nextTcd0.getChannels().get(1));
        }
        Channel channel = Iterables.find(channelList, new Predicate<Channel>() {
            @Override
            public boolean apply(@Nullable Channel channel) {
                return channel.getId() == channelId;
            }
        });
        return channel;
    }

    /**
     * Returns null for topology position 0, and otherwise the TCD one position lower; if that
     * position is missing from tcdList, find throws NoSuchElementException.
     */
    public static Tcd getPreviousTcd(final Tcd currentTcd, List<Tcd> tcdList) {
        if (currentTcd.getTopologyPosition() == 0) {
            return null;
        }

        Tcd tcd = Iterables.find(tcdList, new Predicate<Tcd>() {
            @Override
            public boolean apply(@Nullable Tcd tcd) {
                return tcd.getTopologyPosition() == currentTcd.getTopologyPosition() - 1;
            }
        });
        return tcd;
    }

    public static Tcd getNextTcd(final Tcd currentTcd, List<Tcd> tcdList) {
        // The last position is inferred from the list size, so the positions must run from 0
        // without gaps. With three TCDs, for example, position 2 or higher returns null.
        if (currentTcd.getTopologyPosition() >= tcdList.size() - 1) {
            return null;
        }
        Tcd tcd = Iterables.find(tcdList, new Predicate<Tcd>() {
            @Override
            public boolean apply(@Nullable Tcd tcd) {
                return tcd.getTopologyPosition() == currentTcd.getTopologyPosition() + 1;
            }
        });
        return tcd;
    }

    /**
     * Concatenates channels in chain order: the last two of the previous TCD, all of the current
     * one, then the first two of the next. For 12-channel TCDs this gives up to 16 channels.
     */
    public static List<Channel> getChannelsFromTcds(Tcd currentTcd, Tcd previousTcd, Tcd nextTcd) {
        List<Channel> channels = new ArrayList<>();

        if (previousTcd != null) {
            channels.add(previousTcd.getChannels().get(10));
            channels.add(previousTcd.getChannels().get(11));
        }
        channels.addAll(currentTcd.getChannels());
        if (nextTcd != null) {
            channels.add(nextTcd.getChannels().get(0));
            channels.add(nextTcd.getChannels().get(1));
        }
        return channels;
    }

    /**
     * Copies the new phase in place onto the channel with the same id, then sets a fresh list
     * holding the same channel objects. No channel is added or removed, and an id with no match
     * changes nothing.
     */
    public static void updateTcdChannel(final Tcd tcd, final Channel channel) {
        List<Channel> newChannels = Lists.newArrayList(Iterables.transform(tcd.getChannels(), new Function<Channel, Channel>() {
            @Nullable
            @Override
            public Channel apply(@Nullable Channel currentChannel) {

                if (currentChannel.getId() == channel.getId()) {
                    currentChannel.setPhase(channel.getPhase());
                }
                return currentChannel;
            }
        }));
        tcd.setChannels(newChannels);
    }

    /**
     * Restricts adding only when exactly one channel is selected: the new one must then be within
     * 2 ids of it, on either side. For a selected id of 5, ids 3, 4, 6 and 7 pass and 8 fails.
     * With zero or several selected channels, any channel passes.
     */
    public static boolean isValidAddableChannel(Channel addedChannel, List<Channel> channelList) {
        List<Integer> ids = Lists.newArrayList(Iterables.transform(channelList, new Function<Channel, Integer>() {
            @Nullable
            @Override
            public Integer apply(@Nullable Channel channel) {
                return channel.getId();
            }
        }));
        return ids.size() != 1 ||
                addedChannel.getId() + 1 == ids.get(0) ||
                addedChannel.getId() - 1 == ids.get(0) ||
                addedChannel.getId() - 2 == ids.get(0) ||
                addedChannel.getId() + 2 == ids.get(0);
    }

    /**
     * With exactly three selected channels, the middle one by id cannot be removed; any other
     * count allows any removal. For {4, 6, 5} the sorted ids are 4, 5, 6, so removing 5 fails.
     */
    public static boolean isValidRemovableChannel(Channel removedChannel, List<Channel> channelList) {
        List<Integer> ids = Lists.newArrayList(Iterables.transform(channelList, new Function<Channel, Integer>() {
            @Nullable
            @Override
            public Integer apply(@Nullable Channel channel) {
                return channel.getId();
            }
        }));
        ids = Ordering.natural().sortedCopy(ids);
        return ids.size() != 3 ||
                removedChannel.getId() != ids.get(1);
    }

    /**
     * Builds the TcdOnline for one daisy-chain slot from its serial number, topology position,
     * state, warning and previous-position values. When the warning says the device moved from its
     * configured slot, the record also takes the serial number and position of the slot it
     * previously occupied.
     */
    public static TcdOnline getTcdOnlineFromModBusValues(final List<ModBusValue> modBusValues, final int position) {
        // Uses the first value whose key starts with the serial-number prefix for position; if
        // there is none, get(0) throws IndexOutOfBoundsException. Each of the other four keys must
        // be present, or find throws.
        TcdOnline tcdOnline = Lists.newArrayList(Iterables.transform(
                Iterables.filter(
                        modBusValues, new Predicate<ModBusValue>() {
                            @Override
                            public boolean apply(ModBusValue modBusValue) {
                                return modBusValue.getKey().startsWith("conf.tcd.connectedState.serialNumber.daisychain#" + String.valueOf(position));
                            }
                        }), new Function<ModBusValue, TcdOnline>() {
                    @Nullable
                    @Override
                    public TcdOnline apply(@Nullable ModBusValue input) {
                        int pos = CollectionUtils.getShortValueFromModBusValuesByKey("conf.topology.position#" + String.valueOf(position), modBusValues);
                        String sn = input.getValue(String.class);
                        int state = CollectionUtils.getShortValueFromModBusValuesByKey("conf.tcd.state.daisychain#" + String.valueOf(position), modBusValues);
                        int warning = CollectionUtils.getIntegerValueFromModBusValuesByKey("conf.tcd.connectedState.warning.daisychain#" + String.valueOf(position), modBusValues);
                        int previousPos = CollectionUtils.getShortValueFromModBusValuesByKey("conf.tcd.connectedState.warning.previousPosition.daisychain#" + String.valueOf(position), modBusValues);

                        String prevSn = StringUtils.emptyString();
                        return new TcdOnline(position, pos, sn, state, warning, previousPos, prevSn, 8);
                    }
                })).get(0);

        // ByteUtils turns the raw warning number into a WarningType, and only
        // DEVICE_MOVED_FROM_CONFIG triggers the rewrite below.
        WarningType warning = ByteUtils.getWarningType(tcdOnline.getWarning());

        if (warning == WarningType.DEVICE_MOVED_FROM_CONFIG) {
            int previousPosition = tcdOnline.getPreviousDaisyChainPosition();

            // previousTcdOnline is built the same way for the previous slot; its daisy-chain
            // position equals previousPosition because that is the value its constructor receives.
            final TcdOnline previousTcdOnline = Lists.newArrayList(Iterables.transform(
                    Iterables.filter(
                            modBusValues, new Predicate<ModBusValue>() {
                                @Override
                                public boolean apply(ModBusValue modBusValue) {
                                    return modBusValue.getKey().startsWith("conf.tcd.connectedState.serialNumber.daisychain#" + String.valueOf(previousPosition));
                                }
                            }), new Function<ModBusValue, TcdOnline>() {
                        @Nullable
                        @Override
                        public TcdOnline apply(@Nullable ModBusValue input) {
                            int pos = CollectionUtils.getShortValueFromModBusValuesByKey("conf.topology.position#" + String.valueOf(previousPosition), modBusValues);
                            String sn = input.getValue(String.class);
                            int state = CollectionUtils.getShortValueFromModBusValuesByKey("conf.tcd.state.daisychain#" + String.valueOf(previousPosition), modBusValues);
                            int warning = CollectionUtils.getIntegerValueFromModBusValuesByKey("conf.tcd.connectedState.warning.daisychain#" + String.valueOf(previousPosition), modBusValues);
                            int previousPos = CollectionUtils.getShortValueFromModBusValuesByKey("conf.tcd.connectedState.warning.previousPosition.daisychain#" + String.valueOf(previousPosition), modBusValues);

                            String prevSn = StringUtils.emptyString();
                            return new TcdOnline(previousPosition, pos, sn, state, warning, previousPos, prevSn, 8);
                        }
                    })).get(0);

            // The previous slot's serial number and the current slot go into the IfWarning fields,
            // and the main daisy-chain position becomes the previous slot, so the record carries
            // both slots.
            tcdOnline.setSerialNumberIfWarning(previousTcdOnline.getSerialNumber());
            tcdOnline.setDaisyChainPositionIfWarning(tcdOnline.getDaisyChainPosition());
            tcdOnline.setDaisyChainPosition(previousTcdOnline.getDaisyChainPosition());
        }
        return tcdOnline;
    }

    /**
     * Builds one TcdOnline per serial-number value in the input, without the moved-device handling
     * of getTcdOnlineFromModBusValues. The slot is taken from the key's last character, so this
     * works for slots 0 to 9; for "...daisychain#5" it is 5.
     */
    public static List<TcdOnline> getTcdOnlineListFromModBusValues(List<ModBusValue> modBusValues) {
        List<TcdOnline> tcdOnlineList = Lists.newArrayList(Iterables.transform(
                Iterables.filter(modBusValues, new Predicate<ModBusValue>() {
                    @Override
                    public boolean apply(ModBusValue modBusValue) {
                        return modBusValue.getKey().startsWith("conf.tcd.connectedState.serialNumber.daisychain#");
                    }
                }), new Function<ModBusValue, TcdOnline>() {
                    @Nullable
                    @Override
                    public TcdOnline apply(@Nullable ModBusValue modBusValue) {
                        int position = Integer.parseInt(modBusValue.getKey().substring(modBusValue.getKey().length() - 1));
                        int pos = CollectionUtils.getShortValueFromModBusValuesByKey("conf.topology.position#" + String.valueOf(position), modBusValues);
                        String sn = modBusValue.getValue(String.class);
                        int state = CollectionUtils.getShortValueFromModBusValuesByKey("conf.tcd.state.daisychain#" + String.valueOf(position), modBusValues);
                        int warning = CollectionUtils.getIntegerValueFromModBusValuesByKey("conf.tcd.connectedState.warning.daisychain#" + String.valueOf(position), modBusValues);
                        int previousPos = CollectionUtils.getShortValueFromModBusValuesByKey("conf.tcd.connectedState.warning.previousPosition.daisychain#" + String.valueOf(position), modBusValues);
                        String prevSn = StringUtils.emptyString();

                        return new TcdOnline(position, pos, sn, state, warning, previousPos, prevSn, 8);
                    }
                }));
        return tcdOnlineList;
    }

    /**
     * Counts how many of the given values are below 8 when read as a short, so callers must pass
     * only topology-position values; an empty list gives 0.
     */
    public static int getConfiguredTcdCount(List<ModBusValue> modBusValues) {
        int count = 0;
        for (ModBusValue modBusValue : modBusValues) {
            if (modBusValue.getValue(Short.class) < 8) {
                count++;
            }
        }
        return count;
    }

    /**
     * Derives the orientation from TCD slot 0's layout position alone; a missing key throws
     * NoSuchElementException.
     */
    public static boolean isTcdConfigVertical(List<ModBusValue> modbusValues) {
        short layoutPosOfTcd0 = getModBusValueFromKey("conf.layout.position#0", modbusValues).getValue(Short.class);
        int xCoord = NumberUtils.getXCoord(layoutPosOfTcd0);
        return NumberUtils.isVerticalFromXCoord(xCoord);
    }

    /**
     * Reads the load pattern number that setDefaultChannelListByPattern takes; a missing key
     * throws NoSuchElementException.
     */
    public static int getSelectedPattern(List<ModBusValue> modBusValues) {
        return getModBusValueFromKey("conf.tcd.voltage.channel.load.pattern", modBusValues).getValue(Short.class);
    }

    /**
     * Rebuilds the TCD layout from register values. It reads layout position, topology position,
     * channel order and rotation for slots 0 to 7, keeps the slots whose topology position is
     * below 8, orders them by layout, and gives each TCD 12 channels with the phases stored on the
     * device. The pattern key, the four per-slot keys for all eight slots, and the phase keys of
     * each kept slot must be present, or a lookup throws.
     */
    public static List<Tcd> getTcdListFromModBusValues(List<ModBusValue> modBusValues, boolean isVertical) {
        List<Tcd> tcdList = new ArrayList<>();
        int pattern = getModBusValueFromKey("conf.tcd.voltage.channel.load.pattern", modBusValues).getValue(Short.class);

        for (int i = 0; i < 8; i++) {
            short layoutPos = getModBusValueFromKey("conf.layout.position#" + i, modBusValues).getValue(Short.class);
            int xCoord = NumberUtils.getXCoord(layoutPos);
            int yCoord = NumberUtils.getYCoord(layoutPos);
            short topologyOrder = getModBusValueFromKey("conf.topology.position#" + i, modBusValues).getValue(Short.class);
            short channelOrder = getModBusValueFromKey("conf.channel.order#" + i, modBusValues).getValue(Short.class);
            short rotation = getModBusValueFromKey("conf.layout.rotation#" + i, modBusValues).getValue(Short.class);

            if (topologyOrder < 8) {
                // In horizontal layouts the x coordinate is adjusted with
                // NumberUtils.getFixedXCoord before sorting.
                if (!isVertical) {
                    xCoord = NumberUtils.getFixedXCoord(xCoord);
                }
                tcdList.add(new Tcd(0, xCoord, yCoord, i, topologyOrder, channelOrder, rotation, new ArrayList<Channel>()));
            }
        }
        // Sorting assigns idPositionInLayout, which the next step uses to order the list.
        tcdList = reorderLayoutPosition(tcdList, isVertical);
        // Default channels from the pattern are assigned first; the loop below replaces them with
        // channels built from the stored phases.
        List<Tcd> sortedTcdList = setDefaultChannelListByPattern(
                Ordering.
                        natural().
                        onResultOf(new Function<Tcd, Integer>() {
                            @Nullable
                            @Override
                            public Integer apply(@Nullable Tcd tcd) {
                                return tcd.getIdPositionInLayout();
                            }
                        }).
                        immutableSortedCopy(tcdList), pattern);

        // Phase index i becomes channel id i+1, matching the ids from
        // setDefaultChannelListByPattern; for topology position 1, phases #12 to #23 become
        // channels 13 to 24.
        for (Tcd tcd : Lists.newArrayList(sortedTcdList)) {
            List<Channel> tcdChannelList = new ArrayList<>();
            if (tcd.getTopologyPosition() < 8) {
                for (int i = (tcd.getTopologyPosition() * 12); i < (tcd.getTopologyPosition() * 12) + 12; i++) {
                    int channelPhase = getModBusValueFromKey("conf.channel.load.phase#" + i, modBusValues).getValue(Short.class);
                    tcdChannelList.add(new Channel(i + 1, channelPhase));
                }
            }
            tcd.setChannels(tcdChannelList);
        }
        // The returned list is the layout-sorted one. It holds the same Tcd objects as
        // sortedTcdList, so the channels set above are visible through it.
        return tcdList;
    }

    /**
     * Builds a group for each of the 48 group slots whose enabled value is 1. The first load is
     * always kept, while the second and third are kept only when below 96; for example, loads 5,
     * 96, 7 give [5, 7].
     */
    public static List<Group> getGroupListFromModBusValues(List<ModBusValue> modBusValues) {
        List<Group> groupList = new ArrayList<>();

        for (int i = 0; i < 48; i++) {
            boolean isGroupEnabled = getModBusValueFromKey("conf.group.phase.enabled#" + i, modBusValues).getValue(Short.class) == 1;
            if (isGroupEnabled) {
                int firstLoad = getModBusValueFromKey("conf.group.phase.firstload#" + i, modBusValues).getValue(Short.class);
                int secondLoad = getModBusValueFromKey("conf.group.phase.secondload#" + i, modBusValues).getValue(Short.class);
                int thirdLoad = getModBusValueFromKey("conf.group.phase.thirdload#" + i, modBusValues).getValue(Short.class);
                List<Integer> loadList = new ArrayList<>();
                loadList.add(firstLoad);
                if (secondLoad < 96) {
                    loadList.add(secondLoad);
                }
                if (thirdLoad < 96) {
                    loadList.add(thirdLoad);
                }
                groupList.add(new Group(i, loadList));
            }
        }
        return groupList;
    }

    /**
     * Boxes each int into a new Integer array of the same length; a null array throws
     * NullPointerException.
     */
    public static Integer[] toConvertInteger(int[] array) {
        Integer[] newArray = new Integer[array.length];
        for (int a = 0; a < array.length; a++)
            newArray[a] = array[a];
        return newArray;
    }

    /**
     * Case-insensitive lookup whose short value is widened to int; a missing key throws
     * NoSuchElementException.
     */
    private static int getShortValueFromModBusValuesByKey(final String key, List<ModBusValue> modBusValues) {
            return Iterables.find(modBusValues, new Predicate<ModBusValue>() {
                @Override
                public boolean apply(ModBusValue input) {
                    return input.getKey().equalsIgnoreCase(key);
                }
            }).getValue(Short.class);
    }

    /**
     * Same lookup read as an Integer; it is used for the warning value.
     */
    private static int getIntegerValueFromModBusValuesByKey(final String key, List<ModBusValue> modBusValues) {
        return Iterables.find(modBusValues, new Predicate<ModBusValue>() {
            @Override
            public boolean apply(ModBusValue input) {
                return input.getKey().equalsIgnoreCase(key);
            }
        }).getValue(Integer.class);
    }

    /**
     * Sorts TCDs by their main coordinate (y when vertical, x otherwise), breaking ties with the
     * other coordinate, and stores each TCD's index in the sorted list as its idPositionInLayout.
     * In a horizontal layout, (0,1), (0,0), (1,0) become (0,0), (0,1), (1,0) with indexes 0, 1, 2.
     */
    public static List<Tcd> reorderLayoutPosition(List<Tcd> tcdList, final boolean isVertical) {
        List<Tcd> sortList = Lists.newArrayList(Ordering.
                natural().
                onResultOf(new Function<Tcd, Integer>() {
                    @Nullable
                    @Override
                    public Integer apply(@Nullable Tcd tcd) {
                        return isVertical ? tcd.getyCoord() : tcd.getxCoord();
                    }
                }).compound(Ordering.
                natural().
                onResultOf(new Function<Tcd, Integer>() {
                    @Nullable
                    @Override
                    public Integer apply(@Nullable Tcd tcd) {
                        return isVertical ? tcd.getxCoord() : tcd.getyCoord();
                    }
                })).sortedCopy(tcdList));

        // The indexes are written onto the original Tcd objects, since sortedCopy copies only the
        // list.
        for (int i = 0; i < sortList.size(); i++) {
            sortList.get(i).setIdPositionInLayout(i);
        }

        return sortList;
    }

    /**
     * Returns true only when both maps hold at least one entry whose slot key is "tcd", ignoring
     * case; entries with a null slot key never count.
     */
    public static boolean checkIfMapsContainsSlotKeyForTcds(
            Map<String, AddressVariable> map, Map<String, AddressVariable> newMap) {
        Map<String, AddressVariable> filteredMap = Maps.filterEntries(map,
                new Predicate<Map.Entry<String, AddressVariable>>() {
                    @Override
                    public boolean apply(Map.Entry<String, AddressVariable> input) {
                        return (input.getValue().getSlotKey() != null) && (input.getValue().getSlotKey().equalsIgnoreCase("tcd"));
                    }
                });
        Map<String, AddressVariable> filteredMapForNewMap = Maps.filterEntries(newMap,
                new Predicate<Map.Entry<String, AddressVariable>>() {
                    @Override
                    public boolean apply(Map.Entry<String, AddressVariable> input) {
                        return (input.getValue().getSlotKey() != null) && (input.getValue().getSlotKey().equalsIgnoreCase("tcd"));
                    }
                });

        return ((filteredMap.size() > 0) && (filteredMapForNewMap.size() > 0));
    }

    /**
     * Lists every key the TCD readers need. First comes the pattern key, then for each of the 8
     * slots its layout, topology, channel order and rotation keys followed by its 12 phase keys,
     * then four keys for each of the 48 groups. That is 1 + 8 × 16 + 48 × 4 = 321 keys.
     */
    public static List<String> getTcdKeys() {
        List<String> keys = new ArrayList<>();

        keys.add("conf.tcd.voltage.channel.load.pattern");
        for (int i = 0; i < 8; i++) {
            keys.add("conf.layout.position#" + i);
            keys.add("conf.topology.position#" + i);

            keys.add("conf.channel.order#" + i);

            keys.add("conf.layout.rotation#" + i);

            for (int j = i * 12; j < (i * 12) + 12; j++) {
                keys.add("conf.channel.load.phase#" + j);
            }
        }
        for (int k = 0; k < 48; k++) {
            keys.add("conf.group.phase.enabled#" + k);
            keys.add("conf.group.phase.firstload#" + k);
            keys.add("conf.group.phase.secondload#" + k);
            keys.add("conf.group.phase.thirdload#" + k);
        }
        return keys;
    }

    /**
     * Drops later values whose key repeats an earlier one, ignoring case, keeping the first
     * occurrence and the original order. Each value is compared against all kept ones.
     */
    public static List<ModBusValue> getFilteredModBusValuesReadCommands(List<ModBusValue> modBusValueList) {
        List<ModBusValue> modBusValues = new ArrayList<>();
        for (final ModBusValue readQuery : modBusValueList) {
            if (!Iterables.tryFind(modBusValues, new Predicate<ModBusValue>() {
                @Override
                public boolean apply(ModBusValue b) {
                    return b.getKey().equalsIgnoreCase(readQuery.getKey());
                }
            }).isPresent()) {
                modBusValues.add(readQuery);
            }
        }
        return modBusValues;
    }

    /**
     * Returns true when any value is a summer daylight-saving timestamp; winter keys alone do not
     * count.
     */
    public static boolean isDSTSavingsValues(List<ModBusValue> modBusValueList) {
        Optional<ModBusValue> optionalModBusValue = Iterables.tryFind(modBusValueList, new Predicate<ModBusValue>() {
            @Override
            public boolean apply(ModBusValue input) {
                return input.getKey().startsWith("conf.datetime.daylightsaving.summer.timestamp#");
            }
        });

        return optionalModBusValue.isPresent();
    }

    /**
     * Splits the base block status word into 16 alarms, with bit i giving alarm i; a missing word
     * gives an empty list.
     */
    public static List<AlarmStatus> getBaseBlockAlarmStatus(List<ModBusValue> modBusValueList) {
        List<AlarmStatus> alarmStatuses = new ArrayList<>();
        Optional<ModBusValue> optionalModBusValue = CollectionUtils.tryRetrieveByKey(modBusValueList,
                "conf.alarmStatus.1.16");

        if (optionalModBusValue.isPresent()) {
            short statuses = optionalModBusValue.get().getValue(Short.class);
            for (int i = 0; i < 16; i++) {
                alarmStatuses.add(new AlarmStatus(i, "Alarm " + i, ByteUtils.getBitFromShort(statuses, i) > 0));
            }
        }
        return alarmStatuses;
    }

    /**
     * Splits the load alarm words for one of the two 24-group halves. Both words of the chosen
     * half must be present; otherwise the list is empty.
     */
    public static List<AlarmStatus> getTcdLoadAlarmStatus(List<ModBusValue> modBusValueList, boolean isFirst) {
        List<AlarmStatus> alarmStatuses = new ArrayList<>();

        Optional<ModBusValue> firstValue = CollectionUtils.tryRetrieveByKey(modBusValueList,
                "conf.load.alarmStatus.group.1.16");
        Optional<ModBusValue> secondValue = CollectionUtils.tryRetrieveByKey(modBusValueList,
                "conf.load.alarmStatus.group.17.32");
        Optional<ModBusValue> thirdValue = CollectionUtils.tryRetrieveByKey(modBusValueList,
                "conf.load.alarmStatus.group.33.48");

        // First half: bits 0 to 15 of word 1.16 give groups 0 to 15, and bits 0 to 7 of word 17.32
        // give groups 16 to 23.
        if (isFirst) {
            if (firstValue.isPresent() && secondValue.isPresent()) {
                short statuses = firstValue.get().getValue(Short.class);
                for (int i = 0; i < 16; i++) {
                    alarmStatuses.add(new AlarmStatus(i, "Group " + i, ByteUtils.getBitFromShort(statuses, i) > 0));
                }
                statuses = secondValue.get().getValue(Short.class);
                for (int i = 0; i < 8; i++) {
                    alarmStatuses.add(new AlarmStatus(i + 16, "Group " + (i + 16), ByteUtils.getBitFromShort(statuses, i) > 0));
                }
            }
        } else {
            // Second half: bits 8 to 15 of word 17.32 give groups 24 to 31, and all bits of word
            // 33.48 give groups 32 to 47, so word 17.32 is shared by both halves.
            if (secondValue.isPresent() && thirdValue.isPresent()) {
                short statuses = secondValue.get().getValue(Short.class);
                for (int i = 8; i < 16; i++) {
                    alarmStatuses.add(new AlarmStatus(i + 16, "Group " + (i + 16), ByteUtils.getBitFromShort(statuses, i) > 0));
                }
                statuses = thirdValue.get().getValue(Short.class);
                for (int i = 0; i < 16; i++) {
                    alarmStatuses.add(new AlarmStatus(i + 32, "Group " + (i + 32), ByteUtils.getBitFromShort(statuses, i) > 0));
                }
            }
        }
        return alarmStatuses;
    }

    /**
     * A topology position below 8 counts as configured. The key is matched ignoring case, and a
     * missing key throws NoSuchElementException.
     */
    public static boolean isTcdConfigured(List<ModBusValue> modBusValueList, final int position) {
        ModBusValue modBusValue = Iterables.find(modBusValueList, new Predicate<ModBusValue>() {
            @Override
            public boolean apply(@Nullable ModBusValue modBusValue) {
                return modBusValue.getKey().equalsIgnoreCase("conf.topology.position#" + position);
            }
        });

        return (modBusValue.getValue(Short.class) < 8);
    }

    /**
     * Returns the 12 channel alarm flags of the TCD selected by position, taking the bits from the
     * 16-bit words that hold its channels. Channels are numbered from 0, so TCD p covers channels
     * 12p to 12p+11. If a needed word is missing, or position is outside 0 to 7, the list is
     * empty.
     */
    public static List<AlarmStatus> getTcdChannelAlarmStatus(List<ModBusValue> modBusValueList, int tcdPosition, short position) {
        List<AlarmStatus> alarmStatuses = new ArrayList<>();
        Optional<ModBusValue> optionalModBusValue0 = CollectionUtils.tryRetrieveByKey(modBusValueList, "conf.channel.alarmStatus.single.load.1.16");
        Optional<ModBusValue> optionalModBusValue1 = CollectionUtils.tryRetrieveByKey(modBusValueList, "conf.channel.alarmStatus.single.load.17.32");
        Optional<ModBusValue> optionalModBusValue2 = CollectionUtils.tryRetrieveByKey(modBusValueList, "conf.channel.alarmStatus.single.load.33.48");
        Optional<ModBusValue> optionalModBusValue3 = CollectionUtils.tryRetrieveByKey(modBusValueList, "conf.channel.alarmStatus.single.load.49.64");
        Optional<ModBusValue> optionalModBusValue4 = CollectionUtils.tryRetrieveByKey(modBusValueList, "conf.channel.alarmStatus.single.load.65.80");
        Optional<ModBusValue> optionalModBusValue5 = CollectionUtils.tryRetrieveByKey(modBusValueList, "conf.channel.alarmStatus.single.load.81.96");

        switch (position) {
            case 0:
                if (optionalModBusValue0.isPresent()) {
                    short statuses = optionalModBusValue0.get().getValue(Short.class);
                    for (int i = 0; i < 12; i++) {
                        alarmStatuses.add(new AlarmStatus(i, "Channel " + i, ByteUtils.getBitFromShort(statuses, i) > 0));
                    }
                } else {
                    return alarmStatuses;
                }
                break;
            // TCD 1 covers channels 12 to 23: bits 12 to 15 of the first word give channels 12 to
            // 15, and bits 0 to 7 of the second give 16 to 23.
            case 1:
                if (optionalModBusValue0.isPresent() && optionalModBusValue1.isPresent()) {
                    short statuses = optionalModBusValue0.get().getValue(Short.class);
                    for (int i = 12; i < 16; i++) {
                        alarmStatuses.add(new AlarmStatus(i, "Channel " + i, ByteUtils.getBitFromShort(statuses, i) > 0));
                    }
                    statuses = optionalModBusValue1.get().getValue(Short.class);
                    for (int i = 0; i < 8; i++) {
                        alarmStatuses.add(new AlarmStatus(i + 16, "Channel " + (i + 16), ByteUtils.getBitFromShort(statuses, i) > 0));
                    }
                } else {
                    return alarmStatuses;
                }

                break;
            // TCD 2 covers channels 24 to 35, using bits 8 to 15 of word 17.32 and bits 0 to 3 of
            // word 33.48. Positions 4 to 7 repeat the pattern of 0 to 3 on words 49.64 to 81.96,
            // shifted by 48 channels.
            case 2:
                if (optionalModBusValue1.isPresent() && optionalModBusValue2.isPresent()) {
                    short statuses = optionalModBusValue1.get().getValue(Short.class);
                    for (int i = 8; i < 16; i++) {
                        alarmStatuses.add(new AlarmStatus(i + 16, "Channel " + (i + 16), ByteUtils.getBitFromShort(statuses, i) > 0));
                    }
                    statuses = optionalModBusValue2.get().getValue(Short.class);
                    for (int i = 0; i < 4; i++) {
                        alarmStatuses.add(new AlarmStatus(i + 32, "Channel " + (i + 32), ByteUtils.getBitFromShort(statuses, i) > 0));
                    }
                } else {
                    return alarmStatuses;
                }
                break;
            case 3:
                if (optionalModBusValue2.isPresent()) {
                    short statuses = optionalModBusValue2.get().getValue(Short.class);
                    for (int i = 4; i < 16; i++) {
                        alarmStatuses.add(new AlarmStatus(i + 32, "Channel " + (i + 32), ByteUtils.getBitFromShort(statuses, i) > 0));
                    }
                } else {
                    return alarmStatuses;
                }
                break;
            case 4:
                if (optionalModBusValue3.isPresent()) {
                    short statuses = optionalModBusValue3.get().getValue(Short.class);
                    for (int i = 0; i < 12; i++) {
                        alarmStatuses.add(new AlarmStatus(i + 48, "Channel " + (i + 48), ByteUtils.getBitFromShort(statuses, i) > 0));
                    }
                } else {
                    return alarmStatuses;
                }
                break;
            case 5:
                if (optionalModBusValue3.isPresent() && optionalModBusValue4.isPresent()) {
                    short statuses = optionalModBusValue3.get().getValue(Short.class);
                    for (int i = 12; i < 16; i++) {
                        alarmStatuses.add(new AlarmStatus(i + 48, "Channel " + (i + 48), ByteUtils.getBitFromShort(statuses, i) > 0));
                    }
                    statuses = optionalModBusValue4.get().getValue(Short.class);
                    for (int i = 0; i < 8; i++) {
                        alarmStatuses.add(new AlarmStatus(i + 64, "Channel " + (i + 64), ByteUtils.getBitFromShort(statuses, i) > 0));
                    }
                } else {
                    return alarmStatuses;
                }
                break;
            case 6:
                if (optionalModBusValue4.isPresent() && optionalModBusValue5.isPresent()) {
                    short statuses = optionalModBusValue4.get().getValue(Short.class);
                    for (int i = 8; i < 16; i++) {
                        alarmStatuses.add(new AlarmStatus(i + 64, "Channel " + (i + 64), ByteUtils.getBitFromShort(statuses, i) > 0));
                    }
                    statuses = optionalModBusValue5.get().getValue(Short.class);
                    for (int i = 0; i < 4; i++) {
                        alarmStatuses.add(new AlarmStatus(i + 80, "Channel " + (i + 80), ByteUtils.getBitFromShort(statuses, i) > 0));
                    }
                } else {
                    return alarmStatuses;
                }
                break;
            case 7:
                if (optionalModBusValue5.isPresent()) {
                    short statuses = optionalModBusValue5.get().getValue(Short.class);
                    for (int i = 4; i < 16; i++) {
                        alarmStatuses.add(new AlarmStatus(i + 80, "Channel " + (i + 80), ByteUtils.getBitFromShort(statuses, i) > 0));
                    }
                } else {
                    return alarmStatuses;
                }
                break;
        }

        return alarmStatuses;
    }

    /**
     * Appends value to each string, so ["a#", "b#"] with 3 gives ["a#3", "b#3"]. Lists.transform
     * returns a lazy view, so the strings are rebuilt on every access and the view does not
     * support adding; a null input gives null.
     */
    public static List<String> appendValueToList(List<String> inputList, final int value) {
        if(inputList == null) {
            return null;
        }
        return Lists.transform(inputList, new Function<String, String>() {
            @Nullable
            @Override
            public String apply(@Nullable String s) {
                return s.concat(String.valueOf(value));
            }
        });
    }

    /**
     * Resets a record to the placeholder state while keeping its daisy-chain and topology
     * positions.
     */
    public static TcdOnline getDefaultTcdOnline(TcdOnline tcdOnline) {
        return new TcdOnline(tcdOnline.getDaisyChainPosition(), tcdOnline.getTopologyPosition(),
                null, -1, 0, 255, null, 8);
    }

    /**
     * Builds the default offline register map. The entry at "0x1001" holds the module value, 2.0
     * when isEvc04 is true and 0.0 otherwise. Five more addresses share tcdSerialNumber, which is
     * 0.0, and every entry is declared with format "UINT".
     */
    public static Map<String, AddressVariable> getDefaultOfflineMap(boolean isEvc04) {
        Map<String, AddressVariable> defaultOfflineConfiguration = new HashMap<>();
        Double modules = 0.0;
        if (isEvc04) {
            modules = 2.0;
        }
        defaultOfflineConfiguration.put("0x1001", new AddressVariable<>
                ("0x1001", modules, 1, "UINT"));
        Double tcdSerialNumber = 0.0;
        defaultOfflineConfiguration.put("0x1005", new AddressVariable<>
                ("0x1005", tcdSerialNumber, 1, "UINT"));
        defaultOfflineConfiguration.put("0x1006", new AddressVariable<>
                ("0x1006", tcdSerialNumber, 1, "UINT"));
        defaultOfflineConfiguration.put("0x1007", new AddressVariable<>
                ("0x1007", tcdSerialNumber, 1, "UINT"));
        defaultOfflineConfiguration.put("0x1008", new AddressVariable<>
                ("0x1008", tcdSerialNumber, 1, "UINT"));
        defaultOfflineConfiguration.put("0x1009", new AddressVariable<>
                ("0x1009", tcdSerialNumber, 1, "UINT"));
        return defaultOfflineConfiguration;
    }

    /**
     * Classifies a channel id against the threshold tcdId: below it gives 0, tcdId to tcdId+11
     * gives 1, and anything higher gives 2. With tcdId 12, channel 5 gives 0, channels 12 to 23
     * give 1, and 24 gives 2.
     */
    public static int getTcdFromChannelId(final int channelId, final int tcdId) {
        int selectedTCD = 0;

        if (channelId < tcdId) {
            selectedTCD = 0;
        } else if (channelId < tcdId + 12) {
            selectedTCD = 1;
        } else {
            selectedTCD = 2;
        }
        return selectedTCD;
    }
}
