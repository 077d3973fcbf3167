/*
 * Shows the channel list for one TCD and hosts a FAB toolbar used to group channels. The TCD, its
 * groups and the previous and next TCDs come from intent extras and are handed to the list
 * fragment. The presenter, taken from a configuration component, relays edit-mode toggles and
 * group creation to the bus and calls back here to update the phase indicator or show errors. Edit
 * mode opens on the FAB click and closes on the done button or back press, each path adjusting the
 * list's bottom margin.
 */
package us.cyvinia.ucsmobile.tcd.channel;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.github.fafaldo.fabtoolbar.widget.FABToolbarLayout;

import java.util.List;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.UcsMobileApplication;
import us.cyvinia.ucsmobile.base.view.BaseMvpActivity;
import us.cyvinia.ucsmobile.model.event.GroupNotAllowedEvent;
import us.cyvinia.ucsmobile.model.tcd.Group;
import us.cyvinia.ucsmobile.model.tcd.Tcd;
import us.cyvinia.ucsmobile.tcd.DaggerTcdConfigurationComponent;
import us.cyvinia.ucsmobile.tcd.TcdConfigurationComponent;
import us.cyvinia.ucsmobile.tcd.channel.list.TcdChannelListFragmentBuilder;

public class TcdChannelActivity extends BaseMvpActivity<TcdChannelView, TcdChannelPresenter> implements TcdChannelView {
    /**
     * Filled from the intent extras by the intent adapter; onCreate dereferences tcd, so it must
     * be non-null by then.
     */
    Tcd tcd;
    List<Group> groups;
    Tcd previousTcd;
    Tcd nextTcd;

    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.tcd_channel_fragment_container) FrameLayout mTcdChannelFrameLayout;
    @BindView(R.id.fabtoolbar) FABToolbarLayout mFabToolbarLayout;
    @BindView(R.id.charge_phase_layout) LinearLayout mChargePhaseLayout;
    @BindView(R.id.charge_phase_image_view) ImageView mChargePhaseImageView;
    @BindView(R.id.charge_phase_text_view) TextView mChargePhaseTextView;
    @BindView(R.id.create_group_button) Button mCreateGroupButton;

    /**
     * Set in injectDependencies and read by createPresenter, so it must be built before the
     * presenter is requested.
     */
    private TcdConfigurationComponent mTcdConfigurationComponent;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tcd_channel);

        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Shows the topology position plus one, e.g. a stored position of 2 gives 3 in the title.
        String title = String.format(getString(R.string.title_tcd_handle_channels), tcd.getTopologyPosition() + 1);
        getSupportActionBar().setTitle(title);

        showChannels();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes the presenter from the bus so no callbacks arrive after the activity is
        // gone.
        presenter.clearSubscription();
    }

    @Override
    public void onBackPressed() {
        // While the toolbar is expanded, back closes edit mode instead of leaving the screen.
        if (mFabToolbarLayout.isToolbar()) {
            closeEditMode();
        } else {
            super.onBackPressed();
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.fabtoolbar_fab)
    public void onTabToolbarFabButtonClicked() {
        // The cast needs the container's parent to be a RelativeLayout; the bottom margin reserves
        // space below the list equal to the toolbar height.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTcdChannelFrameLayout.getLayoutParams();
        params.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.fabtoolbar_toolbar_height));
        mTcdChannelFrameLayout.setLayoutParams(params);

        presenter.enableEditMode();

        mFabToolbarLayout.show();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.create_group_button)
    public void onCreateGroupButtonClicked() {
        presenter.createGroup();
    }

    @Override
    public void restoreToolbar() {
        // Passing 0 hides the phase indicator and disables the create button.
        updateToolbarPhaseLayout(0);
    }

    @Override
    public void showGroupNotAllowedError(GroupNotAllowedEvent.GroupType groupType) {
        // BIPHASE picks the biphase message; every other group type falls back to the triphase
        // one.
        String message = getString((groupType == GroupNotAllowedEvent.GroupType.BIPHASE)
                ? R.string.message_biphase_group_not_allowed
                : R.string.message_triphase_group_not_allowed);

        Snackbar.make(mTcdChannelFrameLayout, message, Snackbar.LENGTH_LONG).show();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.done_group_creation_button)
    public void onDoneGroupCreationButtonClicked() {
        closeEditMode();
    }

    private void closeEditMode() {
        // Reverses the FAB click: the margin goes back to 0, edit mode is turned off on the bus,
        // the indicator is reset, and then the toolbar hides.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTcdChannelFrameLayout.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        mTcdChannelFrameLayout.setLayoutParams(params);

        presenter.disableEditMode();

        updateToolbarPhaseLayout(0);
        mFabToolbarLayout.hide();
    }

    private void showChannels() {
        // Uses replace rather than add, so a repeated call swaps out any fragment already in the
        // container instead of stacking a second one.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.tcd_channel_fragment_container,
                        new TcdChannelListFragmentBuilder(groups, tcd)
                                .previousTcd(previousTcd)
                                .nextTcd(nextTcd)
                                .build())
                .commit();
    }

    @Override
    public TcdChannelPresenter createPresenter() {
        return mTcdConfigurationComponent.tcdChannelPresenter();
    }

    @Override
    protected void injectDependencies() {
        super.injectDependencies();
        mTcdConfigurationComponent = DaggerTcdConfigurationComponent.builder()
                .appComponent(UcsMobileApplication.getAppComponents())
                .build();
    }

    @Override
    public void updateToolbarPhaseLayout(int channelQuantity) {
        // Any positive count enables the button at full opacity; 0 or less disables it and dims it
        // to half.
        mCreateGroupButton.setEnabled(channelQuantity > 0);
        mCreateGroupButton.setAlpha(channelQuantity > 0 ? 1.0f : 0.5f);

        // 0 hides the indicator; 1, 2 and 3 show the mono-, bi- or triphase image and label. Any
        // other value, e.g. 4, changes nothing here, so the indicator keeps what it showed before
        // while the button stays enabled.
        switch (channelQuantity) {
            case 0:
                mChargePhaseLayout.setVisibility(View.GONE);
                break;
            case 1:
                mChargePhaseLayout.setVisibility(View.VISIBLE);
                Glide.with(this).load(R.drawable.tcd_group_monophase).into(mChargePhaseImageView);
                mChargePhaseTextView.setText(getString(R.string.label_monophase));
                break;
            case 2:
                mChargePhaseLayout.setVisibility(View.VISIBLE);
                Glide.with(this).load(R.drawable.tcd_group_biphase).into(mChargePhaseImageView);
                mChargePhaseTextView.setText(getString(R.string.label_biphase));
                break;
            case 3:
                mChargePhaseLayout.setVisibility(View.VISIBLE);
                Glide.with(this).load(R.drawable.tcd_group_triphase).into(mChargePhaseImageView);
                mChargePhaseTextView.setText(getString(R.string.label_triphase));
                break;
        }
    }
}
