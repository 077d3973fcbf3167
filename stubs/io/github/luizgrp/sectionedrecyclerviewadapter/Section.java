// Stand-in for luizgrp SectionedRecyclerViewAdapter's Section (not served by any registry), written
// for its callers: the sections added by StepListFragment, OptoProgStepListFragment and
// OfflineDeviceListFragment (StepSection, ExpandableOfflineDeviceListGroup).
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * One section of a {@link SectionedRecyclerViewAdapter}: an optional header row followed by
 * {@link #getContentItemsTotal()} item rows. The adapter inflates the header and item layouts and
 * asks the section for their view holders and to bind them.
 */
public abstract class Section {

    private final int headerResourceId;
    private final int itemResourceId;
    private final boolean hasHeader;

    /** A section without a header. */
    protected Section(int itemResourceId) {
        this.headerResourceId = 0;
        this.itemResourceId = itemResourceId;
        this.hasHeader = false;
    }

    /** A section with a header row inflated from {@code headerResourceId}. */
    protected Section(int headerResourceId, int itemResourceId) {
        this.headerResourceId = headerResourceId;
        this.itemResourceId = itemResourceId;
        this.hasHeader = true;
    }

    public final boolean hasHeader() {
        return hasHeader;
    }

    public final int getHeaderResourceId() {
        return headerResourceId;
    }

    public final int getItemResourceId() {
        return itemResourceId;
    }

    /** Header row (if any) plus the content items. */
    public final int getSectionItemsTotal() {
        return getContentItemsTotal() + (hasHeader ? 1 : 0);
    }

    /** Number of item rows, without the header. */
    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    /** @param position index among this section's items, 0 for the first item */
    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new RecyclerView.ViewHolder(view) {
        };
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }
}
