/*
 * Moves TCD layout and group settings between an in-memory model and a map of device configuration
 * variables keyed by address, and relays bus events to the attached view. updateConfig turns Tcd
 * and Group lists into ModBusValue entries, resolves each entry's key to a ReadWriteVar through
 * DeviceJsonManager, and publishes the resulting address map on the RxBus. loadTcdsFromConfig
 * reverses this: it reads the stored configuration JSON, rebuilds the Tcd and Group lists, and
 * hands them to the view. Both directions merge the same three write-variable maps, so a key
 * resolves to the same address when it is saved and when it is loaded. The bus subscription opens
 * in the constructor and stays open until clearSubscription is called.
 */
package us.cyvinia.ucsmobile.tcd;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Subscription;
import rx.functions.Action1;

import us.cyvinia.ucsmobile.bluetooth.DeviceJsonManager;
import us.cyvinia.ucsmobile.model.bluetooth.FormatType;
import us.cyvinia.ucsmobile.model.configuration.AddressVariable;
import us.cyvinia.ucsmobile.model.event.HideBranchSelectorEvent;
import us.cyvinia.ucsmobile.model.event.LaunchTcdSettingActivityEvent;
import us.cyvinia.ucsmobile.model.event.NextBranchSelectorEvent;
import us.cyvinia.ucsmobile.model.event.PreviousBranchSelectorEvent;
import us.cyvinia.ucsmobile.model.event.RestartOfflineTopologyEvent;
import us.cyvinia.ucsmobile.model.event.ShowBranchSelectorEvent;
import us.cyvinia.ucsmobile.model.event.UpdateConfigWithTcdSettingsEvent;
import us.cyvinia.ucsmobile.model.event.UpdatedConfigSettingEvent;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.model.tcd.Channel;
import us.cyvinia.ucsmobile.model.tcd.Group;
import us.cyvinia.ucsmobile.model.tcd.Tcd;
import us.cyvinia.ucsmobile.persistance.Configuration;
import us.cyvinia.ucsmobile.rxbus.RxBus;
import us.cyvinia.ucsmobile.utils.ByteUtils;
import us.cyvinia.ucsmobile.utils.CollectionUtils;
import us.cyvinia.ucsmobile.utils.DroidMapper;
import us.cyvinia.ucsmobile.utils.GsonUtils;
import us.cyvinia.ucsmobile.utils.NumberUtils;
import us.cyvinia.ucsmobile.utils.StringUtils;
import us.cyvinia.ucsmobile.utils.mapping.wm.ReadWriteVar;

public class TcdConfigurationPresenter extends MvpBasePresenter<TcdConfigurationView> {

    private RxBus mRxBus;
    private DeviceJsonManager mDeviceJsonManager;

    /**
     * Kept so that clearSubscription can end the bus listener that the constructor starts.
     */
    private Subscription mSubscription;

    @Inject
    public TcdConfigurationPresenter(RxBus pRxBus,
                                     DeviceJsonManager pDeviceJsonManager) {
        mRxBus = pRxBus;
        mDeviceJsonManager = pDeviceJsonManager;
        // The subscription begins as soon as the presenter is built, before any view is attached.
        // Every handler below checks isViewAttached, so events that arrive while no view is
        // attached are dropped rather than queued.
        mSubscription = pRxBus.toObserverable()
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // These are independent if blocks, not else-if. An object matching none of
                        // the event types is ignored.
                        if (o instanceof ShowBranchSelectorEvent) {
                            if (isViewAttached()) {
                                getView().showBranchSelector();
                            }
                        }
                        if (o instanceof HideBranchSelectorEvent) {
                            if (isViewAttached()) {
                                getView().hideBranchSelector();
                            }
                        }
                        if (o instanceof NextBranchSelectorEvent) {
                            if (isViewAttached()) {
                                getView().nextStepBranchSelector();
                            }
                        }
                        if (o instanceof PreviousBranchSelectorEvent) {
                            if (isViewAttached()) {
                                getView().previousStepBranchSelector();
                            }
                        }
                        if (o instanceof LaunchTcdSettingActivityEvent) {
                            if (isViewAttached()) {
                                // The event's fields are passed to the view unchanged. Any null
                                // handling is left to the view.
                                LaunchTcdSettingActivityEvent event = (LaunchTcdSettingActivityEvent) o;
                                getView().launchTcdSetting(event.getTcd(), event.getTcdImage(),
                                        event.getPreviousTcd(), event.getNextTcd(), event.getGroups());
                            }
                        }
                        if (o instanceof UpdateConfigWithTcdSettingsEvent) {
                            if (isViewAttached()) {
                                UpdateConfigWithTcdSettingsEvent event = (UpdateConfigWithTcdSettingsEvent) o;
                                getView().updateConfig(event.getTcds(), event.getGroups(), event.isVertical(),
                                        event.isEasyConnection(), event.getSelectedPattern());
                            }
                        }
                        if (o instanceof RestartOfflineTopologyEvent) {
                            if (isViewAttached()) {
                                getView().showTcdLayouts();
                            }
                        }
                    }
                });
    }

    /**
     * This must be called to stop event delivery. Otherwise the constructor's subscription keeps
     * forwarding events for as long as the bus emits them.
     */
    void clearSubscription() {
        mSubscription.unsubscribe();
    }

    /**
     * Builds one AddressVariable per target address from the settings, tags each one with slot
     * "tcd", sends them with pConfiguration in an UpdatedConfigSettingEvent, and then notifies the
     * view.
     */
    void updateConfig(List<Tcd> pTcds, List<Group> pGroups, boolean pIsVertical,
                      boolean pIsEasyConnection, int selectedPattern, Configuration pConfiguration) {
        // Entries are keyed by hex address and keep insertion order. A later put at the same
        // address replaces the earlier variable.
        Map<String, AddressVariable> addressVariableMap = new LinkedHashMap<>();

        List<ModBusValue> advancedValues = new ArrayList<>();
        // The boolean is stored as 1 or 0, and loadTcdsFromConfig treats only 1 as true.
        advancedValues.add(new ModBusValue("conf.tcd.easyconnection", FormatType.UINT,
                pIsEasyConnection ? (short) 1 : (short) 0));
        advancedValues.add(new ModBusValue("conf.tcd.voltage.channel.load.pattern", FormatType.UINT, (short) selectedPattern));
        // The key of each advanced value must be present in this map, because the variable's
        // address is read straight from the lookup result.
        LinkedHashMap<String, ReadWriteVar> advancedVariableMap =
                mDeviceJsonManager.getWriteVariableMap("conf.tcd.additionalSettings");

        for (ModBusValue value : advancedValues) {
            ReadWriteVar variable = advancedVariableMap.get(value.getKey());
            addressVariableMap.put(ByteUtils.getHexStringFromInt(variable.getAddress()),
                    DroidMapper.mapped(variable, value,
                            ByteUtils.getFormatClassType(value.getFormatType())));
        }

        List<ModBusValue> values = new ArrayList<>();
        // Per-TCD keys are suffixed with the daisy-chain position. loadTcdsFromConfig later probes
        // suffixes 0 through 7.
        for (Tcd tcd : pTcds) {
            values.add(new ModBusValue("conf.topology.position#" + tcd.getDaisyChainPosition(), FormatType.UINT,
                    (short) tcd.getTopologyPosition()));
            values.add(new ModBusValue("conf.channel.order#" + tcd.getDaisyChainPosition(), FormatType.UINT,
                    (short) tcd.getChannelOrder()));
            values.add(new ModBusValue("conf.layout.rotation#" + tcd.getDaisyChainPosition(), FormatType.UINT,
                    (short) tcd.getRotation()));
            // x, y and the orientation flag are packed into one value by
            // NumberUtils.getPositionCoord. On load, the value is split again with getXCoord and
            // getYCoord.
            values.add(new ModBusValue("conf.layout.position#" + tcd.getDaisyChainPosition(), FormatType.UINT,
                    NumberUtils.getPositionCoord(
                            tcd.getxCoord(), tcd.getyCoord(), pIsVertical)));

            for (Channel channel : tcd.getChannels()) {
                // The key index is the channel id minus one, so channel id 1 is stored under
                // load.phase#0. loadTcdsFromConfig adds the one back when it builds Channel
                // objects.
                values.add(new ModBusValue("conf.channel.load.phase#" + (channel.getId() - 1),
                        FormatType.UINT, (short) channel.getPhase()));
            }
        }

        for (Group group : pGroups) {
            values.add(new ModBusValue("conf.group.phase.enabled#" + group.getId(),
                    FormatType.UINT, (short) 1));

            // Groups with one to three channel ids fill the load slots in list order and pad the
            // rest with 96. Any other size writes only the enabled flag, with no load entries.
            int numbers = group.getChannelIds().size();
            switch(numbers) {
                case 1:
                    values.add(new ModBusValue("conf.group.phase.firstload#" + group.getId(),
                            FormatType.UINT, group.getChannelIds().get(0).shortValue())); // phase 1
                    values.add(new ModBusValue("conf.group.phase.secondload#" + group.getId(),
                            FormatType.UINT, (short) 96)); // 96: none
                    values.add(new ModBusValue("conf.group.phase.thirdload#" + group.getId(),
                            FormatType.UINT, (short) 96)); // 96: none
                    break;
                case 2:
                    values.add(new ModBusValue("conf.group.phase.firstload#" + group.getId(),
                            FormatType.UINT, group.getChannelIds().get(0).shortValue())); // phase 1
                    values.add(new ModBusValue("conf.group.phase.secondload#" + group.getId(),
                            FormatType.UINT, group.getChannelIds().get(1).shortValue())); // phase 2
                    values.add(new ModBusValue("conf.group.phase.thirdload#" + group.getId(),
                            FormatType.UINT, (short) 96)); // 96: none
                    break;
                case 3:
                    values.add(new ModBusValue("conf.group.phase.firstload#" + group.getId(),
                            FormatType.UINT, group.getChannelIds().get(0).shortValue())); // phase 1
                    values.add(new ModBusValue("conf.group.phase.secondload#" + group.getId(),
                            FormatType.UINT, group.getChannelIds().get(1).shortValue())); // phase 2
                    values.add(new ModBusValue("conf.group.phase.thirdload#" + group.getId(),
                            FormatType.UINT, group.getChannelIds().get(2).shortValue())); // phase 3
                    break;
                default:
                    break;
            }
        }

        // Every id from 0 to 47 that no group in pGroups uses is written as disabled with all
        // three loads set to 96. For example, groups with ids 0 and 5 leave 46 ids to reset, which
        // clears groups that were removed.
        for (int pGroupId : getGroupIdsToDefault(pGroups)) {
            values.add(new ModBusValue("conf.group.phase.enabled#" + pGroupId,
                    FormatType.UINT, (short) 0));
            values.add(new ModBusValue("conf.group.phase.firstload#" + pGroupId,
                    FormatType.UINT, (short) 96)); // phase 1 is disable at default
            values.add(new ModBusValue("conf.group.phase.secondload#" + pGroupId,
                    FormatType.UINT, (short) 96)); // 96: none
            values.add(new ModBusValue("conf.group.phase.thirdload#" + pGroupId,
                    FormatType.UINT, (short) 96)); // 96: none
        }

        // The three maps are merged into the first one. On a duplicate key, the later putAll wins
        // (group.phase over voltage.channel.load over schema).
        LinkedHashMap<String, ReadWriteVar> variableMap =
                mDeviceJsonManager.getWriteVariableMap("conf.tcd.schema");
        LinkedHashMap<String, ReadWriteVar> variableMap2 =
                mDeviceJsonManager.getWriteVariableMap("conf.tcd.voltage.channel.load");
        LinkedHashMap<String, ReadWriteVar> variableMap3 =
                mDeviceJsonManager.getWriteVariableMap("conf.tcd.group.phase");
        variableMap.putAll(variableMap2);
        variableMap.putAll(variableMap3);

        // Each value's key must exist in the merged map. Its variable's address becomes the map
        // key, and it follows the advanced entries in insertion order.
        for (ModBusValue value : values) {
            ReadWriteVar variable = variableMap.get(value.getKey());
            addressVariableMap.put(ByteUtils.getHexStringFromInt(variable.getAddress()),
                    DroidMapper.mapped(variable, value,
                            ByteUtils.getFormatClassType(value.getFormatType())));
        }

        // The slot key is set on every entry just before sending, so advanced and schema entries
        // carry the same tag.
        for (Map.Entry<String, AddressVariable> entry : addressVariableMap.entrySet()) {
            entry.getValue().setSlotKey("tcd");
        }

        // The event is published on the bus first, and only then is the view told that the update
        // finished.
        mRxBus.send(new UpdatedConfigSettingEvent(addressVariableMap, pConfiguration));

        if (isViewAttached()) {
            getView().updatedConfigWithTcd();
        }
    }


    /**
     * Returns the ids from 0 to 47, in ascending order, that no group in pGroups has. It scans
     * pGroups once per id. Ids outside that range in pGroups do not affect the result.
     */
    private List<Integer> getGroupIdsToDefault(List<Group> pGroups) {
        List<Integer> groupIdsToDefault = new ArrayList<>();
        for (int i = 0; i < 48; ++i) {
            final int groupId = i;
            if (!Iterables.tryFind(pGroups,
                    new Predicate<Group>() {
                        @Override
                        public boolean apply(Group pGroup) {
                            return pGroup.getId() == groupId;
                        }
                    }).isPresent()) {
                groupIdsToDefault.add(groupId);
            }
        }
        return groupIdsToDefault;
    }

    /**
     * The configuration counts as configured when its stored map holds the address of
     * topology.position#0, which is the first daisy-chain TCD. No other keys are checked.
     */
    boolean areTcdsConfigured(Configuration pConfiguration) {
        Map<String, AddressVariable> variableMap =
                GsonUtils.getConfigurationMapFromJsonString(pConfiguration.getConfigurationJson());

        return variableMap.containsKey(StringUtils.hexAddressFromTcdKey("conf.topology.position#0",
                mDeviceJsonManager.getWriteVariableMap("conf.tcd.schema")));
    }

    void loadTcdsFromConfig(Configuration pConfiguration) {

        Map<String, AddressVariable> configurationMap =
                GsonUtils.getConfigurationMapFromJsonString(pConfiguration.getConfigurationJson());

        LinkedHashMap<String, ReadWriteVar> advancedVariableMap =
                mDeviceJsonManager.getWriteVariableMap("conf.tcd.additionalSettings");
        // Both keys must be present in the stored map, because the value is read from the lookup
        // result without a presence check.
        short isEasyConnection = (short) ByteUtils.handleDeserializationCast(
                configurationMap.get(StringUtils.hexAddressFromTcdKey("conf.tcd.easyconnection",
                        advancedVariableMap)).getValue(), FormatType.UINT);
        short selectedPattern = (short) ByteUtils.handleDeserializationCast(
                configurationMap.get(StringUtils.hexAddressFromTcdKey("conf.tcd.voltage.channel.load.pattern",
                        advancedVariableMap)).getValue(), FormatType.UINT);

        // This is the same merge order as in updateConfig, so each key maps to the address it was
        // saved under.
        LinkedHashMap<String, ReadWriteVar> variableMap =
                mDeviceJsonManager.getWriteVariableMap("conf.tcd.schema");
        LinkedHashMap<String, ReadWriteVar> variableMap2 =
                mDeviceJsonManager.getWriteVariableMap("conf.tcd.voltage.channel.load");
        LinkedHashMap<String, ReadWriteVar> variableMap3 =
                mDeviceJsonManager.getWriteVariableMap("conf.tcd.group.phase");
        variableMap.putAll(variableMap2);
        variableMap.putAll(variableMap3);

        // creating list
        List<Tcd> tcds = new ArrayList<>();
        boolean isVertical = false;
        // initTcds
        for (int i = 0; i < 8; ++i) {
            // A TCD is created only for positions whose layout.position address is stored. Once
            // that key is found, the topology, channel-order and rotation keys for the same
            // position are read without a presence check.
            if (configurationMap.containsKey(StringUtils.hexAddressFromTcdKey("conf.layout.position#" + i, variableMap))) {
                short position = (short) ByteUtils.handleDeserializationCast(
                        configurationMap.get(StringUtils.hexAddressFromTcdKey("conf.layout.position#" + i, variableMap)).getValue(), FormatType.UINT);
                int xCoord = NumberUtils.getXCoord(position);
                int yCoord = NumberUtils.getYCoord(position);

                // This is reassigned for each TCD found, so the last position present decides the
                // orientation. If no position is present, it stays false.
                isVertical = NumberUtils.isVerticalFromXCoord(xCoord);

                short topologyPosition = (short) ByteUtils.handleDeserializationCast(
                        configurationMap.get(StringUtils.hexAddressFromTcdKey("conf.topology.position#" + i, variableMap)).getValue(), FormatType.UINT);

                short channelOrder = (short) ByteUtils.handleDeserializationCast(
                        configurationMap.get(StringUtils.hexAddressFromTcdKey("conf.channel.order#" + i, variableMap)).getValue(), FormatType.UINT);

                short rotation = (short) ByteUtils.handleDeserializationCast(
                        configurationMap.get(StringUtils.hexAddressFromTcdKey("conf.layout.rotation#" + i, variableMap)).getValue(), FormatType.UINT);

                // Only horizontal layouts pass x through NumberUtils.getFixedXCoord. Vertical
                // layouts keep the raw x.
                int fixedXCoord = isVertical ? xCoord : NumberUtils.getFixedXCoord(xCoord);

                List<Channel> channels = new ArrayList<>();

                // The channel list starts empty and is filled from the configuration after
                // ordering.
                tcds.add(new Tcd(0, fixedXCoord, yCoord, i, topologyPosition, channelOrder, rotation, channels));
            }
        }

        // The list is sorted ascending by getIdPositionInLayout, not by the x coordinate.
        Ordering<Tcd> byX = Ordering.natural().onResultOf(new Function<Tcd, Integer>() {
            @Override
            public Integer apply(Tcd tcd) {
                return tcd.getIdPositionInLayout();
            }
        });

        // The order of steps is: reorderLayoutPosition on the raw list, then the sort, then
        // setDefaultChannelListByPattern with the stored pattern. The result is copied into a
        // mutable list.
        List<Tcd> tcdsOrdered =  Lists.newArrayList(
                CollectionUtils.setDefaultChannelListByPattern(
                        byX.immutableSortedCopy(
                                CollectionUtils.reorderLayoutPosition(tcds, isVertical)),
                        selectedPattern));

        // Each TCD reads a block of load.phase keys chosen by its topology position. For example,
        // topology position 2 reads keys 24 through 35 and creates channel ids 25 through 36. This
        // replaces any channel list set in the previous step, and every key in the block must be
        // stored.
        for (Tcd tcd : tcdsOrdered) {
            List<Channel> channels = new ArrayList<>();
            int start = tcd.getTopologyPosition() * 12;
            int end = start + 12;
            for (int j = start; j < end; ++j) {
                short phase = (short) ByteUtils.handleDeserializationCast(
                        configurationMap.get(StringUtils.hexAddressFromTcdKey("conf.channel.load.phase#" + j, variableMap)).getValue(), FormatType.UINT);
                channels.add(new Channel(j + 1, phase));
            }
            tcd.setChannels(channels);
        }

        List<Group> groups = new ArrayList<>();
        // Group ids 0 through 47 are probed, matching the range that updateConfig writes or
        // resets.
        for (int i = 0; i < 48; ++i) {
            if (configurationMap.containsKey(StringUtils.hexAddressFromTcdKey("conf.group.phase.firstload#" + i, variableMap))) { // Create group
                short isEnabled = (short) ByteUtils.handleDeserializationCast(
                        configurationMap.get(StringUtils.hexAddressFromTcdKey("conf.group.phase.enabled#" + i, variableMap)).getValue(), FormatType.UINT);

                // Groups that are stored but have an enabled value other than 1 are skipped, so
                // the ids that updateConfig reset do not come back as groups.
                if (isEnabled == 1) { // Group Enable
                    short firstPhase = (short) ByteUtils.handleDeserializationCast(
                            configurationMap.get(StringUtils.hexAddressFromTcdKey("conf.group.phase.firstload#" + i, variableMap)).getValue(), FormatType.UINT);
                    short secondPhase = (short) ByteUtils.handleDeserializationCast(
                            configurationMap.get(StringUtils.hexAddressFromTcdKey("conf.group.phase.secondload#" + i, variableMap)).getValue(), FormatType.UINT);
                    short thirdPhase = (short) ByteUtils.handleDeserializationCast(
                            configurationMap.get(StringUtils.hexAddressFromTcdKey("conf.group.phase.thirdload#" + i, variableMap)).getValue(), FormatType.UINT);

                    // The first load is always kept. The second and third are kept only when they
                    // are below 96, so a group rebuilt from one stored id has a single entry.
                    List<Integer> phases = new ArrayList<>();
                    // Add first phase
                    phases.add((int) firstPhase);
                    // Add second phase
                    if (secondPhase < 96) {
                        phases.add((int) secondPhase);
                    }
                    // Add third phase
                    if (thirdPhase < 96) {
                        phases.add((int) thirdPhase);
                    }

                    // Create group
                    groups.add(new Group(i, phases));
                }
            }
        }

        // The rebuilt lists reach the view only if it is attached at this point. Otherwise the
        // work is discarded.
        if (isViewAttached()) {
            getView().showTcds(tcdsOrdered, groups, isVertical, isEasyConnection == 1, selectedPattern);
        }
    }

}
