/*
 * Runs GsonUtils.getStepList on the JSON at call time, then emits that one list through an
 * Observable.
 */
package us.cyvinia.ucsmobile.model.step;

import java.util.List;

import rx.Observable;

import us.cyvinia.ucsmobile.utils.GsonUtils;

public class StepManager {

    public Observable<List<SceneStep>> getStepList(String json) {
        return Observable.just(GsonUtils.getStepList(json));
    }

}
