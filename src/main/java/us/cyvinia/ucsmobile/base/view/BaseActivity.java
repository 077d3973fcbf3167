/*
 * Base activity for screens without a presenter: it runs the injectDependencies hook before the
 * framework's onCreate, restores Icepick state after it, binds ButterKnife views and PocketKnife
 * extras on each content change, and saves Icepick state in the persistable-bundle
 * onSaveInstanceState overload.
 */
package us.cyvinia.ucsmobile.base.view;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import icepick.Icepick;

import pocketknife.PocketKnife;

public class BaseActivity extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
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

  @Override public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    super.onSaveInstanceState(outState, outPersistentState);
    Icepick.saveInstanceState(this, outState);
  }
}
