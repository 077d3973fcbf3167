/*
 * Packs the two required arguments of a VirtualAlarmFragment, connection type and setting, into a
 * Bundle and reads them back into the fragment's fields. The constructor rejects null for either
 * value, build attaches the bundle to a new or given fragment, and injectArguments throws if the
 * bundle or either key is missing.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting.virtualalarm;

import android.os.Bundle;

import us.cyvinia.ucsmobile.base.presenter.BaseBTPresenter.ConnectionType;

public final class VirtualAlarmFragmentBuilder {
  private final Bundle mArguments;

  public VirtualAlarmFragmentBuilder(ConnectionType connectionType, String setting) {
    mArguments = new Bundle();
    if (connectionType == null) {
      throw new NullPointerException("Argument 'connectionType' must not be null.");
    }
    mArguments.putSerializable("connectionType", connectionType);
    if (setting == null) {
      throw new NullPointerException("Argument 'setting' must not be null.");
    }
    mArguments.putString("setting", setting);
  }

  public static VirtualAlarmFragment newVirtualAlarmFragment(ConnectionType connectionType,
      String setting) {
    return new VirtualAlarmFragmentBuilder(connectionType, setting)
            .build();
  }

  public Bundle buildBundle() {
    // Returns a new Bundle built from the held arguments, so later changes to the result do not
    // alter this builder's arguments.
    return new Bundle(mArguments);
  }

  public static final void injectArguments(VirtualAlarmFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("connectionType")) {
      throw new IllegalStateException("required argument connectionType is not set");
    }
    // The stored Serializable is cast back to ConnectionType, matching the putSerializable call in
    // the constructor.
    fragment.connectionType = (ConnectionType) args.getSerializable("connectionType");
    if (!args.containsKey("setting")) {
      throw new IllegalStateException("required argument setting is not set");
    }
    fragment.setting = args.getString("setting");
  }

  public VirtualAlarmFragment build() {
    VirtualAlarmFragment fragment = new VirtualAlarmFragment();
    // Every fragment built by the same builder gets the same Bundle instance, unlike buildBundle,
    // which returns a new one.
    fragment.setArguments(mArguments);
    return fragment;
  }

  public <F extends VirtualAlarmFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
