/*
 * Drives the TCD branch configuration screen in two directions. One bus subscription, opened in
 * the constructor and held until clearSubscription, turns incoming TCD data and dashboard-tab
 * events into calls on the attached TcdBranchView. Navigation and settings actions go the other
 * way, each becoming a new event on the same RxBus. The save, back and reset methods edit the Tcd
 * objects of the given list in place, then hand that same list to the view's matching callback.
 */
package us.cyvinia.ucsmobile.tcd.branch;

import android.widget.RelativeLayout;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.functions.Action1;

import us.cyvinia.ucsmobile.model.event.HideBranchSelectorEvent;
import us.cyvinia.ucsmobile.model.event.LaunchTcdSettingActivityEvent;
import us.cyvinia.ucsmobile.model.event.NextBranchSelectorEvent;
import us.cyvinia.ucsmobile.model.event.PreviousBranchSelectorEvent;
import us.cyvinia.ucsmobile.model.event.RefreshingDashboardTabEvent;
import us.cyvinia.ucsmobile.model.event.RefreshingDashboardTcdTabEvent;
import us.cyvinia.ucsmobile.model.event.RestartOfflineTopologyEvent;
import us.cyvinia.ucsmobile.model.event.RestartOnlineTopologyEvent;
import us.cyvinia.ucsmobile.model.event.SaveOnlineTopologyEvent;
import us.cyvinia.ucsmobile.model.event.ShowBranchSelectorEvent;
import us.cyvinia.ucsmobile.model.event.TabType;
import us.cyvinia.ucsmobile.model.event.UpdateConfigWithTcdSettingsEvent;
import us.cyvinia.ucsmobile.model.event.UpdateTcdChannelAndGroupsEvent;
import us.cyvinia.ucsmobile.model.event.UpdateTcdsAndGroupsEvent;
import us.cyvinia.ucsmobile.model.tcd.Group;
import us.cyvinia.ucsmobile.model.tcd.Tcd;
import us.cyvinia.ucsmobile.rxbus.RxBus;

/**
 * us.cyvinia.ucsmobile.tcd.branch<br>
 * Class to handle TCD branch configuration.
 */
public class TcdBranchPresenter extends MvpBasePresenter<TcdBranchView> {
    private RxBus mRxBus;
    /**
     * Created in the constructor, so it is never null; it stays live until clearSubscription is
     * called, even while no view is attached.
     */
    private Subscription mSubscription;

    @Inject
    public TcdBranchPresenter(RxBus mRxBus) {
        this.mRxBus = mRxBus;

        // Subscribing here means events can arrive before a view attaches; each branch checks
        // isViewAttached, so such events are dropped rather than hitting a null view.
        mSubscription = mRxBus.toObserverable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object event) {
                if (event instanceof UpdateTcdsAndGroupsEvent && isViewAttached()) {
                    UpdateTcdsAndGroupsEvent updateTcdsAndGroupsEvent = ((UpdateTcdsAndGroupsEvent) event);
                    getView().updateData(updateTcdsAndGroupsEvent.getTcd(),
                                         updateTcdsAndGroupsEvent.getPreviousTcd(),
                                         updateTcdsAndGroupsEvent.getNextTcd(),
                                         updateTcdsAndGroupsEvent.getGroups());
                }

                if (event instanceof UpdateTcdChannelAndGroupsEvent && isViewAttached()) {
                    UpdateTcdChannelAndGroupsEvent updateTcdChannelAndGroupsEvent = ((UpdateTcdChannelAndGroupsEvent) event);
                    getView().updateTcdChannelAndGroups(updateTcdChannelAndGroupsEvent.getTcd(), updateTcdChannelAndGroupsEvent.getGroups());
                }

                if (event instanceof RefreshingDashboardTcdTabEvent && isViewAttached()) {
                    getView().hideMenu();
                }

                if (event instanceof RefreshingDashboardTabEvent && isViewAttached()) {
                    RefreshingDashboardTabEvent refreshingDashboardTabEvent = ((RefreshingDashboardTabEvent) event);

                    // HOME and ALARM hide the menu, TCD shows it, and any other tab type leaves it
                    // as it is.
                    if (refreshingDashboardTabEvent.getTabType() == TabType.HOME
                            || refreshingDashboardTabEvent.getTabType() == TabType.ALARM) {
                        getView().hideMenu();
                    }

                    if (refreshingDashboardTabEvent.getTabType() == TabType.TCD) {
                        getView().showMenu();
                    }
                }
            }
        });
    }

    /**
     * Ends the bus subscription; the presenter never reopens it, so no further events reach the
     * view.
     */
    void clearSubscription() {
        mSubscription.unsubscribe();
    }

    void showBranchSelector() {
        mRxBus.send(new ShowBranchSelectorEvent());
    }

    void hideBranchSelector() {
        mRxBus.send(new HideBranchSelectorEvent());
    }

    /**
     * Bundles both lists with the safe-mode flag, direction and step id into one event for whoever
     * listens on the bus.
     */
    void updateTcdConfig(List<Tcd> tcds, List<Group> groups, boolean isSafeMode, boolean isPreviousClicked, int stepId) {
        mRxBus.send(new UpdateConfigWithTcdSettingsEvent(tcds, groups, isSafeMode, isPreviousClicked, stepId));
    }

    /**
     * Disables every TCD whose daisy-chain position is below 8, e.g. positions 0 and 7 become
     * disabled, while entries at 8 or more keep their flag as it was. An empty list still notifies
     * the view; a null list throws NullPointerException.
     */
    void saveBranchA(List<Tcd> tcds) {
        for (Tcd tcd : tcds) {
            if (tcd.getDaisyChainPosition() < 8) {
                tcd.setDisabled(true);
            }
        }

        if (isViewAttached()) {
            getView().savedBranchA(tcds);
        }
    }

    /**
     * Re-enables every TCD in the list regardless of position, then reports the list as saved.
     */
    void saveBranchB(List<Tcd> tcds) {
        for (Tcd tcd : tcds) {
            tcd.setDisabled(false);
        }

        if (isViewAttached()) {
            getView().savedBranchB(tcds);
        }
    }

    /**
     * Clears the disabled flag and sets daisy-chain position 8 on every TCD, so no entry keeps its
     * previous position.
     */
    void backToBranchA(List<Tcd> tcds){
        for (Tcd tcd : tcds) {
            tcd.setDisabled(false);
            tcd.setDaisyChainPosition(8);
        }

        if (isViewAttached()) {
            getView().reenableBranchA(tcds);
        }
    }

    /**
     * Every TCD gets topology position 8; a daisy-chain position of 4 or more then becomes 8,
     * while a lower one is kept but the TCD is disabled. For example, position 5 becomes 8, and
     * position 2 stays 2 with disabled set.
     */
    void backToBranchB(List<Tcd> tcds){
        for (Tcd tcd : tcds) {
            tcd.setTopologyPosition(8);

            if (tcd.getDaisyChainPosition() >= 4) {
                tcd.setDaisyChainPosition(8);
            } else {
                tcd.setDisabled(true);
            }
        }

        if (isViewAttached()) {
            getView().reenableBranchB(tcds);
        }
    }

    /**
     * Moves only TCDs below daisy-chain position 4 to position 8, e.g. 3 becomes 8 while 4 stays
     * 4; the disabled flag is not touched.
     */
    void resetBranchA(List<Tcd> tcds) {
        for (Tcd tcd : tcds) {
            if (tcd.getDaisyChainPosition() < 4) {
                tcd.setDaisyChainPosition(8);
            }
        }

        if (isViewAttached()) {
            getView().resettedBranchA(tcds);
        }
    }

    /**
     * Mirror of resetBranchA: positions 4 and up, including an existing 8, are set to 8, and
     * positions below 4 are left alone.
     */
    void resetBranchB(List<Tcd> tcds) {
        for (Tcd tcd : tcds) {
            if (tcd.getDaisyChainPosition() >= 4) {
                tcd.setDaisyChainPosition(8);
            }
        }

        if (isViewAttached()) {
            getView().resettedBranchB(tcds);
        }
    }

    /**
     * Sets topology position 8 on every TCD, leaving daisy-chain positions and disabled flags
     * unchanged.
     */
    void resetTopology(List<Tcd> tcds) {
        for (Tcd tcd : tcds) {
            tcd.setTopologyPosition(8);
        }

        if (isViewAttached()) {
            getView().resettedTopology(tcds);
        }
    }

    void nextStepBranchSelector() {
        mRxBus.send(new NextBranchSelectorEvent());
    }

    void previousStepBranchSelector() {
        mRxBus.send(new PreviousBranchSelectorEvent());
    }

    void launchTcdSettingActivity(Tcd tcd, RelativeLayout clickedLayout, Tcd previousTcd, Tcd nextTcd, List<Group> groups) {
        mRxBus.send(new LaunchTcdSettingActivityEvent(tcd, clickedLayout, previousTcd, nextTcd, groups));
    }

    void saveTopologyOnline(List<Tcd> tcds, boolean isOnline, int stepId) {
        mRxBus.send(new SaveOnlineTopologyEvent(tcds, isOnline, stepId));
    }

    void goToLayoutFromOnline() {
        mRxBus.send(new RestartOnlineTopologyEvent());
    }

    void goToLayoutFromOffline() {
        mRxBus.send(new RestartOfflineTopologyEvent());
    }
}
