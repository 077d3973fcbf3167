// Stand-in for luizgrp SectionedRecyclerViewAdapter's StatelessSection (not served by any
// registry), written for its callers: the sections added by StepListFragment,
// OptoProgStepListFragment and OfflineDeviceListFragment.
package io.github.luizgrp.sectionedrecyclerviewadapter;

/** A {@link Section} with only header and item rows; all behaviour is in Section. */
public abstract class StatelessSection extends Section {

    /** A section without a header. */
    public StatelessSection(int itemResourceId) {
        super(itemResourceId);
    }

    /** A section with a header row. */
    public StatelessSection(int headerResourceId, int itemResourceId) {
        super(headerResourceId, itemResourceId);
    }
}
