/*
 * Hosts the OptoProg configuration screen: a toolbar with an up button, plus a container for a
 * step-list fragment. When shouldShowStepList is true, onCreate calls loadSteps, which reads
 * optoprog/optoprog_steps.json from the assets and passes the text to the presenter. The presenter
 * then calls back showSteps or showError. The presenter comes from a ConfigurationComponent built
 * in injectDependencies.
 */
package us.cyvinia.ucsmobile.configuration.optoprogconfig;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;

import java.util.List;

import pocketknife.BindExtra;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.UcsMobileApplication;
import us.cyvinia.ucsmobile.base.presenter.BaseBTPresenter;
import us.cyvinia.ucsmobile.base.view.BaseMvpActivity;
import us.cyvinia.ucsmobile.configuration.optoprogconfig.step.OptoProgStepListFragmentBuilder;
import us.cyvinia.ucsmobile.model.step.SceneStep;
import us.cyvinia.ucsmobile.pocketknife.PocketKnifeAppIntent;
import us.cyvinia.ucsmobile.utils.GsonUtils;

public class OptoProgConfigurationActivity extends BaseMvpActivity<OptoProgConfigurationView,
        OptoProgConfigurationPresenter> implements OptoProgConfigurationView {

    private ConfigurationComponent mConfigurationComponent;
    @BindExtra("EXTRA_SHOULD_SHOW_STEP_LIST")
    boolean shouldShowStepList;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_optoprog_configuration);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (shouldShowStepList)
            loadSteps();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK moves on to the Bluetooth connect screen; any other
        // result is ignored.
        if (requestCode == 1 && resultCode == RESULT_OK)
            startActivity(new PocketKnifeAppIntent(this).getBTConnectIntent(BaseBTPresenter.ConnectionType.BLUETOOTH));
    }

    @Override
    public void showError() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void showSteps(List<SceneStep> steps) {
        // replace removes any fragment already in the container, so only the newest step list is
        // shown.
        getSupportFragmentManager().beginTransaction().replace(R.id.configuration_fragment_container, new OptoProgStepListFragmentBuilder(steps).build()).commit();
    }

    @Override
    public void loadSteps() {
        presenter.getSteps(GsonUtils.getJsonFile(getAssets(), "optoprog/optoprog_steps.json"));
    }

    @Override
    public OptoProgConfigurationPresenter createPresenter() {
        // Relies on injectDependencies having set mConfigurationComponent first; otherwise this
        // throws NullPointerException.
        return mConfigurationComponent.presenter();
    }

    @Override
    protected void injectDependencies() {
        super.injectDependencies();
        // Each activity instance builds its own component, so Singleton-scoped objects are shared
        // only within this instance.
        mConfigurationComponent = DaggerConfigurationComponent.builder().appComponent(UcsMobileApplication.getAppComponents()).build();
    }
}
