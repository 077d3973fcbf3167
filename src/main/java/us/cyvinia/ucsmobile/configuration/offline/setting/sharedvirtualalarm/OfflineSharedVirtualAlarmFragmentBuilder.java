/*
 * Builds the argument Bundle for OfflineSharedVirtualAlarmFragment and later copies it back into
 * the fragment's package-private fields. isEditMode, setting and tcdConfiguredCount are required.
 * configuration is optional and is stored through a Parceler bundler next to a boolean marker key.
 * injectArguments throws IllegalStateException when the arguments or any required key are missing.
 */
package us.cyvinia.ucsmobile.configuration.offline.setting.sharedvirtualalarm;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.hannesdorfmann.fragmentargs.bundler.ParcelerArgsBundler;

import us.cyvinia.ucsmobile.persistance.Configuration;

public final class OfflineSharedVirtualAlarmFragmentBuilder

{

  private final Bundle mArguments;
  /**
   * One static bundler is shared by every builder and by injectArguments.
   */
  private static final ParcelerArgsBundler bundler = new ParcelerArgsBundler();

  /**
   * Constructor to create a new {@code OfflineSharedVirtualAlarmFragmentBuilder}
   * that builds a Bundle for {@code OfflineSharedVirtualAlarmFragment}
   */
  public OfflineSharedVirtualAlarmFragmentBuilder(boolean isEditMode, @NonNull String setting,int tcdConfiguredCount) {
    this.mArguments = new Bundle();
    this.mArguments.putBoolean("isEditMode", isEditMode);
    // A null setting is rejected before it can reach the Bundle.
    if (setting == null) {
      throw new NullPointerException("Argument 'setting' must not be null.");
    }
    this.mArguments.putString("setting", setting);
    this.mArguments.putInt("tcdConfiguredCount", tcdConfiguredCount);
  }

  public static OfflineSharedVirtualAlarmFragment newOfflineSharedVirtualAlarmFragment(boolean isEditMode, @NonNull String setting,int tcdConfiguredCount) {
    return new OfflineSharedVirtualAlarmFragmentBuilder(isEditMode,setting,tcdConfiguredCount).build();
  }

  public OfflineSharedVirtualAlarmFragmentBuilder configuration(@Nullable Configuration configuration) {
    // The marker records that configuration was supplied, so injectArguments reads it only in that
    // case.
    this.mArguments.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.configuration", true);
    bundler.put("configuration", configuration, this.mArguments);
    return this;
  }

  public Bundle buildBundle() {
    // Returns a copy, so later calls on this builder leave an already returned Bundle unchanged.
    return new Bundle(mArguments);
  }

  /**
   * Injects the arguments used by the {@link OfflineSharedVirtualAlarmFragmentBuilder} when building
   * the {@code OfflineSharedVirtualAlarmFragment} bundle into the fields of the given fragment.
   */
  public static final void injectArguments(OfflineSharedVirtualAlarmFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    // Without the marker, fragment.configuration keeps its current value, which for a new fragment
    // is null.
    if(args.getBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.configuration")) {
      fragment.configuration = (Configuration)(bundler.get("configuration", args));
    }
    if (!args.containsKey("isEditMode")) {
      throw new IllegalStateException("required argument isEditMode is not set");
    } else {

      boolean isEditModeValue;
      isEditModeValue = args.getBoolean("isEditMode");
      fragment.isEditMode = isEditModeValue;
    }
    if (!args.containsKey("tcdConfiguredCount")) {
      throw new IllegalStateException("required argument tcdConfiguredCount is not set");
    } else {

      int tcdConfiguredCountValue;
      tcdConfiguredCountValue = args.getInt("tcdConfiguredCount");
      fragment.tcdConfiguredCount = tcdConfiguredCountValue;
    }
    if (!args.containsKey("setting")) {
      throw new IllegalStateException("required argument setting is not set");
    } else {

      String settingValue;
      settingValue = args.getString("setting");
      fragment.setting = settingValue;
    }
  }

  /**
   * Unlike buildBundle, this hands the builder's own Bundle to the fragment, so later
   * configuration calls on the same builder also change this fragment's arguments.
   */
  public OfflineSharedVirtualAlarmFragment build() {
    OfflineSharedVirtualAlarmFragment fragment = new OfflineSharedVirtualAlarmFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Lets a caller supply an existing instance, such as a subclass, which receives the same shared
   * Bundle.
   */
  public <F extends OfflineSharedVirtualAlarmFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
