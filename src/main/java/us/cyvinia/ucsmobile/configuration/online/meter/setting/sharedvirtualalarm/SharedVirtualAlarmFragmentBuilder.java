/*
 * Builds the argument Bundle for SharedVirtualAlarmFragment and fills the fragment's @Arg fields
 * back from it. The constructor stores all three arguments under fixed keys, and injectArguments
 * reads them under the same keys, so the two sides must stay in step. A missing Bundle or key
 * stops with IllegalStateException.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting.sharedvirtualalarm;

import android.os.Bundle;

import us.cyvinia.ucsmobile.base.presenter.BaseBTPresenter;

public final class SharedVirtualAlarmFragmentBuilder {
  /**
   * build() hands this same Bundle instance to the fragment, while buildBundle returns a copy of
   * it.
   */
  private final Bundle mArguments = new Bundle();

  /**
   * A null connectionType or setting throws here, so a built Bundle always holds all three keys.
   */
  public SharedVirtualAlarmFragmentBuilder(BaseBTPresenter.ConnectionType connectionType, String setting, int tcdConfiguredCount) {
    if (connectionType == null) {
      throw new NullPointerException("Argument 'connectionType' must not be null.");
    }
    mArguments.putSerializable("connectionType", connectionType);
    if (setting == null) {
      throw new NullPointerException("Argument 'setting' must not be null.");
    }
    mArguments.putString("setting", setting);
    mArguments.putInt("tcdConfiguredCount", tcdConfiguredCount);
  }

  public static SharedVirtualAlarmFragment newSharedVirtualAlarmFragment(
      BaseBTPresenter.ConnectionType connectionType, String setting,
      int tcdConfiguredCount) {
    return new SharedVirtualAlarmFragmentBuilder(connectionType, setting, tcdConfiguredCount).build();
  }

  public Bundle buildBundle() {
    return new Bundle(mArguments);
  }

  /**
   * Called with a fragment whose arguments came from this builder, and run before the fields are
   * used. tcdConfiguredCount is checked by key because getInt would quietly return 0 when the key
   * is absent.
   */
  public static final void injectArguments(SharedVirtualAlarmFragment f) {
    Bundle args = f.getArguments();
    if (args == null) {
      throw new java.lang.IllegalStateException("No arguments set. Have you setup this "
          + "Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("tcdConfiguredCount")) {
      throw new java.lang.IllegalStateException("required argument tcdConfiguredCount is not set");
    }
    f.tcdConfiguredCount = args.getInt("tcdConfiguredCount");
    if (!args.containsKey("connectionType")) {
      throw new java.lang.IllegalStateException("required argument connectionType is not set");
    }
    f.connectionType = (BaseBTPresenter.ConnectionType)args.getSerializable("connectionType");
    if (!args.containsKey("setting")) {
      throw new java.lang.IllegalStateException("required argument setting is not set");
    }
    f.setting = args.getString("setting");
  }

  public SharedVirtualAlarmFragment build() {
    SharedVirtualAlarmFragment fragment = new SharedVirtualAlarmFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Lets the caller supply a subclass instance, which receives the same arguments.
   */
  public <F extends SharedVirtualAlarmFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
