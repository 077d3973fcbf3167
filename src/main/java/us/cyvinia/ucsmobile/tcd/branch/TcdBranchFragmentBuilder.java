/*
 * Stores the fragment's seven required values in a Bundle under their field names. The two
 * optional lists go through a shared ParcelerArgsBundler, each with a boolean marker key saying it
 * was set. build attaches that Bundle to a fragment, and injectArguments later copies it back into
 * the fragment's fields. It throws IllegalStateException when there are no arguments or a required
 * key is missing.
 */
package us.cyvinia.ucsmobile.tcd.branch;

import android.os.Bundle;

import com.hannesdorfmann.fragmentargs.bundler.ParcelerArgsBundler;

import java.util.List;

import us.cyvinia.ucsmobile.model.tcd.Group;
import us.cyvinia.ucsmobile.model.tcd.Tcd;

/**
 * Builder for {@link us.cyvinia.ucsmobile.tcd.branch.TcdBranchFragment}
 */
public final class TcdBranchFragmentBuilder {

    /**
     * Both build methods pass this same Bundle object to the fragment. Calling groups or tcds
     * after build therefore also changes arguments already attached, while buildBundle hands out a
     * copy.
     */
    private final Bundle mArguments;

    // ParcelerArgsBundler
    private final static ParcelerArgsBundler bundler = new ParcelerArgsBundler();

    /** Creates the builder for creating {@link us.cyvinia.ucsmobile.tcd.branch.TcdBranchFragment} instances. */
    public TcdBranchFragmentBuilder(boolean easyConnection, boolean isEditMode, boolean isOnlineData, boolean isVertical, int selectedPattern, int tcdPerLine, int tcdQuantity) {
        mArguments = new Bundle();
        mArguments.putBoolean("easyConnection", easyConnection);
        mArguments.putBoolean("isEditMode", isEditMode);
        mArguments.putBoolean("isOnlineData", isOnlineData);
        mArguments.putBoolean("isVertical", isVertical);
        mArguments.putInt("selectedPattern", selectedPattern);
        mArguments.putInt("tcdPerLine", tcdPerLine);
        mArguments.putInt("tcdQuantity", tcdQuantity);
    }

    /**
     * Shortcut for a fragment without the optional lists; groups and tcds stay unset.
     */
    public static TcdBranchFragment newTcdBranchFragment(boolean easyConnection, boolean isEditMode, boolean isOnlineData, boolean isVertical, int selectedPattern, int tcdPerLine, int tcdQuantity) {
        return new TcdBranchFragmentBuilder( easyConnection,  isEditMode,  isOnlineData,  isVertical,  selectedPattern,  tcdPerLine,  tcdQuantity).build();
    }

    public TcdBranchFragmentBuilder groups(List<Group> groups) {
        // The marker is what injectArguments tests; without it the stored list is ignored even if
        // present.
        mArguments.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.groups", true);
        bundler.put("groups", groups, mArguments);
        return this;
    }

    public TcdBranchFragmentBuilder tcds(List<Tcd> tcds) {
        mArguments.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.tcds", true);
        bundler.put("tcds", tcds, mArguments);
        return this;
    }

    public Bundle buildBundle() {
        return new Bundle(mArguments);
    }

    /**
     * Required keys are checked one by one, and the first missing one throws. isOnlineData is
     * checked last, after the optional lists have already been copied.
     */
    public static final void injectArguments(TcdBranchFragment f) {
        Bundle args = f.getArguments();
        if (args == null) {
            throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
        } else {
            if (args.containsKey("easyConnection")) {
                f.easyConnection = args.getBoolean("easyConnection");
            } else {
                throw new IllegalStateException("required argument easyConnection is not set");
            }
            if (args.containsKey("isVertical")) {
                f.isVertical = args.getBoolean("isVertical");
            } else {
                throw new IllegalStateException("required argument isVertical is not set");
            }
            if (args.containsKey("tcdQuantity")) {
                f.tcdQuantity = args.getInt("tcdQuantity");
            } else {
                throw new IllegalStateException("required argument tcdQuantity is not set");
            }
            if (args.containsKey("isEditMode")) {
                f.isEditMode = args.getBoolean("isEditMode");
            } else {
                throw new IllegalStateException("required argument isEditMode is not set");
            }
            if (args.containsKey("tcdPerLine")) {
                f.tcdPerLine = args.getInt("tcdPerLine");
            } else {
                throw new IllegalStateException("required argument tcdPerLine is not set");
            }
            if (args.containsKey("selectedPattern")) {
                f.selectedPattern = args.getInt("selectedPattern");
            } else {
                throw new IllegalStateException("required argument selectedPattern is not set");
            }
            // getBoolean returns false for an absent marker, so a missing list leaves the field as
            // it was (null on a new fragment). onViewCreated turns a null groups into an empty
            // list but passes tcds on as they are.
            if (args.getBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.tcds")) {
                // Unchecked cast: the stored value is taken to be the list type that tcds() put
                // in.
                f.tcds = (List<Tcd>) bundler.get("tcds", args);
            }

            if (args.getBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.groups")) {
                f.groups = (List<Group>) bundler.get("groups", args);
            }
            if (args.containsKey("isOnlineData")) {
                f.isOnlineData = args.getBoolean("isOnlineData");
            } else {
                throw new IllegalStateException("required argument isOnlineData is not set");
            }

        }
    }

    /**
     * Creates a new instance of a {@link us.cyvinia.ucsmobile.tcd.branch.TcdBranchFragment} with arguments that you have used to build this Builder
     */
    public TcdBranchFragment build() {
        // The fragment receives this builder's Bundle itself, not a copy.
        TcdBranchFragment f = new TcdBranchFragment();
        f.setArguments(mArguments);
        return f;
    }

    /**
     * Sets the arguments of this builder on the supplied fragment
     */
    public  <F extends TcdBranchFragment> F build(F f) {
        f.setArguments(mArguments);
        return f;
    }
}
