/*
 * Lifecycle wiring on Mosby's MvpActivity for a given view and presenter type: dependencies are
 * injected before super.onCreate, Icepick state is restored after it and saved in the one-argument
 * onSaveInstanceState, and ButterKnife views and PocketKnife extras are bound in onContentChanged.
 */
package us.cyvinia.ucsmobile.base.view;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.hannesdorfmann.mosby.mvp.MvpActivity;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;

import icepick.Icepick;

import pocketknife.PocketKnife;

public abstract class BaseMvpActivity<V extends MvpView, P extends MvpPresenter<V>>
    extends MvpActivity<V, P> {
  @Override protected void onCreate(Bundle savedInstanceState) {
    injectDependencies();
    super.onCreate(savedInstanceState);
    //Should be inside every BaseActivity
    Icepick.restoreInstanceState(this, savedInstanceState);

  }

  protected void injectDependencies() {
  }

  @Override public void onContentChanged() {
    super.onContentChanged();
    ButterKnife.bind(this);
    PocketKnife.bindExtras(this);
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    Icepick.saveInstanceState(this, outState);
  }
}
