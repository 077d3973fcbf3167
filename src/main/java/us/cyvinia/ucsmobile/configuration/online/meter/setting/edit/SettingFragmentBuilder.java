/*
 * Packs the arguments a SettingFragment needs into a Bundle and later copies them back onto the
 * fragment's fields. A builder starts with the two required values and can take an optional alarm
 * key. build() then attaches the bundle to a new or supplied fragment. injectArguments reads
 * "connectionType", "setting" and, if present, "alarmKey" from that fragment's arguments into its
 * fields, so the key strings written here must match the ones read there.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting.edit;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import us.cyvinia.ucsmobile.base.presenter.BaseBTPresenter;

public final class SettingFragmentBuilder {
  /**
   * Arguments collected so far; build() hands this same bundle to the fragment, while
   * buildBundle() returns a copy.
   */
  private final Bundle mArguments = new Bundle();

  /**
   * Each null check runs before its put, so a null connectionType throws before anything is
   * stored.
   */
  public SettingFragmentBuilder(@NonNull BaseBTPresenter.ConnectionType connectionType, @NonNull String setting) {
    if (connectionType == null) {
      throw new NullPointerException("Argument 'connectionType' must not be null.");
    }
    mArguments.putSerializable("connectionType", connectionType);
    if (setting == null) {
      throw new NullPointerException("Argument 'setting' must not be null.");
    }
    mArguments.putString("setting", setting);
  }

  @NonNull
  public static SettingFragment newSettingFragment(
      @NonNull BaseBTPresenter.ConnectionType connectionType, @NonNull String setting) {
    return new SettingFragmentBuilder(connectionType, setting).build();
  }

  /**
   * A null alarmKey is still stored under its key, so injectArguments will then set the fragment's
   * field to null.
   */
  public SettingFragmentBuilder alarmKey(@Nullable String alarmKey) {
    mArguments.putString("alarmKey", alarmKey);
    return this;
  }

  @NonNull
  public Bundle buildBundle() {
    // A copy, so later alarmKey calls on this builder leave the returned bundle unchanged.
    return new Bundle(mArguments);
  }

  @SuppressWarnings("unused")
  public static final void injectArguments(@NonNull SettingFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (args != null && args.containsKey("alarmKey")) {
      fragment.alarmKey = args.getString("alarmKey");
    }
    if (!args.containsKey("connectionType")) {
      throw new IllegalStateException("required argument connectionType is not set");
    }
    fragment.connectionType = (BaseBTPresenter.ConnectionType) args.getSerializable("connectionType");
    if (!args.containsKey("setting")) {
      throw new IllegalStateException("required argument setting is not set");
    }
    fragment.setting = args.getString("setting");
  }

  @NonNull
  public SettingFragment build() {
    SettingFragment fragment = new SettingFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  @NonNull
  public <F extends SettingFragment> F build(@NonNull F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
