package us.cyvinia.ucsmobile.configuration.offline.setting.edit;

import android.os.Bundle;

import us.cyvinia.ucsmobile.persistance.Configuration;

/**
 * Builder that collects the arguments of an {@link OfflineSettingFragment}
 * and injects them back into the fragment.
 */
public final class OfflineSettingFragmentBuilder {

  /**
   * One bundle serves every build call. build() passes this bundle itself, while buildBundle()
   * returns a copy.
   */
  private final Bundle mArguments = new Bundle();

  private static final com.hannesdorfmann.fragmentargs.bundler.ParcelerArgsBundler parcelerBundler = new com.hannesdorfmann.fragmentargs.bundler.ParcelerArgsBundler();

  /**
   * Creates a {@link OfflineSettingFragment} with the required arguments.
   *
   * @param isEditMode the argument which will be stored in the fragment's arguments
   * @param setting the argument which will be stored in the fragment's arguments
   */
  public static OfflineSettingFragment newOfflineSettingFragment(boolean isEditMode, String setting) {
    return new OfflineSettingFragmentBuilder(isEditMode, setting).build();
  }

  /**
   * isEditMode is always stored and setting must be non-null, so the required checks in
   * injectArguments pass for a fragment from this builder.
   */
  public OfflineSettingFragmentBuilder(boolean isEditMode, String setting) {
    mArguments.putBoolean("isEditMode", isEditMode);
    if (setting == null) {
      throw new NullPointerException("Argument 'setting' must not be null.");
    }
    mArguments.putString("setting", setting);
  }

  /**
   * Adds the optional argument to the builder which will be put into the arguments bundle of the
   * fragment.
   * <p>
   * <em>Hint: Don't forget to call {@link #build()} at the end</em>
   *
   * @param alarmKey null or the argument which will be stored in the fragment's arguments
   */
  public OfflineSettingFragmentBuilder alarmKey(String alarmKey) {
    // A null alarmKey is still stored as a key, so injectArguments then sets the field to null.
    mArguments.putString("alarmKey", alarmKey);
    return this;
  }

  public OfflineSettingFragmentBuilder configuration(Configuration configuration) {
    // This flag marks that a configuration was put. injectArguments reads the Parceler value only
    // when the flag is true, so a fragment built without it keeps a null configuration.
    mArguments.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.configuration", true);
    parcelerBundler.put("configuration", configuration, mArguments);
    return this;
  }

  /**
   * Returns a Bundle with the current arguments specified with the builder
   *
   * @return A copy of the internal arguments of the builder
   */
  public Bundle buildBundle() {
    return new Bundle(mArguments);
  }

  /**
   * Injects the arguments, that where specified
   * with a {@link OfflineSettingFragmentBuilder} into a fragment.
   *
   * @param fragment The fragment where the arguments should be injected into
   *
   * @throws IllegalStateException If there is no arguments bundle available
   */
  public static final void injectArguments(OfflineSettingFragment fragment) {
    // Throws when there are no arguments, or when isEditMode or setting is missing. alarmKey and
    // configuration are optional. configuration is assigned before the required checks run.
    Bundle args = fragment.getArguments();

    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }

    if (args.getBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.configuration")) {
      fragment.configuration = (Configuration) parcelerBundler.get("configuration", args);
    }
    if (!args.containsKey("isEditMode")) {
      throw new IllegalStateException("required argument isEditMode is not set");
    }
    fragment.isEditMode = args.getBoolean("isEditMode");
    if (args != null && args.containsKey("alarmKey")) {
      fragment.alarmKey = args.getString("alarmKey");
    }
    if (!args.containsKey("setting")) {
      throw new IllegalStateException("required argument setting is not set");
    }
    fragment.setting = args.getString("setting");
  }

  /**
   * Creates an fragment instance and puts the arguments, that where specified
   * with a {@link OfflineSettingFragmentBuilder}, into
   * the fragment.
   *
   */
  public OfflineSettingFragment build() {
    OfflineSettingFragment fragment = new OfflineSettingFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Puts the arguments, that where specified
   * with a {@link OfflineSettingFragmentBuilder}, into
   * the given fragment.
   *
    * @param otherFragment The fragment where the arguments should be added to
   * @return the given otherFragment instance with the arguments added
   */
  public <F extends OfflineSettingFragment> F build(F otherFragment) {
    otherFragment.setArguments(mArguments);
    return otherFragment;
  }

}
