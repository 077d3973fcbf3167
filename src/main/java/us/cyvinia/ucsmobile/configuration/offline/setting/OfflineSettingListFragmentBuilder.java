/*
 * Packs the arguments OfflineSettingListFragment needs into a Bundle and later copies them back
 * into the fragment's @Arg fields. The constructor requires a device and the edit flag, while
 * configuration() adds the optional configuration. Device and configuration are stored through a
 * Parceler bundler, each with its own boolean marker key; isEditMode is stored directly.
 */
package us.cyvinia.ucsmobile.configuration.offline.setting;

import android.os.Bundle;

import us.cyvinia.ucsmobile.model.device.Device;
import us.cyvinia.ucsmobile.persistance.Configuration;

public final class OfflineSettingListFragmentBuilder {
  private final Bundle mArguments;

  private static final com.hannesdorfmann.fragmentargs.bundler.ParcelerArgsBundler bundler = new com.hannesdorfmann.fragmentargs.bundler.ParcelerArgsBundler();

  /**
   * A null device fails here, before any Bundle is built.
   */
  public OfflineSettingListFragmentBuilder(Device device, boolean isEditMode) {
    if (device == null) {
      throw new NullPointerException("Argument 'device' must not be null.");
    }
    mArguments = new Bundle();
    // The marker key records that the device was stored, and injectArguments checks for it.
    mArguments.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.device", true);
    bundler.put("device", device, mArguments);
    mArguments.putBoolean("isEditMode", isEditMode);
  }

  public static us.cyvinia.ucsmobile.configuration.offline.setting.OfflineSettingListFragment newOfflineSettingListFragment(Device device, boolean isEditMode) {
    return new us.cyvinia.ucsmobile.configuration.offline.setting.OfflineSettingListFragmentBuilder(device,isEditMode).build();
  }

  public us.cyvinia.ucsmobile.configuration.offline.setting.OfflineSettingListFragmentBuilder configuration(
      Configuration configuration) {
    mArguments.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.configuration", true);
    bundler.put("configuration", configuration, mArguments);
    return this;
  }

  public Bundle buildBundle() {
    // Returns a new Bundle with the same entries, so the caller can modify it without touching
    // this builder's arguments.
    return new Bundle(mArguments);
  }

  public final static void injectArguments(us.cyvinia.ucsmobile.configuration.offline.setting.OfflineSettingListFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    // The configuration is read only when its marker is true; otherwise the field keeps its null
    // default.
    if (args.getBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.configuration")) {
      fragment.configuration = (Configuration) bundler.get("configuration", args);
    }
    // A missing required argument throws instead of silently leaving a default value.
    if (!args.containsKey("isEditMode")) {
      throw new IllegalStateException("required argument isEditMode is not set");
    }
    fragment.isEditMode = args.getBoolean("isEditMode");
    if (!args.containsKey("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.device")) {
      throw new IllegalStateException("required argument device is not set");
    }
    fragment.device = (Device) bundler.get("device", args);
  }

  public us.cyvinia.ucsmobile.configuration.offline.setting.OfflineSettingListFragment build() {
    us.cyvinia.ucsmobile.configuration.offline.setting.OfflineSettingListFragment fragment = new us.cyvinia.ucsmobile.configuration.offline.setting.OfflineSettingListFragment();
    // The fragment receives this builder's Bundle itself, not a copy as buildBundle returns.
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Attaches the same arguments to a subclass instance supplied by the caller.
   */
  public <F extends us.cyvinia.ucsmobile.configuration.offline.setting.OfflineSettingListFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
