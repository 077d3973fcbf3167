/*
 * Reads and writes the TCD configuration of a connected device as ModBus values and reports the
 * outcome to the TCD tab view. loadTcdsData reads the TCD keys and turns them into TCDs and
 * groups. A save event from the event bus runs resetTcdCommand, whose success starts
 * updateTcdsTopology to write the new topology, and an update event runs that write directly.
 * Every path picks Bluetooth or Ethernet sending from mType, which initConnection sets, and every
 * view call is guarded by isViewAttached. The bus subscription lasts from construction until
 * clearSubscriptions.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.tcdschema;

import android.util.Log;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import rx.Subscription;
import rx.functions.Action1;

import us.cyvinia.ucsmobile.base.presenter.BaseBTPresenter;
import us.cyvinia.ucsmobile.bluetooth.DeviceValueStorage;
import us.cyvinia.ucsmobile.bluetooth.EthernetManager;
import us.cyvinia.ucsmobile.bluetooth.OptoProgManager;
import us.cyvinia.ucsmobile.bluetooth.ResultModBusValueCallback;
import us.cyvinia.ucsmobile.model.bluetooth.FormatType;
import us.cyvinia.ucsmobile.model.event.ClearTabDataEvent;
import us.cyvinia.ucsmobile.model.event.RefreshingDashboardTabEvent;
import us.cyvinia.ucsmobile.model.event.RestartOnlineTopologyEvent;
import us.cyvinia.ucsmobile.model.event.SaveOnlineTopologyEvent;
import us.cyvinia.ucsmobile.model.event.TabType;
import us.cyvinia.ucsmobile.model.event.UpdateConfigWithTcdSettingsEvent;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.model.tcd.Channel;
import us.cyvinia.ucsmobile.model.tcd.Group;
import us.cyvinia.ucsmobile.model.tcd.Tcd;
import us.cyvinia.ucsmobile.rxbus.RxBus;
import us.cyvinia.ucsmobile.utils.CollectionUtils;
import us.cyvinia.ucsmobile.utils.NumberUtils;

public class TcdPresenter extends BaseBTPresenter<TcdView> {

    /**
     * Subscription to the event bus, opened in the constructor and closed only through
     * clearSubscriptions.
     */
    private Subscription mSubscription;

    @Inject
    public TcdPresenter(OptoProgManager optoProgManager, EthernetManager ethernetManager, DeviceValueStorage storage, RxBus rxBus) {
        super(optoProgManager, ethernetManager, storage, rxBus);
        // The subscription starts as soon as the presenter is built, before any view attaches, so
        // events that need the view are checked with isViewAttached. A SaveOnlineTopologyEvent is
        // handled without that check; resetTcdCommand checks the view only before showing its
        // loader.
        mSubscription = rxBus.toObserverable()
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        if (event instanceof ClearTabDataEvent && isViewAttached())
                            getView().clearData();

                        if (event instanceof SaveOnlineTopologyEvent) {
                            SaveOnlineTopologyEvent saveOnlineTopologyEvent = (SaveOnlineTopologyEvent) event;
                            // The save path passes a new empty group list, so the write that
                            // follows the reset carries no group entries.
                            resetTcdCommand(saveOnlineTopologyEvent.getTcds(), new ArrayList<Group>(),
                                    ((SaveOnlineTopologyEvent) event).isVertical(), ((SaveOnlineTopologyEvent) event).getSelectedPattern());
                        }

                        if (event instanceof UpdateConfigWithTcdSettingsEvent && isViewAttached()) {
                            UpdateConfigWithTcdSettingsEvent updateConfigWithTcdSettingsEvent = (UpdateConfigWithTcdSettingsEvent) event;
                            updateTcdsTopology(updateConfigWithTcdSettingsEvent.getTcds(), updateConfigWithTcdSettingsEvent.getGroups(),
                                    updateConfigWithTcdSettingsEvent.isVertical(), updateConfigWithTcdSettingsEvent.getSelectedPattern());
                        }

                        if (event instanceof RestartOnlineTopologyEvent && isViewAttached()) {
                            getView().startTopologyConfig();
                        }
                    }
                });
    }

    /**
     * Builds the whole write for a topology, casting every value to short. The first two entries
     * set easy connection to 1 and store the selected pattern. Example: a TCD at daisy chain
     * position 2 adds conf.topology.position#2, conf.channel.order#2, conf.layout.rotation#2 and
     * conf.layout.position#2, plus one load phase entry per channel.
     */
    private void updateTcdsTopology(final List<Tcd> tcds, final List<Group> groups, final boolean isVertical, final int selectedPattern) {
        if (isViewAttached()) {
            getView().showUpdatingLoader();
        }

        List<ModBusValue> modBusValues = new ArrayList<>();
        modBusValues.add(new ModBusValue("conf.tcd.easyconnection", FormatType.UINT, (short) 1));
        modBusValues.add(new ModBusValue("conf.tcd.voltage.channel.load.pattern", FormatType.UINT, (short) selectedPattern));

        //TCDs
        for (Tcd tcd : tcds) {
            modBusValues.add(new ModBusValue("conf.topology.position#" + tcd.getDaisyChainPosition(), FormatType.UINT, (short) tcd.getTopologyPosition()));
            modBusValues.add(new ModBusValue("conf.channel.order#" + tcd.getDaisyChainPosition(), FormatType.UINT, (short) tcd.getChannelOrder()));
            modBusValues.add(new ModBusValue("conf.layout.rotation#" + tcd.getDaisyChainPosition(), FormatType.UINT, (short) tcd.getRotation()));
            // The layout position is a single short that NumberUtils.getPositionCoord computes
            // from both coordinates and the orientation.
            short coord = NumberUtils.getPositionCoord(tcd.getxCoord(), tcd.getyCoord(), isVertical);
            modBusValues.add(new ModBusValue("conf.layout.position#" + tcd.getDaisyChainPosition(), FormatType.UINT, coord));

            for (Channel channel : tcd.getChannels()) {
                // Channel ids are written zero-based: a channel with id 1 goes to
                // conf.channel.load.phase#0.
                modBusValues.add(new ModBusValue("conf.channel.load.phase#" + (channel.getId() - 1), FormatType.UINT, (short) channel.getPhase()));
            }
        }

        //Groups, unused loads are written as 96
        for (Group group : groups) {
            modBusValues.add(new ModBusValue("conf.group.phase.enabled#" + group.getId(), FormatType.UINT, (short) 1));
            // The channel ids fill the three load slots in order. Example: group 3 with ids [5, 7]
            // writes firstload#3 = 5, secondload#3 = 7 and thirdload#3 = 96. A group with no ids
            // or more than three ids gets only the enabled entry.
            switch (group.getChannelIds().size()) {
                case 1:
                    modBusValues.add(new ModBusValue("conf.group.phase.firstload#" + group.getId(), FormatType.UINT, group.getChannelIds().get(0).shortValue()));
                    modBusValues.add(new ModBusValue("conf.group.phase.secondload#" + group.getId(), FormatType.UINT, (short) 96));
                    modBusValues.add(new ModBusValue("conf.group.phase.thirdload#" + group.getId(), FormatType.UINT, (short) 96));
                    break;
                case 2:
                    modBusValues.add(new ModBusValue("conf.group.phase.firstload#" + group.getId(), FormatType.UINT, group.getChannelIds().get(0).shortValue()));
                    modBusValues.add(new ModBusValue("conf.group.phase.secondload#" + group.getId(), FormatType.UINT, group.getChannelIds().get(1).shortValue()));
                    modBusValues.add(new ModBusValue("conf.group.phase.thirdload#" + group.getId(), FormatType.UINT, (short) 96));
                    break;
                case 3:
                    modBusValues.add(new ModBusValue("conf.group.phase.firstload#" + group.getId(), FormatType.UINT, group.getChannelIds().get(0).shortValue()));
                    modBusValues.add(new ModBusValue("conf.group.phase.secondload#" + group.getId(), FormatType.UINT, group.getChannelIds().get(1).shortValue()));
                    modBusValues.add(new ModBusValue("conf.group.phase.thirdload#" + group.getId(), FormatType.UINT, group.getChannelIds().get(2).shortValue()));
                    break;
            }
        }

        ResultModBusValueCallback resultModBusValueCallback = new ResultModBusValueCallback() {
            @Override
            public void handleResult(List<ModBusValue> valuesModbus, boolean isTCDValues) {
                if (isViewAttached()) {
                    // The stored serial number value for daisy chain position 0 is removed before
                    // the view is refreshed. Both steps happen only while a view is attached.
                    storage.removeModBusValue("conf.tcd.connectedState.serialNumber.daisychain#0");
                    getView().updatedTcdsTopology(tcds, groups, isVertical, selectedPattern);
                }
            }

            @Override
            public void handleError(TimeoutException e) {
                // The updating dialog is closed and the view is not refreshed.
                Log.e("TimeoutException", e.toString());
                if (isViewAttached()) {
                    getView().showErrorUpdating();
                }
            }
        };

        // mType must already be set by initConnection, because a switch on a null enum throws
        // NullPointerException.
        switch (mType) {
            case BLUETOOTH:
                sendWriteMessage(modBusValues, resultModBusValueCallback);
                break;
            case ETHERNET:
                sendWifiWriteMessage(modBusValues, resultModBusValueCallback);
        }
    }


    /**
     * Resets the TCDs and, only after the reset succeeds, writes the new topology. A reset timeout
     * skips the write and closes the command dialog.
     */
    private void resetTcdCommand(final List<Tcd> tcds, final List<Group> groups, final boolean isVertical, final int selectedPattern) {
        if (isViewAttached()) {
            getView().showResettingLoader();
        }

        ResultModBusValueCallback resultModBusValueCallback = new ResultModBusValueCallback() {
            @Override
            public void handleResult(List<ModBusValue> valuesModbus, boolean isTCDValues) {
                // The write shows its own loader, and showUpdatingLoader closes the reset dialog
                // first.
                updateTcdsTopology(tcds, groups, isVertical, selectedPattern);
            }

            @Override
            public void handleError(TimeoutException e) {
                Log.e("TimeoutException", e.toString());
                if (isViewAttached()) {
                    getView().showErrorUpdating();
                }
            }
        };

        switch (mType) {
            case BLUETOOTH:
                // The reset goes through the command send methods, while the topology write uses
                // the message send methods. The reset keys and values come from CollectionUtils.
                sendWriteCommand(CollectionUtils.getModBusValuesForResettingTcd(), resultModBusValueCallback);
                break;
            case ETHERNET:
                sendWifiWriteCommand(CollectionUtils.getModBusValuesForResettingTcd(), resultModBusValueCallback);
        }
    }

    /**
     * Called from the fragment's onDestroy. After it runs, bus events are no longer handled.
     */
    void clearSubscriptions() {
        mSubscription.unsubscribe();
    }

    /**
     * Reads all TCD keys, then shows either the TCD layout or the create topology prompt.
     */
    void loadTcdsData() {

        if (isViewAttached()) {
            getView().showLoading();
        }

        ResultModBusValueCallback resultModBusValueCallback =
                new ResultModBusValueCallback() {
                    @Override
                    public void handleResult(List<ModBusValue> valuesModbus, boolean isTCDValues) {
                        // Orientation is read first because the TCD list is built with it.
                        boolean isTcdConfigVertical = CollectionUtils.isTcdConfigVertical(valuesModbus);
                        List<Tcd> tcdList = CollectionUtils.getTcdListFromModBusValues(valuesModbus, isTcdConfigVertical);
                        List<Group> groupList = CollectionUtils.getGroupListFromModBusValues(valuesModbus);

                        // An empty list, or one where no TCD passes the position check, leads to
                        // the create topology prompt.
                        if (isTopologyDefined(tcdList)) {
                            if (isViewAttached()) {
                                getView().showTcds(tcdList, groupList, isTcdConfigVertical, CollectionUtils.getSelectedPattern(valuesModbus));
                            }
                        } else {
                            if (isViewAttached()) {
                                getView().showStartTopologyConfig();
                            }
                        }
                    }

                    @Override
                    public void handleError(TimeoutException e) {
                        Log.e("TimeoutException", e.toString());
                        // Read again while the tab is shown, so the loader ends with the TCDs.
                        if (isViewAttached()) {
                            // Each timeout calls showLoading again and sends a new read, repeating
                            // until a read succeeds or the view detaches.
                            loadTcdsData();
                        }
                    }
                };

        switch (mType) {
            case BLUETOOTH:
                sendMessage(CollectionUtils.getTcdKeys(), resultModBusValueCallback);
                break;
            case ETHERNET:
                sendWifiMessage(CollectionUtils.getTcdKeys(), resultModBusValueCallback);
        }
    }

    /**
     * Maps every TCD to a boolean, then looks for a true one. Example: positions [8, 3] give
     * [false, true], so the result is true; [8, 9] or an empty list give false.
     */
    private boolean isTopologyDefined(List<Tcd> tcds) {
        // topology is defined if any tcd has a topology position below 8
        return Iterables.any(Lists.newArrayList(Iterables.transform(tcds, new Function<Tcd, Boolean>() {
            @Override
            public Boolean apply(Tcd input) {
                return input.getTopologyPosition() < 8;
            }
        })), new Predicate<Boolean>() {
            @Override
            public boolean apply(Boolean input) {
                return input;
            }
        });
    }

    void fragmentTabSelected(TabType fragmentTab) {
        // The event goes out on the bus; this presenter's own subscriber does not react to this
        // type.
        rxBus.send(new RefreshingDashboardTabEvent(fragmentTab));
    }

    void initConnection(BaseBTPresenter.ConnectionType connectionType) {
        // Stores the transport that every send switch in this class reads.
        mType = connectionType;
    }
}
