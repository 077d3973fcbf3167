/*
 * Builds the arguments of PowerFragment and reads them back: a required card-name list stored
 * through ParcelerArgsBundler and a required connectionType stored as a Serializable. Because the
 * list goes through the bundler, a separate boolean marker key records that it is present.
 * injectArguments tests that marker, not the list's own key, before reading the list back.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.power;

import android.os.Bundle;

import com.hannesdorfmann.fragmentargs.bundler.ParcelerArgsBundler;

import java.util.List;

import us.cyvinia.ucsmobile.base.presenter.BaseBTPresenter.ConnectionType;

public final class PowerFragmentBuilder {
  /**
   * One bundler shared by every builder and by injectArguments, so put and get use the same
   * encoding.
   */
  private static final ParcelerArgsBundler bundler = new ParcelerArgsBundler();

  private final Bundle mArguments = new Bundle();

  public PowerFragmentBuilder(List<String> cardList, ConnectionType connectionType) {
    if (cardList == null) {
      throw new NullPointerException("Argument 'cardList' must not be null.");
    }
    // Marker written before the list; the check in injectArguments must use exactly the same key.
    mArguments.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.cardList", true);
    bundler.put("cardList", cardList, mArguments);
    if (connectionType == null) {
      throw new NullPointerException("Argument 'connectionType' must not be null.");
    }
    mArguments.putSerializable("connectionType", connectionType);
  }

  public static PowerFragment newPowerFragment(List<String> cardList, ConnectionType connectionType) {
    return new PowerFragmentBuilder(cardList, connectionType)
        .build();
  }

  public Bundle buildBundle() {
    return new Bundle(mArguments);
  }

  public static final void injectArguments(PowerFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.cardList")) {
      throw new IllegalStateException("required argument cardList is not set");
    }
    // The marker only shows the list was put; bundler.get reads it back under the plain cardList
    // key.
    fragment.cardList = bundler.get("cardList", args);
    if (!args.containsKey("connectionType")) {
      throw new IllegalStateException("required argument connectionType is not set");
    }
    fragment.connectionType = (ConnectionType) args.getSerializable("connectionType");
  }

  public PowerFragment build() {
    PowerFragment fragment = new PowerFragment();
    // Attaches mArguments itself; buildBundle is the method that returns a copy.
    fragment.setArguments(mArguments);
    return fragment;
  }

  public <F extends PowerFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
