/*
 * Hosts the offline configuration screens. It builds an OfflineConfigurationComponent while
 * injecting dependencies, creates its presenter from that component, and puts a
 * ConfigurationListFragment in its container on first creation. The floating button opens the
 * create-configuration screen. Back is intercepted while a tagged OfflineSettingFragment holds
 * pending changes.
 */
package us.cyvinia.ucsmobile.configuration.offline;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.UcsMobileApplication;
import us.cyvinia.ucsmobile.base.view.BaseMvpActivity;
import us.cyvinia.ucsmobile.configuration.offline.config.list.ConfigurationListFragment;
import us.cyvinia.ucsmobile.configuration.offline.setting.edit.OfflineSettingFragment;
import us.cyvinia.ucsmobile.dagger.ContextModule;
import us.cyvinia.ucsmobile.model.device.Device;
import us.cyvinia.ucsmobile.pocketknife.PocketKnifeAppIntent;

public class OfflineConfigurationActivity
    extends BaseMvpActivity<OfflineConfigurationView, OfflineConfigurationPresenter>
    implements OfflineConfigurationView {

  @BindView(R.id.toolbar) Toolbar mToolbar;
  @BindView(R.id.configuration_add_button) FloatingActionButton mConfigurationAddButton;

  /**
   * Null until injectDependencies runs. createPresenter dereferences it, so injectDependencies
   * must have been called first.
   */
  private OfflineConfigurationComponent mOfflineConfigurationComponent;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_offline_configuration);

    setSupportActionBar(mToolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    // A non-null bundle means the fragment manager restores the earlier fragments, so the list is
    // not added again.
    if (savedInstanceState == null) {
      showConfigurations();
    }
  }

  @Override public void onBackPressed() {
    OfflineSettingFragment settingFragment =
        (OfflineSettingFragment) getSupportFragmentManager().findFragmentByTag("OfflineSettingFragment");
    // The setting fragment is found by the tag "OfflineSettingFragment". If it was added under
    // another tag, or has no pending changes, Back behaves normally.
    if (settingFragment != null && settingFragment.isPendingChanges) {
      settingFragment.showConfirmDialog();
    } else {
      super.onBackPressed();
    }
  }

  /**
   * Opens the create-configuration screen through PocketKnifeAppIntent, building the intent from a
   * Device plus false and -1 arguments.
   */
  @OnClick(R.id.configuration_add_button) public void onConfigurationAddButtonClicked() {
    PocketKnifeAppIntent pocketKnifeAppIntent = new PocketKnifeAppIntent(OfflineConfigurationActivity.this);
    Intent createConfigurationIntent =
        pocketKnifeAppIntent.getCreateConfigurationIntent(new Device("Fake", "Fake", -1), false, -1);
    startActivity(createConfigurationIntent);
  }

  @Override public void showError() {

  }

  /**
   * replace() discards whatever fragment the container holds. onCreate calls this only on first
   * creation, so a recreated activity keeps its restored fragment.
   */
  private void showConfigurations() {
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.offline_fragment_container, new ConfigurationListFragment())
        .commit();
  }

  @Override public OfflineConfigurationPresenter createPresenter() {
    return mOfflineConfigurationComponent.presenter();
  }

  @Override protected void injectDependencies() {
    super.injectDependencies();

    // Each run builds a new component, and with it new scoped services. contextModule and
    // appComponent are both set because build() rejects either one when it is missing.
    mOfflineConfigurationComponent = DaggerOfflineConfigurationComponent.builder()
        .appComponent(UcsMobileApplication.getAppComponents())
        .contextModule(new ContextModule(this))
        .build();
  }
}
