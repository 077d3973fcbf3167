/*
 * Hosts the TCD configuration flow. On first creation it shows the layout fragment, or, when the
 * passed Configuration already has TCDs, asks the presenter to load them and later receives
 * showTcds to display the branch fragment. A step header above the fragment tracks branch A,
 * branch B, topology and completion through mBranchSelectorStep. Back presses in the branch
 * fragment, configuration updates and the TCD setting screen are routed through here. The
 * presenter comes from a per-activity Dagger component built in injectDependencies.
 */
package us.cyvinia.ucsmobile.tcd;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.List;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.UcsMobileApplication;
import us.cyvinia.ucsmobile.base.view.BaseMvpActivity;
import us.cyvinia.ucsmobile.model.tcd.Group;
import us.cyvinia.ucsmobile.model.tcd.Tcd;
import us.cyvinia.ucsmobile.persistance.Configuration;
import us.cyvinia.ucsmobile.pocketknife.PocketKnifeAppIntent;
import us.cyvinia.ucsmobile.tcd.branch.TcdBranchFragment;
import us.cyvinia.ucsmobile.tcd.branch.TcdBranchFragmentBuilder;
import us.cyvinia.ucsmobile.tcd.layout.TcdLayoutFragmentBuilder;
import us.cyvinia.ucsmobile.utils.AnimationViewUtils;
import us.cyvinia.ucsmobile.utils.NumberUtils;

public class TcdConfigurationActivity extends BaseMvpActivity<TcdConfigurationView, TcdConfigurationPresenter>
    implements TcdConfigurationView {

  /**
   * View fields are assigned by TcdConfigurationActivity_ViewBinding, so they stay package-visible
   * and non-final.
   */
  Toolbar mToolbar;
  RelativeLayout mBranchRelativeLayout;
  RelativeLayout mCompletedBranchRelativeLayout;
  RelativeLayout mUncompletedBranchRelativeLayout;
  TextView mBranchATextView;
  TextView mBranchBTextView;
  TextView mTopologyTextView;
  ImageView mBranchStepImageView;
  NestedScrollView mTcdConfigurationScrollView;
  /**
   * The code treats null as no existing configuration and passes configuration == null as a flag
   * to both fragment builders.
   */
  Configuration configuration;
  private TcdConfigurationComponent mTcdConfigurationComponent;
  /**
   * Header step: 0 is branch A, 1 is branch B, 2 is topology and 3 is completed.
   * handleBranchSelectorStep maps the step to views.
   */
  private int mBranchSelectorStep;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_tcd_configuration);
    setSupportActionBar(mToolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    // Runs only on first creation. After recreation the fragment manager restores the fragment
    // already shown, so it is not replaced again.
    if (savedInstanceState == null) {
      // The short-circuit keeps a null configuration away from areTcdsConfigured and sends it
      // straight to the layout fragment.
      if (configuration == null || !presenter.areTcdsConfigured(configuration)) {
        showTcdLayouts();
      } else {
        presenter.loadTcdsFromConfig(configuration);
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Lets the presenter drop its subscription when the activity goes away.
    presenter.clearSubscription();
  }

  @Override
  public void onBackPressed() {
    // The tag matches the one set in showTcds, so this finds the branch fragment only while the
    // fragment manager holds it.
    TcdBranchFragment tcdBranchFragment = (TcdBranchFragment) getSupportFragmentManager()
        .findFragmentByTag("TcdBranchFragment");
    if (tcdBranchFragment != null) {
      // While the branch fragment is present it consumes back, either with a close confirmation or
      // with its own in-fragment navigation. Default back handling runs only when the fragment is
      // absent.
      if (tcdBranchFragment.shouldGoToLayoutFragment()) {
        tcdBranchFragment.showConfirmTcdCloseDialog();
      } else {
        tcdBranchFragment.handleBackInteraction();
      }
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public TcdConfigurationPresenter createPresenter() {
    // Needs mTcdConfigurationComponent, so injectDependencies must have run first; otherwise this
    // throws NullPointerException.
    return mTcdConfigurationComponent.presenter();
  }

  @Override
  protected void injectDependencies() {
    super.injectDependencies();
    // No appModule is set, so the builder creates a default AppModule. The application's
    // AppComponent is required.
    mTcdConfigurationComponent = DaggerTcdConfigurationComponent.builder().appComponent(
        UcsMobileApplication.getAppComponents()).build();
  }

  @Override
  public void showTcdLayouts() {
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.tcd_config_fragment_container,
            new TcdLayoutFragmentBuilder(configuration == null).build())
        .commit();
  }

  @Override
  public void showTcds(List<Tcd> tcds, List<Group> groups, boolean hasTopology, boolean isEditing,
      int selectedPattern) {
    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    TcdBranchFragmentBuilder tcdBranchFragment;
    // The count per line comes from NumberUtils and the total comes from tcds.size().
    // configuration == null again marks that there is no existing configuration.
    tcdBranchFragment =
        new TcdBranchFragmentBuilder(isEditing, true, configuration == null, hasTopology, selectedPattern,
            NumberUtils.getNumberPerLine(tcds), tcds.size());

    // The tag "TcdBranchFragment" is the one onBackPressed looks up.
    fragmentTransaction.replace(R.id.tcd_config_fragment_container,
        tcdBranchFragment.tcds(tcds).groups(groups).build(), "TcdBranchFragment").commit();
  }

  @Override
  public void showBranchSelector() {
    // Always restarts the header at step 0 before making it visible.
    mBranchSelectorStep = 0;
    handleBranchSelectorStep();
    mBranchRelativeLayout.setVisibility(View.VISIBLE);
  }

  @Override
  public void hideBranchSelector() {
    mBranchRelativeLayout.setVisibility(View.GONE);
  }

  @Override
  public void nextStepBranchSelector() {
    // There is no bounds check here. A step outside 0 to 3 matches no case in
    // handleBranchSelectorStep and leaves the header as it was.
    mBranchSelectorStep++;
    handleBranchSelectorStep();
  }

  @Override
  public void previousStepBranchSelector() {
    mBranchSelectorStep--;
    handleBranchSelectorStep();
  }

  @Override
  public void launchTcdSetting(Tcd currentTcd,
      RelativeLayout tcdBranchLayout,
      Tcd firstAdjacentTcd,
      Tcd secondAdjacentTcd,
      List<Group> groups) {
    int sdkVersion = Build.VERSION.SDK_INT;
    // Rotation 0 or 2 counts as horizontal. For example, rotation 1 or 3 gives false.
    boolean isSwipableHorizontally =
        currentTcd.getRotation() == 0 || currentTcd.getRotation() == 2;

    startActivity(
        new PocketKnifeAppIntent(TcdConfigurationActivity.this).getTcdSettingIntent(
            isSwipableHorizontally, groups, currentTcd, firstAdjacentTcd, secondAdjacentTcd));
  }

  @Override
  public void updateConfig(List<Tcd> tcds, List<Group> groups, boolean hasTopology,
      boolean saveInCache, int branchNumber) {
    // Passes the activity's configuration along so the presenter works against the configuration
    // this screen was opened with.
    presenter.updateConfig(tcds, groups, hasTopology, saveInCache, branchNumber, configuration);
  }

  @Override
  public void updatedConfigWithTcd() {
    finish();
  }

  /**
   * Each of steps 0 to 2 greys two labels, colors the active one and loads its header image. Step
   * 3 only swaps to the completed layout and leaves the labels and image as they were.
   */
  private void handleBranchSelectorStep() {
    switch (mBranchSelectorStep) {
      case 0:
        mCompletedBranchRelativeLayout.setVisibility(View.GONE);
        mUncompletedBranchRelativeLayout.setVisibility(View.VISIBLE);

        mBranchATextView.setTextColor(
            ContextCompat.getColor(TcdConfigurationActivity.this, R.color.tcdBranchA));
        mBranchBTextView.setTextColor(
            ContextCompat.getColor(TcdConfigurationActivity.this, R.color.greyTextColor));
        mTopologyTextView.setTextColor(
            ContextCompat.getColor(TcdConfigurationActivity.this, R.color.greyTextColor));
        RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(TcdConfigurationActivity.this)
            .load(R.drawable.branch_header_step_1);
        // Step 0 loads without animation. Later steps use the previous step's image as the
        // placeholder, so the header keeps showing an image while the next one loads.
        drawableRequestBuilder.apply(AnimationViewUtils.getDontAnimateOptions())
            .into(mBranchStepImageView);
        break;
      case 1:
        mCompletedBranchRelativeLayout.setVisibility(View.GONE);
        mUncompletedBranchRelativeLayout.setVisibility(View.VISIBLE);

        mBranchATextView.setTextColor(
            ContextCompat.getColor(TcdConfigurationActivity.this, R.color.greyTextColor));
        mBranchBTextView.setTextColor(
            ContextCompat.getColor(TcdConfigurationActivity.this, R.color.tcdBranchB));
        mTopologyTextView.setTextColor(
            ContextCompat.getColor(TcdConfigurationActivity.this, R.color.greyTextColor));
        RequestBuilder<Drawable> drawableRequestBuilder1 =
            Glide.with(TcdConfigurationActivity.this).load(R.drawable.branch_header_step_2);
        drawableRequestBuilder1.apply(
            AnimationViewUtils.getPlaceholderOptions(R.drawable.branch_header_step_1, false))
            .into(mBranchStepImageView);
        break;
      case 2:
        mCompletedBranchRelativeLayout.setVisibility(View.GONE);
        mUncompletedBranchRelativeLayout.setVisibility(View.VISIBLE);

        mBranchATextView.setTextColor(
            ContextCompat.getColor(TcdConfigurationActivity.this, R.color.greyTextColor));
        mBranchBTextView.setTextColor(
            ContextCompat.getColor(TcdConfigurationActivity.this, R.color.greyTextColor));
        mTopologyTextView.setTextColor(
            ContextCompat.getColor(TcdConfigurationActivity.this, R.color.tcdTopology));
        RequestBuilder<Drawable> drawableRequestBuilder2 =
            Glide.with(TcdConfigurationActivity.this).load(R.drawable.branch_header_step_3);
        drawableRequestBuilder2.apply(
            AnimationViewUtils.getPlaceholderOptions(R.drawable.branch_header_step_2, false))
            .into(mBranchStepImageView);
        break;
      case 3:
        mCompletedBranchRelativeLayout.setVisibility(View.VISIBLE);
        mUncompletedBranchRelativeLayout.setVisibility(View.GONE);
        break;
    }
  }
}
