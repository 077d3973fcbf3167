package us.cyvinia.ucsmobile.rxbus;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * One bus for the whole process: every event sent reaches each subscriber of toObserverable().
 */
public class RxBus {
  private static final RxBus DEFAULT = new RxBus();

  private final Subject<Object, Object> mBus =
      new SerializedSubject<>(PublishSubject.create());

  public static RxBus getDefault() {
    return DEFAULT;
  }

  public void send(Object event) {
    mBus.onNext(event);
  }

  public Observable<Object> toObserverable() {
    return mBus;
  }
}
