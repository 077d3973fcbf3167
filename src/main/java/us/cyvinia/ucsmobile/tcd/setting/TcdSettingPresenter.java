/*
 * Connects the settings screen to the app-wide RxBus in both directions. It subscribes in its
 * constructor, so it listens as soon as it is created, and forwards two event types to the
 * attached view. Events that arrive while no view is attached are dropped. updateData publishes
 * the edited TCD, its neighbours and groups as an UpdateTcdsAndGroupsEvent. Listening stops only
 * through clearSubscription, which the activity calls in onDestroy.
 */
package us.cyvinia.ucsmobile.tcd.setting;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.functions.Action1;

import us.cyvinia.ucsmobile.model.event.UpdateTcdChannelAndGroupsEvent;
import us.cyvinia.ucsmobile.model.event.UpdateTcdsAndGroupsEvent;
import us.cyvinia.ucsmobile.model.event.UpdateTcdsChannelsAndGroupsEvent;
import us.cyvinia.ucsmobile.model.tcd.Group;
import us.cyvinia.ucsmobile.model.tcd.Tcd;
import us.cyvinia.ucsmobile.rxbus.RxBus;

public class TcdSettingPresenter extends MvpBasePresenter<TcdSettingView> {
    private RxBus mRxBus;
    private Subscription mSubscription;

    @Inject
    public TcdSettingPresenter(RxBus rxBus) {
        mRxBus = rxBus;
        mSubscription = mRxBus.toObserverable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object event) {
                // Each event is tested against both types separately, and the attach check is
                // repeated so nothing is forwarded to a detached view.
                if (event instanceof UpdateTcdChannelAndGroupsEvent && 
                        isViewAttached()){
                    UpdateTcdChannelAndGroupsEvent updateTcdChannelAndGroupsEvent = (UpdateTcdChannelAndGroupsEvent) event;
                    getView().updateTcdChannelAndGroups(
                        updateTcdChannelAndGroupsEvent.getTcd(),
                        updateTcdChannelAndGroupsEvent.getGroups());
                }

                if (event instanceof UpdateTcdsChannelsAndGroupsEvent &&
                        isViewAttached()) {
                    UpdateTcdsChannelsAndGroupsEvent updateTcdsChannelsAndGroupsEvent = (UpdateTcdsChannelsAndGroupsEvent) event;
                    getView().updateTcdsAndGroups(
                            updateTcdsChannelsAndGroupsEvent.getTcd(),
                            updateTcdsChannelsAndGroupsEvent.getPreviousTcd(),
                            updateTcdsChannelsAndGroupsEvent.getNextTcd(),
                            updateTcdsChannelsAndGroupsEvent.getGroups());
                }
            }
        });
    }

    void clearSubscription() {
        mSubscription.unsubscribe();
    }

    /**
     * Sends on the same bus this presenter subscribes to.
     */
    void updateData(Tcd tcd, Tcd previousTcd, Tcd nextTcd, List<Group> groups) {
        mRxBus.send(new UpdateTcdsAndGroupsEvent(tcd, previousTcd, nextTcd, groups));
    }
}
