/*
 * Packs the arguments for SettingListFragment into a Bundle and later copies them back into the
 * fragment's fields. The constructor rejects a null connection type or list. It stores the list
 * through a shared bundler, together with a presence flag under a separate key. build attaches the
 * builder's own bundle, while buildBundle returns a copy. injectArguments throws
 * IllegalStateException when the bundle or any required key is missing.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting;

import android.os.Bundle;

import java.util.List;

import us.cyvinia.ucsmobile.base.presenter.BaseBTPresenter;
import us.cyvinia.ucsmobile.pocketknife.bundler.ListStringArgsBundler;

public final class SettingListFragmentBuilder {
  /**
   * One static instance is used both to write the list in the constructor and to read it in
   * injectArguments.
   */
  private static final ListStringArgsBundler settingListBundler = new ListStringArgsBundler();
  private final Bundle mArguments;

  public SettingListFragmentBuilder(BaseBTPresenter.ConnectionType connectionType, List<String> settingList, int tcdConfiguredCount) {
    mArguments = new Bundle();
    if (connectionType == null) {
      throw new NullPointerException("Argument 'connectionType' must not be null.");
    }
    mArguments.putSerializable("connectionType", connectionType);
    if (settingList == null) {
      throw new NullPointerException("Argument 'settingList' must not be null.");
    }
    // The list's presence is recorded by this flag key, and injectArguments checks the flag rather
    // than "settingList" itself.
    mArguments.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.settingList", true);
    settingListBundler.put("settingList", settingList, mArguments);
    mArguments.putInt("tcdConfiguredCount", tcdConfiguredCount);
  }

  /**
   * Creates a new instance of {@link SettingListFragment} with given arguments
   */
  public static SettingListFragment newSettingListFragment(BaseBTPresenter.ConnectionType connectionType, List<String> settingList, int tcdConfiguredCount) {
    SettingListFragmentBuilder builder = new SettingListFragmentBuilder(connectionType,settingList,tcdConfiguredCount);
    return builder.build();
  }

  /**
   * Returns an instance of the argument bundle that you can put into a bundle of your own. (This is useful
   * for nesting fragments.)
   * 
   * @return a {@link Bundle} containing the arguments stored in this builder.
   */
  public Bundle buildBundle() {
    // Copies the arguments so that changes to the returned bundle do not reach this builder's own
    // bundle.
    return new Bundle(mArguments);
  }

  /**
   * Binds the arguments:
   * <ul>
   * <li>{@link SettingListFragment#tcdConfiguredCount}</li>
   * <li>{@link SettingListFragment#connectionType}</li>
   * <li>{@link SettingListFragment#settingList}</li>
   * </ul>
   */
  public static final void injectArguments(SettingListFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    {
      // The key is checked first because getInt would otherwise quietly return 0 for a missing
      // count, which would disable the alarm screens.
      if (!args.containsKey("tcdConfiguredCount")) {
        throw new IllegalStateException("required argument tcdConfiguredCount is not set");
      }
      fragment.tcdConfiguredCount = args.getInt("tcdConfiguredCount");
    }
    {
      if (!args.containsKey("connectionType")) {
        throw new IllegalStateException("required argument connectionType is not set");
      }
      // The enum was stored as a Serializable, so it is cast back here.
      fragment.connectionType = (BaseBTPresenter.ConnectionType) args.getSerializable("connectionType");
    }
    {
      if (!args.containsKey("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.settingList")) {
        throw new IllegalStateException("required argument settingList is not set");
      }
      fragment.settingList = settingListBundler.get("settingList", args);
    }
  }

  public SettingListFragment build() {
    SettingListFragment fragment = new SettingListFragment();
    // Attaches mArguments itself, not a copy, so fragments built from the same builder get the
    // same bundle object.
    fragment.setArguments(mArguments);
    return fragment;
  }


  /**
   * Lets a subclass instance receive the same arguments as build() would give.
   */
  public <F extends SettingListFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
