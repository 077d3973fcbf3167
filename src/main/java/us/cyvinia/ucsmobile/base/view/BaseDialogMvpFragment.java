/*
 * Gives a dialog fragment the same MVP wiring as the Mosby fragments. Each lifecycle callback runs
 * the platform step first and then forwards to one FragmentMvpDelegateImpl, which creates and
 * attaches the presenter through the callback methods here. Subclasses supply the layout and the
 * presenter, and may override injectDependencies, which runs after the fragment arguments are
 * filled and before the delegate's onCreate.
 */
package us.cyvinia.ucsmobile.base.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hannesdorfmann.fragmentargs.FragmentArgs;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;
import com.hannesdorfmann.mosby.mvp.delegate.BaseMvpDelegateCallback;
import com.hannesdorfmann.mosby.mvp.delegate.FragmentMvpDelegate;
import com.hannesdorfmann.mosby.mvp.delegate.FragmentMvpDelegateImpl;

/**
 * BaseMvpFragment as a dialog: Mosby's fragment delegate runs the presenter's life cycle.
 */
public abstract class BaseDialogMvpFragment<V extends MvpView, P extends MvpPresenter<V>>
    extends AppCompatDialogFragment implements BaseMvpDelegateCallback<V, P>, MvpView {
  protected P presenter;
  private FragmentMvpDelegate<V, P> mMvpDelegate;
  private Unbinder mUnbinder;

  @LayoutRes protected abstract int getLayoutRes();

  protected void injectDependencies() {
  }

  public abstract P createPresenter();

  /**
   * Created on first use, whichever lifecycle callback comes first, and then kept for the
   * fragment's life.
   */
  private FragmentMvpDelegate<V, P> getMvpDelegate() {
    if (mMvpDelegate == null) {
      mMvpDelegate = new FragmentMvpDelegateImpl<>(this);
    }
    return mMvpDelegate;
  }

  @Override public P getPresenter() {
    return presenter;
  }

  @Override public void setPresenter(P presenter) {
    this.presenter = presenter;
  }

  /**
   * Unchecked cast: the subclass must itself implement V for the presenter to receive a usable
   * view.
   */
  @SuppressWarnings("unchecked") @Override public V getMvpView() {
    return (V) this;
  }

  @Override public boolean isRetainInstance() {
    return getRetainInstance();
  }

  @Override public boolean shouldInstanceBeRetained() {
    return false;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    FragmentArgs.inject(this);
    injectDependencies();
    super.onCreate(savedInstanceState);
    getMvpDelegate().onCreate(savedInstanceState);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(getLayoutRes(), container, false);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    // Views are bound before the delegate runs, so the presenter it attaches finds the bound
    // fields already set.
    mUnbinder = ButterKnife.bind(this, view);
    super.onViewCreated(view, savedInstanceState);
    getMvpDelegate().onViewCreated(view, savedInstanceState);
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    getMvpDelegate().onDestroyView();
    // mUnbinder is set only in onViewCreated, so this assumes a view was created. The bindings are
    // cleared only after the delegate's own teardown has run.
    mUnbinder.unbind();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    getMvpDelegate().onDestroy();
  }

  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);
    getMvpDelegate().onAttach(activity);
  }

  @Override public void onDetach() {
    super.onDetach();
    getMvpDelegate().onDetach();
  }
}
