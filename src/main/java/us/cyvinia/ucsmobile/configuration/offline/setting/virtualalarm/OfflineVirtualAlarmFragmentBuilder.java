package us.cyvinia.ucsmobile.configuration.offline.setting.virtualalarm;

import android.os.Bundle;

import com.hannesdorfmann.fragmentargs.bundler.ParcelerArgsBundler;

import us.cyvinia.ucsmobile.persistance.Configuration;

/**
 * Packs the fragment's arguments into a Bundle under the field names. injectArguments reads them
 * back into the fields.
 */
public final class OfflineVirtualAlarmFragmentBuilder {
    private static final ParcelerArgsBundler bundler = new ParcelerArgsBundler();

    private final Bundle mArguments;

    public OfflineVirtualAlarmFragmentBuilder(boolean isEditMode, String setting) {
        mArguments = new Bundle();
        mArguments.putBoolean("isEditMode", isEditMode);

        // setting is required. A null value fails here, before any fragment is built.
        if (setting == null) {
            throw new NullPointerException("Argument 'setting' must not be null.");
        }

        mArguments.putString("setting", setting);
    }

    /**
     * Creates a {@link OfflineVirtualAlarmFragment} with the required arguments.
     *
     * @see #build()
     */
    public static OfflineVirtualAlarmFragment newOfflineVirtualAlarmFragment(boolean isEditMode, String setting) {
        return new OfflineVirtualAlarmFragmentBuilder(isEditMode, setting)
                .build();
    }

    public OfflineVirtualAlarmFragmentBuilder configuration(Configuration configuration) {
        // The flag records that a configuration was supplied. injectArguments reads configuration
        // only when the flag is true, otherwise the field stays null.
        mArguments.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.configuration", true);
        bundler.put("configuration", configuration, mArguments);
        return this;
    }

    /**
     * Returns a copy of the Bundle containing all arguments provided by this builder.
     */
    public Bundle buildBundle() {
        // A copy, so later builder calls don't change a bundle already handed out.
        return new Bundle(mArguments);
    }

    /**
     * Fills the fragment's argument fields from its arguments bundle.
     *
     * @param fragment The target fragment whose fields will be filled from its arguments
     */
     public static final void injectArguments(OfflineVirtualAlarmFragment fragment) {
        Bundle args = fragment.getArguments();

        if (args == null) {
            throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
        }


        // configuration is optional. Without the flag it is not read at all.
        if (args.getBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.configuration")) {
            fragment.configuration = (Configuration) bundler.get("configuration", args);
        }

        // A missing required argument throws rather than defaulting to false or null.
        if (!args.containsKey("isEditMode")) {
            throw new IllegalStateException("required argument isEditMode is not set");
         }

        fragment.isEditMode = args.getBoolean("isEditMode");


        if (!args.containsKey("setting")) {
            throw new IllegalStateException("required argument setting is not set");
         }

        fragment.setting = args.getString("setting");


    }

    /**
     * Creates a {@link OfflineVirtualAlarmFragment} with the arguments supplied to this builder.
     */

    public OfflineVirtualAlarmFragment build() {
        OfflineVirtualAlarmFragment fragment = new OfflineVirtualAlarmFragment();
        // Hands over the builder's own bundle, not a copy. Further calls on this builder change
        // the fragment's arguments.
        fragment.setArguments(mArguments);
        return fragment;
    }

    /**
     * Sets the arguments supplied to this builder on the given {@code fragment}.
     */
    public <F extends OfflineVirtualAlarmFragment> F build(F fragment) {
        fragment.setArguments(mArguments);
        return fragment;
    }


}
