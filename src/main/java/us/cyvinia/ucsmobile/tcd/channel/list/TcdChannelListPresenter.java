/*
 * Presenter that links the channel-list screen to an app-wide RxBus in both directions. A
 * subscription opened in the constructor forwards edit-mode and create-group events to the view,
 * but only while a view is attached; events that arrive while detached are dropped. The other
 * methods only post events for other listeners. The subscription lasts until clearSubscriptions is
 * called, and since it is final it cannot be reopened afterwards.
 */
package us.cyvinia.ucsmobile.tcd.channel.list;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.functions.Action1;

import us.cyvinia.ucsmobile.model.event.ChannelEditModeEvent;
import us.cyvinia.ucsmobile.model.event.CreateGroupEvent;
import us.cyvinia.ucsmobile.model.event.GroupCreatedEvent;
import us.cyvinia.ucsmobile.model.event.GroupNotAllowedEvent;
import us.cyvinia.ucsmobile.model.event.UpdateTcdsChannelsAndGroupsEvent;
import us.cyvinia.ucsmobile.model.event.UpdateToolbarPhaseLayoutEvent;
import us.cyvinia.ucsmobile.model.tcd.Group;
import us.cyvinia.ucsmobile.model.tcd.Tcd;
import us.cyvinia.ucsmobile.rxbus.RxBus;
import us.cyvinia.ucsmobile.utils.CollectionUtils;

public class TcdChannelListPresenter extends MvpBasePresenter<TcdChannelListView> {
    private RxBus mRxBus;
    private final Subscription mSubscription;

    @Inject
    public TcdChannelListPresenter(RxBus rxBus) {
        this.mRxBus = rxBus;
        // Subscribing here means events are received from construction onward, before any view
        // attaches.
        mSubscription = rxBus.toObserverable()
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (o instanceof ChannelEditModeEvent && isViewAttached()) {
                            getView().isGroupEditMode(((ChannelEditModeEvent) o).isEnabled());
                        }

                        if (o instanceof CreateGroupEvent && isViewAttached()) {
                            getView().createGroup();
                        }
                    }
                });
    }

    void clearSubscriptions() {
        mSubscription.unsubscribe();
    }

    void loadChannelsWithGroups(Tcd currentTcd, Tcd previousTcd, Tcd nextTcd, List<Group> groups) {
        // Does nothing when no view is attached, so the fragment's adapter is never created in
        // that case.
        if (isViewAttached()) {
            getView().showChannelsWithGroups(CollectionUtils.getChannelsFromTcds(currentTcd, previousTcd, nextTcd), groups);
        }
    }

    void updateData(Tcd currentTcd, Tcd previousTcd, Tcd nextTcd, List<Group> groups) {
        mRxBus.send(new UpdateTcdsChannelsAndGroupsEvent(currentTcd, previousTcd, nextTcd, groups));
    }

    void updateToolbarLayout(int phase) {
        mRxBus.send(new UpdateToolbarPhaseLayoutEvent(phase));
    }

    void groupCreated() {
        mRxBus.send(new GroupCreatedEvent());
    }

    /**
     * Maps the adapter's group size to the event type, e.g. 3 becomes TRIPHASE; 1 or any value
     * other than 2 or 3 becomes MONOPHASE.
     */
    void groupNotAllowed(int groupType) {
        mRxBus.send(new GroupNotAllowedEvent(
                groupType == 2 ? GroupNotAllowedEvent.GroupType.BIPHASE :
                        (groupType == 3 ? GroupNotAllowedEvent.GroupType.TRIPHASE :
                                GroupNotAllowedEvent.GroupType.MONOPHASE)));
    }
}
