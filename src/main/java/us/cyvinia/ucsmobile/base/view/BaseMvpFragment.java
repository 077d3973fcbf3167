/*
 * Shared base for Mosby MVP fragments: the subclass supplies the layout resource and the
 * presenter. The lifecycle overrides only add argument injection, the injectDependencies hook,
 * inflation and view binding around the Mosby steps.
 */
package us.cyvinia.ucsmobile.base.view;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hannesdorfmann.fragmentargs.FragmentArgs;
import com.hannesdorfmann.mosby.mvp.MvpFragment;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;

/**
 * Fills the fragment arguments and calls injectDependencies() before Mosby creates the presenter
 * in onViewCreated; the views are bound before the presenter attaches.
 */
public abstract class BaseMvpFragment<V extends MvpView, P extends MvpPresenter<V>>
    extends MvpFragment<V, P> {
  private Unbinder mUnbinder;

  @LayoutRes protected abstract int getLayoutRes();

  protected void injectDependencies() {
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    FragmentArgs.inject(this);
    injectDependencies();
    // Both injection steps come before super.onCreate, so injected fields are set before any Mosby
    // step reads them.
    super.onCreate(savedInstanceState);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    return inflater.inflate(getLayoutRes(), container, false);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    mUnbinder = ButterKnife.bind(this, view);
    super.onViewCreated(view, savedInstanceState);
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Clears the bound view fields once the view is gone.
    mUnbinder.unbind();
  }
}
