/*
 * Shows the settings of one TCD and lets the user turn it a quarter step at a time and flip its
 * channel order, then go back or on to channel settings. onCreate seeds currentRotation (0 to 3),
 * currentChannelOrder and currentGroups from the intent extras. initTcd, initArrowByRotation and
 * initArrowOrder redraw the image, where the order layout sits, and the order numbers and arrow
 * from those fields. The edits reach tcd only in onBackPressed, which sends them through the
 * presenter's bus, and in onChannelSettingTcdButtonClicked, which passes them on in an intent. In
 * between, the presenter calls updateTcdChannelAndGroups or updateTcdsAndGroups to refresh
 * channels and replace currentGroups.
 */
package us.cyvinia.ucsmobile.tcd.setting;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.UcsMobileApplication;
import us.cyvinia.ucsmobile.base.view.BaseMvpActivity;
import us.cyvinia.ucsmobile.model.tcd.Group;
import us.cyvinia.ucsmobile.model.tcd.Tcd;
import us.cyvinia.ucsmobile.pocketknife.PocketKnifeAppIntent;
import us.cyvinia.ucsmobile.tcd.DaggerTcdConfigurationComponent;
import us.cyvinia.ucsmobile.tcd.TcdConfigurationComponent;
import us.cyvinia.ucsmobile.utils.AnimationViewUtils;
import us.cyvinia.ucsmobile.utils.NumberUtils;

public class TcdSettingActivity 
        extends BaseMvpActivity<TcdSettingView, TcdSettingPresenter> 
        implements TcdSettingView {

    // Filled from the intent extras by TcdSettingActivity$$IntentAdapter
    Tcd tcd;
    List<Group> groups;
    /**
     * previousTcd and nextTcd may be null. updateTcdsAndGroups refreshes each one only when it is
     * set, and both are passed on unchanged to the presenter and to the channel setting intent.
     */
    Tcd previousTcd;
    Tcd nextTcd;

    // Bound by TcdSettingActivity_ViewBinding
    Toolbar mToolbar;
    ImageView mTcdSingleImageView;
    TextView mMiddleSingleTextView;
    TextView mTopRightSingleTextView;
    TextView mTcdSingleOrderHigherNumberTextView;
    TextView mTcdSingleOrderLowerNumberTextView;
    ImageView mTcdSingleOrderArrowImageView;
    /**
     * Holds the order numbers and arrow; initArrowByRotation moves it to the side of the image
     * that matches currentRotation.
     */
    RelativeLayout mTcdSingleChannelOrderLayout;

    /**
     * Read straight from the extras in onCreate rather than by the intent adapter.
     * Bundle.getBoolean gives false for a missing key, so the horizontal layout is the fallback.
     */
    private static final String EXTRA_IS_VERTICAL = "EXTRA_IS_VERTICAL";

    /**
     * Set in injectDependencies and read by createPresenter, so the component has to be built
     * before the presenter is requested.
     */
    private TcdConfigurationComponent mTcdConfigurationComponent;

    /**
     * It will save current rotation position after rotating TCD
     */
    private int currentRotation;

    /**
     * It will save current order of channels
     */
    private int currentChannelOrder;

    /**
     * It will save current groups
     */
    private List<Group> currentGroups;

    /**
     * tcd must already hold the bound extra here, because the title, the working fields and
     * initTcd all read it. mToolbar is used right after setContentView, so it must refer to the
     * toolbar of the layout just set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        boolean isVertical = extras.getBoolean(EXTRA_IS_VERTICAL);
        if (isVertical) {
            setContentView(R.layout.activity_tcd_setting_vertical);
        } else {
            setContentView(R.layout.activity_tcd_setting_horizontal);
        }
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title shows the 1-based position: topology position 0 gives "1". It is the
        // activity's title, so the toolbar that onRotateTcdButtonClicked attaches keeps it.
        setTitle(
                String.format(
                        getString(R.string.title_tcd),
                        (tcd.getTopologyPosition() + 1)));

        // Rotation and order are edited only in these fields. tcd keeps its original values until
        // onBackPressed or onChannelSettingTcdButtonClicked writes them back.
        currentRotation = tcd.getRotation();
        currentChannelOrder = tcd.getChannelOrder();
        // At first currentGroups is the same list object as groups; either update callback
        // replaces it with a newly built list.
        currentGroups = groups;

        initTcd();
    }

    /**
     * Ends the presenter's bus subscription so later events no longer reach this activity's
     * callbacks.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        presenter.clearSubscription();
    }

    @Override
    protected void injectDependencies() {
        super.injectDependencies();

        // The component is built on the application's app component, which must already exist when
        // this activity injects.
        mTcdConfigurationComponent = DaggerTcdConfigurationComponent.builder()
                .appComponent(UcsMobileApplication.getAppComponents())
                .build();
    }

    @Override
    public TcdSettingPresenter createPresenter() {
        return mTcdConfigurationComponent.tcdSettingPresenter();
    }

    /**
     * View is rotated when this method is called
     */
    private void initTcd() {
        // Daisy-chain positions 0 to 3 use the branch A image, colour and text, and positions 4 to
        // 7 use branch B. Each branch is numbered from 1: position 2 shows 3 with
        // branch_a_digit_number, and position 5 shows 2 (5 - 3) with branch_b_digit_number. From 8
        // up, the image and middle text stay as the layout has them.
        if (tcd.getDaisyChainPosition() < 8) {
            if (tcd.getDaisyChainPosition() < 4) {
                Glide.with(this)
                        .load(R.drawable.tcd_branch_a)
                        .apply(AnimationViewUtils.getDontAnimateOptions())
                        .into(mTcdSingleImageView);
                mMiddleSingleTextView.setTextColor(ContextCompat.getColor(this, R.color.tcdBranchA));
                mMiddleSingleTextView.setText(String.format(getString(R.string.branch_a_digit_number), tcd.getDaisyChainPosition()+1));
            } else {
                mMiddleSingleTextView.setTextColor(ContextCompat.getColor(this, R.color.tcdBranchB));
                mMiddleSingleTextView.setText(String.format(getString(R.string.branch_b_digit_number), tcd.getDaisyChainPosition() - 3));
                Glide.with(this)
                        .load(R.drawable.tcd_branch_b)
                        .apply(AnimationViewUtils.getDontAnimateOptions())
                        .into(mTcdSingleImageView);
            }
        }

        /** Init rotation and arrow; each choice is executed by rotation position **/
        switch (currentRotation) {
            // A negative View rotation turns counter-clockwise, so each step of currentRotation
            // adds a quarter turn that way. A value outside 0 to 3 leaves the image's rotation
            // unchanged.
            case 0:
                mTcdSingleImageView.setRotation(0f);
                break;

            case 1:
                mTcdSingleImageView.setRotation(-90f);
                break;

            case 2:
                mTcdSingleImageView.setRotation(-180f);
                break;

            case 3:
                mTcdSingleImageView.setRotation(-270f);
                break;
        }

        //Init arrow by rotation
        initArrowByRotation();

        //Init arrow by option order
        initArrowOrder();
    }

    /**
     * Fix position of arrow, when TCD is rotated
     */
    private void initArrowByRotation() {
        // Puts the order layout right of the image at rotation 0, above it at 1, left of it at 2
        // and below it at 3. Each case passes 0 for the other three relative rules to remove them,
        // because the params still carry the rules set for the previous rotation.
        RelativeLayout.LayoutParams channelOrderParams = (RelativeLayout.LayoutParams) mTcdSingleChannelOrderLayout.getLayoutParams();
        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) mTcdSingleImageView.getLayoutParams();

        switch (currentRotation) {
            case 0:
                imageParams.setMargins(0, 0, 0, 0);
                channelOrderParams.setMargins((int)getResources().getDimension(R.dimen.drawable_padding_small), 0, 0, 0);
                channelOrderParams.addRule(RelativeLayout.LEFT_OF, 0);
                channelOrderParams.addRule(RelativeLayout.RIGHT_OF, R.id.tcd_single_image_view);
                channelOrderParams.addRule(RelativeLayout.ABOVE, 0);
                channelOrderParams.addRule(RelativeLayout.BELOW, 0);
                break;

            case 1:
                channelOrderParams.addRule(RelativeLayout.LEFT_OF, 0);
                channelOrderParams.addRule(RelativeLayout.RIGHT_OF, 0);
                channelOrderParams.addRule(RelativeLayout.ABOVE, R.id.tcd_single_image_view);
                channelOrderParams.addRule(RelativeLayout.BELOW, 0);
                // At 1 the image gets the tcd_image_negative_margin_fix dimension as its top
                // margin, and at 3 as its bottom margin. Cases 0 and 2 reset image margins to zero
                // so that offset does not remain after the next turn.
                imageParams.setMargins(0, (int)getResources().getDimension(R.dimen.tcd_image_negative_margin_fix), 0, 0);
                break;

            case 2:
                imageParams.setMargins(0, 0, 0, 0);
                channelOrderParams.setMargins(
                        0, 0, (int)getResources().getDimension(R.dimen.drawable_padding_small), 0);
                channelOrderParams.addRule(RelativeLayout.RIGHT_OF, 0);
                channelOrderParams.addRule(RelativeLayout.LEFT_OF, R.id.tcd_single_image_view);
                channelOrderParams.addRule(RelativeLayout.ABOVE, 0);
                channelOrderParams.addRule(RelativeLayout.BELOW, 0);
                break;

            case 3:
                //set margins for TCD image to fix image position
                imageParams.setMargins(0, 0, 0, (int)getResources().getDimension(R.dimen.tcd_image_negative_margin_fix));
                channelOrderParams.addRule(RelativeLayout.LEFT_OF, 0);
                channelOrderParams.addRule(RelativeLayout.RIGHT_OF, 0);
                channelOrderParams.addRule(RelativeLayout.BELOW, R.id.tcd_single_image_view);
                channelOrderParams.addRule(RelativeLayout.ABOVE, 0);
                break;
            }

        // Setting the changed params back makes both views lay out again under the new rules.
        mTcdSingleChannelOrderLayout.setLayoutParams(channelOrderParams);
        mTcdSingleImageView.setLayoutParams(imageParams);
    }

    /**
     * Prepare proper arrow position
     */
    private void initArrowOrder() {
        // Rotations 0 and 1 count as up and 2 and 3 as down, and the display depends on both
        // direction and order. Up with order 0 puts getLowerNumber's value in the higher-number
        // view with the arrow at 0 degrees; down with order 0 puts getHigherNumber's value there
        // with the arrow at 180. Any order other than 0 takes the opposite texts and arrow. So a
        // turn from 1 to 2 flips the display even though currentChannelOrder stays the same.
        if (currentRotation == 0 || currentRotation == 1) {
            //up rotation - arrow up and prepare order text view
            if (currentChannelOrder == 0) {
                mTcdSingleOrderHigherNumberTextView.setText(String.format(
                        getString(R.string.digit_number),
                        NumberUtils.getLowerNumber(tcd.getTopologyPosition())));
                mTcdSingleOrderLowerNumberTextView.setText(String.format(getString(R.string.digit_number),
                        NumberUtils.getHigherNumber(tcd.getTopologyPosition())));
                mTcdSingleOrderArrowImageView.setRotation(0f);
            } else {
                mTcdSingleOrderHigherNumberTextView.setText(String.format(getString(R.string.digit_number),
                        NumberUtils.getHigherNumber(tcd.getTopologyPosition())));
                mTcdSingleOrderLowerNumberTextView.setText(String.format(getString(R.string.digit_number),
                        NumberUtils.getLowerNumber(tcd.getTopologyPosition())));
                mTcdSingleOrderArrowImageView.setRotation(180f);
            }
        } else {
            //down rotation - arrow down and prepare order text view
            if (currentChannelOrder == 0) {
                mTcdSingleOrderHigherNumberTextView.setText(String.format(
                        getString(R.string.digit_number),
                        NumberUtils.getHigherNumber(tcd.getTopologyPosition())));
                mTcdSingleOrderLowerNumberTextView.setText(String.format(
                        getString(R.string.digit_number),
                        NumberUtils.getLowerNumber(tcd.getTopologyPosition())));
                mTcdSingleOrderArrowImageView.setRotation(180f);
            } else {
                mTcdSingleOrderHigherNumberTextView.setText(String.format(
                        getString(R.string.digit_number),
                        NumberUtils.getLowerNumber(tcd.getTopologyPosition())));
                mTcdSingleOrderLowerNumberTextView.setText(String.format(
                        getString(R.string.digit_number),
                        NumberUtils.getHigherNumber(tcd.getTopologyPosition())));
                mTcdSingleOrderArrowImageView.setRotation(0f);
            }
        }
    }


    /**
     * Writes the edited rotation and order into tcd, then sends it, its neighbours and
     * currentGroups out through the presenter before the default back handling runs. This happens
     * on every back press, whether or not anything was changed.
     */
    @Override
    public void onBackPressed() {
        tcd.setRotation(currentRotation);
        tcd.setChannelOrder(currentChannelOrder);
        presenter.updateData(tcd, previousTcd, nextTcd, currentGroups);

        super.onBackPressed();
    }

    /**
     * Only the channels are taken from the received tcd, so the rotation and order edited here are
     * kept. currentGroups is rebuilt from new Group objects made from each received group's id and
     * channel ids; an empty list leaves it empty.
     */
    @Override
    public void updateTcdChannelAndGroups(Tcd tcd, List<Group> groups) {
        this.tcd.setChannels(tcd.getChannels());

        currentGroups = new ArrayList<>();
        for (Group group : groups) {
            currentGroups.add(new Group(group.getId(), group.getChannelIds()));
        }
    }

    @Override
    public void updateTcdsAndGroups(Tcd tcd, Tcd previousTcd, Tcd nextTcd,
                                    List<Group> groups) {
        //Update current TCD with received TCD object
        this.tcd.setChannels(tcd.getChannels());
        // A neighbour is refreshed from the received one only when this activity holds that
        // neighbour; otherwise the received neighbour is not read.
        if (this.previousTcd != null) this.previousTcd.setChannels(previousTcd.getChannels());
        if (this.nextTcd != null) this.nextTcd.setChannels(nextTcd.getChannels());

        currentGroups = new ArrayList<>();
        for (Group group : groups) {
            currentGroups.add(new Group(group.getId(), group.getChannelIds()));
        }
    }

    /**
     * The toolbar's up arrow goes through onBackPressed, so it publishes the edits exactly as the
     * back key does. Other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            //Back button
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The order of steps matters. initTcd draws the fresh layout at the old rotation, the image is
     * then animated a further -90 degrees over 150 ms from there, and only after that does
     * currentRotation advance and the order layout and arrow get redrawn. Example: from 3, initTcd
     * sets -270, the animation ends at -360, and currentRotation becomes 0, which draws as 0
     * degrees next time.
     */
    public void onRotateTcdButtonClicked() {
        //new content view, depends on orientation change
        // - when currentRotation == 0 or 2 - horizontal
        // - otherwise vertical content view
        if (currentRotation == 0 || currentRotation == 2) {
            setContentView(R.layout.activity_tcd_setting_horizontal);
        } else {
            setContentView(R.layout.activity_tcd_setting_vertical);
        }

        initTcd();

        // Make rotation animation
        mTcdSingleImageView.animate().rotationBy(-90f)
                .setDuration(150)
                .setInterpolator(new LinearInterpolator())
                .start();
        // Wrapping 3 back to 0 keeps currentRotation within 0 to 3, the only values the switch
        // statements handle.
        currentRotation = (currentRotation == 3) ? 0 : currentRotation + 1;
        initArrowByRotation();
        initArrowOrder();

        // The new content view brings a new toolbar, so it is set as the action bar again with the
        // up arrow enabled.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Toggles currentChannelOrder between 0 and 1 (any non-zero value goes to 0) and draws the
     * texts and arrow just as initArrowOrder would for the new order, so these branches must
     * change together with that method. Example: up rotation with order 0 becomes order 1, with
     * getHigherNumber's value in the higher-number view and the arrow at 180 degrees.
     */
    public void onSwitchChannelOrderTcdButtonClicked() {
        //arrow direction depends on currentRotation parameters
        // - if rotation = 0 or 1 - UP
        // - otherwise DOWN
        if (currentRotation != 0 && currentRotation != 1) {
            //down rotation - arrow down
            if (currentChannelOrder == 0) {
                mTcdSingleOrderHigherNumberTextView.setText(String.format(getString(R.string.digit_number),
                        NumberUtils.getLowerNumber(tcd.getTopologyPosition())));
                mTcdSingleOrderLowerNumberTextView.setText(String.format(getString(R.string.digit_number),
                        NumberUtils.getHigherNumber(tcd.getTopologyPosition())));
                mTcdSingleOrderArrowImageView.setRotation(0f);
                currentChannelOrder = 1;
            } else {
                mTcdSingleOrderHigherNumberTextView.setText(String.format(getString(R.string.digit_number),
                        NumberUtils.getHigherNumber(tcd.getTopologyPosition())));
                mTcdSingleOrderLowerNumberTextView.setText(String.format(getString(R.string.digit_number),
                        NumberUtils.getLowerNumber(tcd.getTopologyPosition())));
                mTcdSingleOrderArrowImageView.setRotation(180f);
                currentChannelOrder = 0;
            }
        } else {
            //up rotation - arrow up
            if (currentChannelOrder == 0) {
                mTcdSingleOrderHigherNumberTextView.setText(String.format(getString(R.string.digit_number),
                        NumberUtils.getHigherNumber(tcd.getTopologyPosition())));
                mTcdSingleOrderLowerNumberTextView.setText(String.format(getString(R.string.digit_number),
                        NumberUtils.getLowerNumber(tcd.getTopologyPosition())));
                mTcdSingleOrderArrowImageView.setRotation(180f);
                currentChannelOrder = 1;
            } else {
                mTcdSingleOrderHigherNumberTextView.setText(String.format(getString(R.string.digit_number),
                        NumberUtils.getLowerNumber(tcd.getTopologyPosition())));
                mTcdSingleOrderLowerNumberTextView.setText(String.format(getString(R.string.digit_number),
                        NumberUtils.getHigherNumber(tcd.getTopologyPosition())));
                mTcdSingleOrderArrowImageView.setRotation(0f);
                currentChannelOrder = 0;
            }
        }
    }

    /**
     * The edits are written into tcd first so the channel setting screen gets the TCD as it now
     * stands. currentGroups is sent rather than groups, so group updates already received are
     * carried on.
     */
    public void onChannelSettingTcdButtonClicked() {
        tcd.setRotation(currentRotation);
        tcd.setChannelOrder(currentChannelOrder);

        startActivity(new PocketKnifeAppIntent(this)
                .getChannelSettingIntent(currentGroups, tcd, previousTcd, nextTcd));
    }
}
