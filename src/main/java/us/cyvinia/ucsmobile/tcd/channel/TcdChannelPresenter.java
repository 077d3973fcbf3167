/*
 * Links the channel screen to the rest of the app over RxBus. A subscription opened in the
 * constructor passes phase-count updates, group-created notices and group-not-allowed errors to
 * the attached view. The edit-mode and create-group methods each post one event. The subscription
 * lasts until clearSubscription, which the activity calls in onDestroy.
 */
package us.cyvinia.ucsmobile.tcd.channel;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

import javax.inject.Inject;

import rx.Subscription;
import rx.functions.Action1;

import us.cyvinia.ucsmobile.model.event.ChannelEditModeEvent;
import us.cyvinia.ucsmobile.model.event.CreateGroupEvent;
import us.cyvinia.ucsmobile.model.event.GroupCreatedEvent;
import us.cyvinia.ucsmobile.model.event.GroupNotAllowedEvent;
import us.cyvinia.ucsmobile.model.event.UpdateToolbarPhaseLayoutEvent;
import us.cyvinia.ucsmobile.rxbus.RxBus;

/**
 * us.cyvinia.ucsmobile.tcd.channel<br>
 * Class to handle TCD channels configuration.
 */
public class TcdChannelPresenter extends MvpBasePresenter<TcdChannelView> {
    private final RxBus mRxBus;
    private final Subscription mSubscription;

    @Inject
    public TcdChannelPresenter(RxBus rxBus) {
        this.mRxBus = rxBus;

        mSubscription = mRxBus.toObserverable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object event) {
                // Events arriving with no view attached are dropped, not queued.
                if (event instanceof UpdateToolbarPhaseLayoutEvent && isViewAttached()) {
                    getView().updateToolbarPhaseLayout(((UpdateToolbarPhaseLayoutEvent) event).getChannelQuantity());
                }

                if (event instanceof GroupCreatedEvent && isViewAttached()) {
                    // A created group resets the toolbar to its empty state.
                    getView().restoreToolbar();
                }

                if (event instanceof GroupNotAllowedEvent && isViewAttached()) {
                    getView().showGroupNotAllowedError(((GroupNotAllowedEvent) event).getType());
                }
            }
        });
    }

    void clearSubscription() {
        mSubscription.unsubscribe();
    }

    /**
     * Edit mode on and off share one event type, told apart by its boolean.
     */
    void enableEditMode() {
        mRxBus.send(new ChannelEditModeEvent(true));
    }

    void disableEditMode() {
        mRxBus.send(new ChannelEditModeEvent(false));
    }

    void createGroup() {
        mRxBus.send(new CreateGroupEvent());
    }
}
