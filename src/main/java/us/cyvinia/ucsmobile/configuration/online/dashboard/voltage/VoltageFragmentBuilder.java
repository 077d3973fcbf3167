/*
 * Builds VoltageFragment instances with their two required arguments and reads those arguments
 * back into the fragment. The constructor validates both values and packs them into one Bundle:
 * cardList through a shared ParcelerArgsBundler plus a marker flag, and connectionType as a
 * Serializable. injectArguments checks that both are present and assigns the fragment's fields.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.voltage;

import android.os.Bundle;

import com.hannesdorfmann.fragmentargs.bundler.ParcelerArgsBundler;

import java.util.List;

import us.cyvinia.ucsmobile.base.presenter.BaseBTPresenter;

public final class VoltageFragmentBuilder {
  private static final ParcelerArgsBundler bundler = new ParcelerArgsBundler();
  private final Bundle mArguments = new Bundle();

  public VoltageFragmentBuilder(List<String> cardList, BaseBTPresenter.ConnectionType connectionType) {
    if (cardList == null) {
      throw new NullPointerException("Argument 'cardList' must not be null.");
    }

    // injectArguments checks for this marker flag, not for the cardList entry itself, before
    // asking the bundler for the list.
    mArguments.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.cardList", true);
    bundler.put("cardList", cardList, mArguments);
    if (connectionType == null) {
      throw new NullPointerException("Argument 'connectionType' must not be null.");
    }

    mArguments.putSerializable("connectionType", connectionType);
  }

  public static VoltageFragment newVoltageFragment(List<String> cardList,
      BaseBTPresenter.ConnectionType connectionType) {
    return new VoltageFragmentBuilder(cardList, connectionType).build();
  }

  /**
   * Returns a copy, so changes to it do not reach this builder's arguments.
   */
  public Bundle buildBundle() {
    return new Bundle(mArguments);
  }

  /**
   * Throws IllegalStateException when the fragment has no arguments or either argument is missing.
   */
  public static final void injectArguments(VoltageFragment injectionTarget) {
    Bundle args = injectionTarget.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.cardList")) {
      throw new IllegalStateException("required argument cardList is not set");
    }
    injectionTarget.cardList = bundler.get("cardList", args);
    if (!args.containsKey("connectionType")) {
      throw new IllegalStateException("required argument connectionType is not set");
    }
    injectionTarget.connectionType = (BaseBTPresenter.ConnectionType) args.getSerializable("connectionType");
  }

  /**
   * Hands the builder's own Bundle to the fragment, not a copy as buildBundle does.
   */
  public VoltageFragment build() {
    VoltageFragment fragment = new VoltageFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  public <F extends VoltageFragment> F build(F injectionTarget) {
    injectionTarget.setArguments(mArguments);
    return injectionTarget;
  }
}
