package us.cyvinia.ucsmobile.installation.step;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.List;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.model.step.SceneStep;

/**
 * One category of steps in the sectioned step list: a header with the category title followed by
 * one row per step. Tapping a row reports that step to the listener.
 */
public class StepSection extends StatelessSection {

    private final Context mContext;
    private final StepListener mListener;
    private final String mTitle;
    /**
     * Kept by reference, in the order given; the callers pass the steps of one category in list
     * order.
     */
    private final List<SceneStep> mStepList;

    public interface StepListener {
        void onStepClicked(SceneStep sceneStep);
    }

    public StepSection(Context context, StepListener listener, String title, List<SceneStep> stepList) {
        super(R.layout.item_step_section_header, R.layout.item_step);
        this.mContext = context;
        this.mListener = listener;
        this.mTitle = title;
        this.mStepList = stepList;
    }

    @Override
    public int getContentItemsTotal() {
        return mStepList.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SceneStep step = mStepList.get(position);
        ItemViewHolder itemHolder = (ItemViewHolder) holder;

        itemHolder.stepNumberTextView.setText(String.valueOf(step.getPageNumber()));
        itemHolder.stepTitleTextView.setText(getHeadingText(step));

        // Set again on every bind, so a recycled row reports the step now at its position.
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onStepClicked(step);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        ((HeaderViewHolder) holder).sectionTitleTextView.setText(mTitle);
    }

    /**
     * Simple and complex steps carry a string resource name as heading, check-wiring steps carry
     * the text itself. A name with no matching string resource is shown as it is.
     */
    private String getHeadingText(SceneStep step) {
        String heading = step.getHeading();
        if (heading == null) {
            return "";
        }
        int headingId = mContext.getResources().getIdentifier(heading, "string", mContext.getPackageName());
        return headingId > 0 ? mContext.getString(headingId) : heading;
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        final TextView sectionTitleTextView;

        HeaderViewHolder(View itemView) {
            super(itemView);
            sectionTitleTextView = (TextView) itemView.findViewById(R.id.step_section_title_text_view);
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        final TextView stepNumberTextView;
        final TextView stepTitleTextView;

        ItemViewHolder(View itemView) {
            super(itemView);
            stepNumberTextView = (TextView) itemView.findViewById(R.id.step_number_text_view);
            stepTitleTextView = (TextView) itemView.findViewById(R.id.step_title_text_view);
        }
    }
}
