/*
 * Builds the arguments of ModuleSettingFragment and reads them back. The constructor checks that
 * module and connectionType are both non-null and stores them under fixed keys, and build attaches
 * that Bundle. injectArguments later reads the same keys into the fragment's fields and throws
 * IllegalStateException when the Bundle or either key is absent.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.module.modal;

import android.os.Bundle;

import us.cyvinia.ucsmobile.base.presenter.BaseBTPresenter.ConnectionType;

public final class ModuleSettingFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public ModuleSettingFragmentBuilder(ConnectionType connectionType, String module) {
    // connectionType is checked before module, so when both are null the exception names
    // connectionType.
    if (connectionType == null) {
      throw new NullPointerException("Argument 'connectionType' must not be null.");
    }
    mArguments.putSerializable("connectionType", connectionType);
    if (module == null) {
      throw new NullPointerException("Argument 'module' must not be null.");
    }
    mArguments.putString("module", module);
  }

  public static ModuleSettingFragment newModuleSettingFragment(ConnectionType connectionType, String module) {
    return new ModuleSettingFragmentBuilder(connectionType, module)
        .build();
  }

  public Bundle buildBundle() {
    // Returns a copy, so changes to it do not reach the builder's own Bundle.
    return new Bundle(mArguments);
  }

  public static final void injectArguments(ModuleSettingFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("module")) {
      throw new IllegalStateException("required argument module is not set");
    }
    fragment.module = args.getString("module");
    if (!args.containsKey("connectionType")) {
      throw new IllegalStateException("required argument connectionType is not set");
    }
    fragment.connectionType = (ConnectionType) args.getSerializable("connectionType");
  }

  public ModuleSettingFragment build() {
    ModuleSettingFragment fragment = new ModuleSettingFragment();
    // Attaches mArguments itself, not a copy like the one buildBundle returns.
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Same as build, but for a fragment instance the caller created, such as a subclass.
   */
  public <F extends ModuleSettingFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
