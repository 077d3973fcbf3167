/*
 * Shows a list of Tcd items in a RecyclerView and takes the user through a stepped selection. In
 * BRANCH_A and then BRANCH_B, tapping an unassigned item gives it a daisy-chain position from one
 * shared counter; in TOPOLOGY, a tap gives a topology position from a second counter. The current
 * TcdBranchStep, set from outside, decides how each item is drawn and what its tap does; COMPLETED
 * shows the final labels and the channel-order arrow and passes taps on to the listener. Each
 * item's rotation picks both the inflated layout and where the channel-order box sits beside the
 * image. Taps and the update methods change the Tcd objects in place, and the Listener hears of
 * each tap.
 */
package us.cyvinia.ucsmobile.tcd.branch;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;

import java.util.List;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.model.tcd.Tcd;
import us.cyvinia.ucsmobile.utils.AnimationViewUtils;
import us.cyvinia.ucsmobile.utils.NumberUtils;

public class TcdBranchAdapter extends RecyclerView.Adapter<TcdBranchAdapter.ViewHolder> {

    private Context mContext;
    private Listener mListener;
    private List<Tcd> tcds;
    /**
     * Set to the same list object as tcds in the constructor; setTcds replaces only tcds.
     */
    private List<Tcd> initialTcds;
    private boolean vertical;

    /**
     * Next daisy-chain position to hand out. Values 0 to 3 are branch A and anything above is
     * branch B, as the label arithmetic in onBindViewHolder shows. Both branch steps share it, so
     * branch B carries on from where branch A stopped.
     */
    private int currentDaisyChainPosition;
    /**
     * Next topology position to hand out in the TOPOLOGY step; it goes up by one after each
     * assignment.
     */
    private int currentTopologyPosition;
    private TcdBranchStep currentBranchStep;

    public TcdBranchAdapter(Context context, boolean vertical, List<Tcd> tcds, boolean readOnly, Listener listener) {
        mContext = context;
        this.vertical = vertical;
        this.tcds = tcds;
        this.initialTcds = tcds;
        mListener = listener;
        currentDaisyChainPosition = 0;
        currentTopologyPosition = 0;
        // A read-only adapter starts in COMPLETED, so items show their final labels and taps go to
        // onTcdClicked; otherwise selection begins with branch A.
        currentBranchStep = readOnly ? TcdBranchStep.COMPLETED : TcdBranchStep.BRANCH_A;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // viewType is rotation % 2, so rotations 0 and 2 get the vertical-arrow layout and
        // rotations 1 and 3 the horizontal one. The vertical flag only chooses between the plain
        // and the grid_horizontal variant of each.
        if (vertical) {
            return new ViewHolder(LayoutInflater.from(mContext)
                    .inflate(viewType == 0 ? R.layout.item_tcd_arrow_vertical : R.layout.item_tcd_arrow_horizontal, parent, false));
        } else {
            return new ViewHolder(LayoutInflater.from(mContext)
                    .inflate(
                            viewType == 0
                                    ? R.layout.item_tcd_arrow_vertical_grid_horizontal
                                    : R.layout.item_tcd_arrow_horizontal_grid_horizontal, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Tcd tcd = tcds.get(position);
        // These params are edited in place and set back after the switch. Holders are recycled, so
        // each case clears the rules the other cases add (addRule with 0 clears a rule). Otherwise
        // a holder last used for rotation 2 would keep LEFT_OF next to a new RIGHT_OF.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.tcdChannelOrderLayout.getLayoutParams();

        switch (tcd.getRotation()) {
            case 0:
                holder.tcdImageView.setRotation(0);
                layoutParams
                        .setMargins(
                                (int) mContext.getResources()
                                        .getDimension(R.dimen.drawable_padding_small),
                                0,
                                0,
                                0
                        );
                layoutParams.addRule(RelativeLayout.LEFT_OF, 0);
                layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.tcd_image_view);
                break;
            // Mirror of case 0: the image is turned upside down and the order box moves to its
            // left, with the margin on the box's right side.
            case 2:
                holder.tcdImageView.setRotation(-180);
                layoutParams
                        .setMargins(
                                0,
                                0,
                                (int) mContext.getResources()
                                        .getDimension(R.dimen.drawable_padding_small),
                                0
                        );
                layoutParams.addRule(RelativeLayout.RIGHT_OF, 0);
                layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.tcd_image_view);
                break;
            // Odd rotations put the box at the top (1) or bottom (3) of the parent instead of
            // beside the image, so both side rules and the opposite alignment are cleared.
            case 1:
                holder.tcdImageView.setRotation(-90);
                layoutParams.addRule(RelativeLayout.LEFT_OF, 0);
                layoutParams.addRule(RelativeLayout.RIGHT_OF, 0);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                break;
            case 3:
                holder.tcdImageView.setRotation(-270);
                layoutParams.addRule(RelativeLayout.LEFT_OF, 0);
                layoutParams.addRule(RelativeLayout.RIGHT_OF, 0);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
            // Any other rotation leaves whatever rules the recycled params already held.
            default:
                break;
        }
        holder.tcdChannelOrderLayout.setLayoutParams(layoutParams);

        switch (currentBranchStep) {
            case BRANCH_A:
                // Texts are cleared and the order box hidden because a recycled holder may still
                // show another item's values.
                holder.tcdOrderHigherNumberTextView.setText(null);
                holder.tcdOrderLowerNumberTextView.setText(null);
                holder.topRightTcdText.setText(null);
                holder.tcdChannelOrderLayout.setVisibility(View.GONE);

                holder.middleTcdText.setTextColor(ContextCompat.getColor(mContext, R.color.tcdBranchA));

                Glide
                        .with(mContext)
                        .load(R.drawable.tcd_not_selected)
                        .apply(AnimationViewUtils.getDontAnimateOptions())
                        .into(holder.tcdImageView);

                Glide
                        .with(mContext)
                        .load(R.drawable.tcd_not_selected)
                        .apply(AnimationViewUtils.getDontAnimateOptions())
                        .into(holder.tcdImageView);

                // a position of 8 means the TCD has not been assigned yet
                if (tcd.getDaisyChainPosition() == 8) {
                    holder.middleTcdText.setText(null);
                }

                holder.tcdItemRelativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap reads the position from tcd again, so a later tap on an item
                        // that has since been given a position goes to onAlreadySelectedTcd.
                        if (tcd.getDaisyChainPosition() == 8) {
                            // The listener is called before the position changes, and even when
                            // all four branch A slots are taken, so it sees the item still at 8.
                            mListener.onNotifyTcdStatusChanged(tcd);

                            // Branch A takes at most four items, using counter values 0 to 3.
                            if (currentDaisyChainPosition < 4) {
                                Glide
                                        .with(mContext)
                                        .load(R.drawable.tcd_branch_a)
                                        .apply(AnimationViewUtils.getDontAnimateOptions())
                                        .into(holder.tcdImageView);

                                // Post-increment: with the counter at 0, the item gets position 0,
                                // the counter becomes 1 and the label shows 1. Labels therefore
                                // run 1 to 4 for positions 0 to 3.
                                tcd.setDaisyChainPosition(currentDaisyChainPosition++);

                                holder.middleTcdText.setText(String.format(
                                        mContext.getString(R.string.branch_a_digit_number),
                                        currentDaisyChainPosition
                                ));
                            }
                        } else {
                            mListener.onAlreadySelectedTcd();
                        }
                    }
                });

                break;
            case BRANCH_B:
                holder.tcdOrderHigherNumberTextView.setText(null);
                holder.tcdOrderLowerNumberTextView.setText(null);
                holder.topRightTcdText.setText(null);
                holder.tcdChannelOrderLayout.setVisibility(View.GONE);

                // Disabled items lose any click listener left by a recycled holder. They get a
                // grey label numbered the branch A way, position + 1, so position 2 shows 3.
                if (tcd.isDisabled()) {
                    holder.tcdItemRelativeLayout.setOnClickListener(null);
                    Glide.with(mContext)
                            .load(R.drawable.tcd_disabled)
                            .apply(AnimationViewUtils.getPlaceholderOptions(R.drawable.tcd_branch_a, false))
                            .into(holder.tcdImageView);
                    holder.middleTcdText.setTextColor(ContextCompat.getColor(mContext, R.color.disabledGrey));
                    holder.middleTcdText.setText(String.format(mContext.getString(R.string.branch_a_digit_number), tcd.getDaisyChainPosition() + 1));
                } else {
                    holder.middleTcdText.setTextColor(ContextCompat.getColor(mContext, R.color.tcdBranchB));
                    Glide
                            .with(mContext)
                            .load(R.drawable.tcd_not_selected)
                            .apply(AnimationViewUtils.getDontAnimateOptions())
                            .into(holder.tcdImageView);

                    if (tcd.getDaisyChainPosition() == 8) {
                        holder.middleTcdText.setText(null);
                    }

                    holder.tcdItemRelativeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (tcd.getDaisyChainPosition() == 8) {
                                mListener.onNotifyTcdStatusChanged(tcd);

                                Glide
                                        .with(mContext)
                                        .load(R.drawable.tcd_branch_b)
                                        .apply(AnimationViewUtils.getDontAnimateOptions())
                                        .into(holder.tcdImageView);

                                // Branch B has no cap. With the counter at 4, the item gets
                                // position 4, the counter becomes 5 and the label shows 5 - 4 = 1.
                                tcd.setDaisyChainPosition(currentDaisyChainPosition++);

                                holder.middleTcdText.setText(String.format(
                                        mContext.getString(R.string.branch_b_digit_number),
                                        currentDaisyChainPosition - 4
                                ));

                            } else {
                                mListener.onAlreadySelectedTcd();
                            }
                        }
                    });
                }

                break;
            case TOPOLOGY:
                holder.tcdOrderHigherNumberTextView.setText(null);
                holder.tcdOrderLowerNumberTextView.setText(null);
                holder.tcdChannelOrderLayout.setVisibility(View.GONE);

                holder.middleTcdText.setTextColor(ContextCompat.getColor(mContext, R.color.tcdTopology));

                // Positions 0 to 3 count as branch A and are labelled position + 1. Any other
                // value counts as branch B and is labelled position - 3, so position 4 shows 1,
                // matching the label it got when tapped.
                if (tcd.getDaisyChainPosition() < 4) {
                    holder.middleTcdText.setText(String.format(
                            mContext.getString(R.string.branch_a_digit_number),
                            tcd.getDaisyChainPosition() + 1
                    ));
                    holder.topRightTcdText.setTextColor(ContextCompat.getColor(mContext, R.color.tcdBranchA));

                    Glide
                            .with(mContext)
                            .load(R.drawable.tcd_branch_a)
                            .apply(AnimationViewUtils.getPlaceholderOptions(R.drawable.tcd_not_selected, false))
                            .into(holder.tcdImageView);
                } else {
                    holder.middleTcdText.setText(String.format(
                            mContext.getString(R.string.branch_b_digit_number),
                            tcd.getDaisyChainPosition() - 3
                    ));
                    holder.topRightTcdText.setTextColor(ContextCompat.getColor(mContext, R.color.tcdBranchB));

                    Glide
                            .with(mContext)
                            .load(R.drawable.tcd_branch_b)
                            .apply(AnimationViewUtils.getPlaceholderOptions(R.drawable.tcd_not_selected, false))
                            .into(holder.tcdImageView);
                }

                holder.tcdItemRelativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Topology position 8 is checked the same way as the daisy-chain one, as
                        // the not-yet-assigned marker.
                        if (tcd.getTopologyPosition() == 8) {
                            // Unlike the branch steps, the position is set before the listener
                            // call, so the listener sees the new value. The counter then advances,
                            // and the order box is shown for this item straight away.
                            tcd.setTopologyPosition(currentTopologyPosition);
                            mListener.onNotifyTcdStatusChanged(tcd);
                            currentTopologyPosition++;
                            handleArrowShowing(tcd, holder);
                        } else {
                            mListener.onAlreadySelectedTcd();
                        }
                    }
                });


                break;
            case COMPLETED:
                // In COMPLETED a tap never assigns anything; each tap goes to onTcdClicked along
                // with the item layout.
                holder.tcdItemRelativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onTcdClicked(tcd, holder.tcdItemRelativeLayout);
                    }
                });

                if (tcd.getDaisyChainPosition() < 4) {
                    holder.middleTcdText.setTextColor(ContextCompat.getColor(mContext, R.color.tcdBranchA));
                    holder.middleTcdText.setText(String.format(
                            mContext.getString(R.string.branch_a_digit_number),
                            tcd.getDaisyChainPosition() + 1
                    ));

                    Glide.with(mContext)
                            .load(R.drawable.tcd_branch_a)
                            .apply(AnimationViewUtils.getDontAnimateOptions())
                            .into(holder.tcdImageView);
                } else {
                    holder.middleTcdText.setTextColor(ContextCompat.getColor(mContext, R.color.tcdBranchB));
                    holder.middleTcdText.setText(String.format(
                            mContext.getString(R.string.branch_b_digit_number),
                            tcd.getDaisyChainPosition() - 3
                    ));

                    Glide.with(mContext)
                            .load(R.drawable.tcd_branch_b)
                            .apply(AnimationViewUtils.getDontAnimateOptions())
                            .into(holder.tcdImageView);
                }

                // Every other step hides the order box when binding; here it is always shown.
                handleArrowShowing(tcd, holder);
                break;
        }
    }

    /**
     * Fills the two number labels with NumberUtils.getHigherNumber and getLowerNumber of the
     * topology position and turns the order arrow. Rotations 0 and 1 form one group and every
     * other rotation forms the second. Within a group, channel order 0 versus non-zero swaps which
     * number goes in which label, and the two groups do the opposite of each other. For example,
     * rotation 2 with order 0 puts the higher number first with the arrow at 180, while rotation 0
     * with order 0 puts the lower number first with the arrow at 0.
     */
    private void handleArrowShowing(Tcd tcd, ViewHolder holder) {
        if (tcd.getRotation() != 0 && tcd.getRotation() != 1) {
            if (tcd.getChannelOrder() == 0) {
                holder.tcdOrderHigherNumberTextView.setText(String.format(
                        mContext.getString(R.string.digit_number),
                        NumberUtils.getHigherNumber(tcd.getTopologyPosition())
                ));
                holder.tcdOrderLowerNumberTextView.setText(String.format(
                        mContext.getString(R.string.digit_number),
                        NumberUtils.getLowerNumber(tcd.getTopologyPosition())
                ));

                holder.tcdOrderArrowImageView.setRotation(180);
            } else {
                holder.tcdOrderHigherNumberTextView.setText(String.format(
                        mContext.getString(R.string.digit_number),
                        NumberUtils.getLowerNumber(tcd.getTopologyPosition())
                ));
                holder.tcdOrderLowerNumberTextView.setText(String.format(
                        mContext.getString(R.string.digit_number),
                        NumberUtils.getHigherNumber(tcd.getTopologyPosition())
                ));

                holder.tcdOrderArrowImageView.setRotation(0);
            }
        } else {
            if (tcd.getChannelOrder() == 0) {
                holder.tcdOrderHigherNumberTextView.setText(String.format(
                        mContext.getString(R.string.digit_number),
                        NumberUtils.getLowerNumber(tcd.getTopologyPosition())
                ));
                holder.tcdOrderLowerNumberTextView.setText(String.format(
                        mContext.getString(R.string.digit_number),
                        NumberUtils.getHigherNumber(tcd.getTopologyPosition())
                ));

                holder.tcdOrderArrowImageView.setRotation(0);
            } else {
                holder.tcdOrderHigherNumberTextView.setText(String.format(
                        mContext.getString(R.string.digit_number),
                        NumberUtils.getHigherNumber(tcd.getTopologyPosition())
                ));
                holder.tcdOrderLowerNumberTextView.setText(String.format(
                        mContext.getString(R.string.digit_number),
                        NumberUtils.getLowerNumber(tcd.getTopologyPosition())
                ));

                holder.tcdOrderArrowImageView.setRotation(180);
            }
        }

        // The box is made visible only after both labels are filled; the bind paths hide it, so
        // this is where it appears.
        holder.tcdChannelOrderLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemViewType(int position) {
        // 0 for even rotations and 1 for odd ones, matching the two layout choices in
        // onCreateViewHolder.
        return tcds.get(position).getRotation() % 2;
    }

    /**
     * Finds the list item with the same topology position and copies rotation, channel order and
     * channels onto it. Guava's Iterables.find throws NoSuchElementException when nothing matches,
     * and with duplicate positions only the first match is updated. No notify call is made here.
     */
    void updateSingleTcd(final Tcd updatedTcd) {
        Tcd existingTcd = Iterables.find(tcds, new Predicate<Tcd>() {
            @Override
            public boolean apply(Tcd t) {
                return t.getTopologyPosition() == updatedTcd.getTopologyPosition();
            }
        });

        existingTcd.setRotation(updatedTcd.getRotation());
        existingTcd.setChannelOrder(updatedTcd.getChannelOrder());
        existingTcd.setChannels(updatedTcd.getChannels());
    }

    /**
     * Same lookup as updateSingleTcd, but copies only the channels.
     */
    void updateSingleTcdChannel(final Tcd selectedTcd) {
        Tcd existingTcd = Iterables.find(tcds, new Predicate<Tcd>() {
            @Override
            public boolean apply(Tcd tcd) {
                return tcd.getTopologyPosition() == selectedTcd.getTopologyPosition();
            }
        });

        existingTcd.setChannels(selectedTcd.getChannels());
    }

    /**
     * Replaces the value the next branch tap will hand out; no rows are rebound.
     */
    void setCurrentDaisyChainPosition(int currentDaisyChainPosition) {
        this.currentDaisyChainPosition = currentDaisyChainPosition;
    }

    void setCurrentTopologyPosition(int currentTopologyPosition) {
        this.currentTopologyPosition = currentTopologyPosition;
    }

    List<Tcd> getTcds() {
        return tcds;
    }

    /**
     * Replaces the displayed list without notifying; initialTcds keeps the list given to the
     * constructor.
     */
    void setTcds(List<Tcd> tcds) {
        this.tcds = tcds;
    }

    /**
     * Affects only items bound after the change; rows already on screen keep their old click
     * behaviour until they are bound again.
     */
    void setCurrentBranchStep(TcdBranchStep step) {
        this.currentBranchStep = step;
    }

    TcdBranchStep getCurrentBranchStep() {
        return currentBranchStep;
    }

    boolean isCompleted() {
        return currentBranchStep == TcdBranchStep.COMPLETED;
    }

    @Override
    public int getItemCount() {
        return tcds.size();
    }

    /**
     * Holds the views of one item; ButterKnife.bind fills the annotated fields from the item view
     * by id.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tcd_item_relative_layout)
        RelativeLayout tcdItemRelativeLayout;
        @BindView(R.id.tcd_image_view)
        ImageView tcdImageView;
        @BindView(R.id.middle_text_view)
        TextView middleTcdText;
        @BindView(R.id.top_right_text_view)
        TextView topRightTcdText;
        @BindView(R.id.tcd_order_higher_number_text_view)
        TextView tcdOrderHigherNumberTextView;
        @BindView(R.id.tcd_order_lower_number_text_view)
        TextView tcdOrderLowerNumberTextView;
        @BindView(R.id.tcd_order_arrow_image_view)
        ImageView tcdOrderArrowImageView;
        @BindView(R.id.tcd_channel_order_layout)
        RelativeLayout tcdChannelOrderLayout;

        public ViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }

    public interface Listener {

        void onTcdClicked(Tcd tcd, RelativeLayout itemLayout);

        /**
         * Called on a tap of an unassigned item: before the assignment in the branch steps, and
         * after it in TOPOLOGY.
         */
        void onNotifyTcdStatusChanged(Tcd tcd);

        /**
         * Called when a tap lands on an item whose position for the current step is already set.
         */
        void onAlreadySelectedTcd();
    }

}
