/*
 * Loads the configuration steps from JSON text off the main thread and hands them to the attached
 * view. getSteps cancels any earlier load and then subscribes a new Subscriber to StepManager's
 * observable. That observable runs on the io scheduler and reports on the Android main thread.
 * Results or errors that arrive while no view is attached are dropped.
 */
package us.cyvinia.ucsmobile.configuration.optoprogconfig;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import us.cyvinia.ucsmobile.model.step.SceneStep;
import us.cyvinia.ucsmobile.model.step.StepManager;

public class OptoProgConfigurationPresenter extends MvpBasePresenter<OptoProgConfigurationView> {

    private Subscriber<List<SceneStep>> subscriber;
    private StepManager mStepManager;

    @Inject
    public OptoProgConfigurationPresenter(StepManager stepManager) {
        mStepManager = stepManager;
    }

    public void getSteps(String json) {
        // Cancelling first stops an older, slower load from overwriting a newer result in the
        // view.
        cancelSubscription();
        subscriber = new Subscriber<List<SceneStep>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (isViewAttached()) {
                    getView().showError();
                }
            }

            @Override
            public void onNext(List<SceneStep> steps) {
                if (isViewAttached()) {
                    getView().showSteps(steps);
                }
            }
        };

        // subscribeOn moves the work to the io scheduler, and observeOn brings the view callbacks
        // back to the main thread.
        mStepManager.getStepList(json).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    private void cancelSubscription() {
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.unsubscribe();
        }
    }
}
