/*
 * Drives CreateConfigurationActivity. At construction it subscribes to the shared RxBus and
 * forwards scroll-to-top and scroll-to-previous-Y events to the attached view. loadConfiguration
 * queries the requery store for one configuration and hands it to the view. The subscription lasts
 * until clearSubscriptions, which the Activity calls in onDestroy.
 */
package us.cyvinia.ucsmobile.configuration.offline.config;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

import io.requery.Persistable;
import io.requery.reactivex.ReactiveEntityStore;
import io.requery.reactivex.ReactiveResult;

import javax.inject.Inject;

import rx.Subscription;
import rx.functions.Action1;

import us.cyvinia.ucsmobile.model.event.ScrollViewToPreviousYEvent;
import us.cyvinia.ucsmobile.model.event.ScrollViewToTopEvent;
import us.cyvinia.ucsmobile.persistance.Configuration;
import us.cyvinia.ucsmobile.persistance.ConfigurationEntity;
import us.cyvinia.ucsmobile.rxbus.RxBus;

public class CreateConfigurationPresenter extends MvpBasePresenter<CreateConfigurationView> {

    private final ReactiveEntityStore<Persistable> mStorage;
    private final Subscription mSubscription;
    private RxBus mRxBus;

    @Inject
    public CreateConfigurationPresenter(ReactiveEntityStore<Persistable> storage,
                                        RxBus rxBus) {
        mStorage = storage;
        mRxBus = rxBus;

        // The subscription starts in the constructor, before any view may be attached, so every
        // event is guarded by isViewAttached and dropped while no view is present.
        mSubscription = mRxBus.toObserverable()
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // Check scroll to top event
                        if (o instanceof ScrollViewToTopEvent) {
                            if (isViewAttached()) {
                                getView().scrollToTop();
                            }
                        }

                        // Check scroll to previous y event
                        if (o instanceof ScrollViewToPreviousYEvent) {
                            if (isViewAttached()) {
                                getView().scrollToPreviousY();
                            }
                        }
                    }
                });
    }

    /**
     * mSubscription is final, so once this runs the presenter cannot listen to the bus again.
     */
    void clearSubscriptions() {
        mSubscription.unsubscribe();
    }

    void loadConfiguration(int configId) {
        // Builds a query for rows whose ID equals configId; a row is read through first() only
        // when a view is attached, and it goes straight to showConfigurationEdit.
        ReactiveResult<Configuration> result = mStorage
                .select(Configuration.class)
                .where(ConfigurationEntity.ID.equal(configId))
                .get();

        if (isViewAttached()) {
            getView().showConfigurationEdit(result.first());
        }
    }
}
