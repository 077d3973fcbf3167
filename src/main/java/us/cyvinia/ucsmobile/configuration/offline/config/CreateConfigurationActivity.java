/*
 * Hosts the offline configuration screen. onCreate either asks the presenter to load an existing
 * configuration by id or shows the device list fragment. The presenter answers with
 * showConfigurationEdit and relays bus events to scrollToTop and scrollToPreviousY, which share
 * previousScrollY. createPresenter depends on injectDependencies having built the Dagger component
 * first, and onDestroy ends the presenter's bus subscription.
 */
package us.cyvinia.ucsmobile.configuration.offline.config;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.UcsMobileApplication;
import us.cyvinia.ucsmobile.base.view.BaseMvpActivity;
import us.cyvinia.ucsmobile.configuration.offline.DaggerOfflineConfigurationComponent;
import us.cyvinia.ucsmobile.configuration.offline.OfflineConfigurationComponent;
import us.cyvinia.ucsmobile.configuration.offline.device.OfflineDeviceListFragment;
import us.cyvinia.ucsmobile.configuration.offline.setting.OfflineSettingListFragmentBuilder;
import us.cyvinia.ucsmobile.configuration.offline.setting.edit.OfflineSettingFragment;
import us.cyvinia.ucsmobile.dagger.ContextModule;
import us.cyvinia.ucsmobile.model.device.Device;
import us.cyvinia.ucsmobile.persistance.Configuration;

public class CreateConfigurationActivity extends BaseMvpActivity<CreateConfigurationView, CreateConfigurationPresenter> implements CreateConfigurationView {

    /**
     * Assigned by CreateConfigurationActivity_ViewBinding from R.id.toolbar and set back to null
     * on unbind.
     */
    Toolbar mToolbar;

    NestedScrollView mOfflineNestedScrollView;

    /**
     * Together with isEditMode and configId, assigned from the launching Intent by
     * CreateConfigurationActivity$$IntentAdapter.
     */
    Device device;

    boolean isEditMode;

    int configId;

    private OfflineConfigurationComponent mOfflineConfigurationComponent;

    /**
     * Offset saved by scrollToTop and restored by scrollToPreviousY; it starts at 0, so restoring
     * before any save scrolls to the top.
     */
    private int previousScrollY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_configuration);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Any id of 0 or more loads a stored configuration for editing; a negative id such as -1
        // opens the device list so a new one can be started.
        if (configId > -1) {
            loadConfiguration(configId);
        } else {
            showDevices();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the presenter from receiving bus scroll events once this Activity is gone.
        presenter.clearSubscriptions();
    }

    private void loadConfiguration(int configId) {
        presenter.loadConfiguration(configId);
    }

    @Override
    public void showConfigurationEdit(Configuration configuration) {
        // Replaces whatever is in the container with the settings list for this device, passing
        // true and the configuration the presenter loaded.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.create_configuration_fragment_container,
                        new OfflineSettingListFragmentBuilder(device, true).configuration(configuration).build()).commit();
    }

    @Override
    public void scrollToTop() {
        // Read before scrolling so it can be restored later; a second call overwrites it, for
        // example with 0 if the view is already at the top.
        previousScrollY = mOfflineNestedScrollView.getScrollY();
        mOfflineNestedScrollView.smoothScrollTo(0, 0);
    }

    @Override
    public void scrollToPreviousY() {
        mOfflineNestedScrollView.smoothScrollTo(0, previousScrollY);
    }

    @Override
    public void onBackPressed() {
        OfflineSettingFragment fragment = (OfflineSettingFragment) getSupportFragmentManager()
                .findFragmentByTag("OfflineSettingFragment");

        if (fragment != null) {
            // Back is held only when the settings fragment has unsaved changes and isModule() is
            // false; the confirm dialog then decides what happens.
            if (fragment.isPendingChanges && !fragment.isModule()) {
                fragment.showConfirmDialog();
                return;
            }
        }
        super.onBackPressed();
    }

    private void showDevices() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.create_configuration_fragment_container,
                        new OfflineDeviceListFragment()).commit();
    }

    @Override
    public CreateConfigurationPresenter createPresenter() {
        return mOfflineConfigurationComponent.createConfigurationPresenter();
    }

    @Override
    protected void injectDependencies() {
        super.injectDependencies();

        // Combines the app-wide component with a ContextModule for this Activity; createPresenter
        // reads this field, so this must run first.
        mOfflineConfigurationComponent = DaggerOfflineConfigurationComponent.builder().appComponent(UcsMobileApplication.getAppComponents())
                .contextModule(new ContextModule(this)).build();
    }
}
