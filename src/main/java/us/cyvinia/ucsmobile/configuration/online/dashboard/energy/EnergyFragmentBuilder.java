/*
 * Packs the two required fragment arguments into a Bundle and reads them back into an
 * EnergyFragment's fields. The card list goes through a Parceler bundler and is flagged by a
 * separate marker key, while the connection type is stored as a Serializable. A null value for
 * either argument is rejected.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.energy;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.hannesdorfmann.fragmentargs.bundler.ParcelerArgsBundler;

import java.util.List;

import us.cyvinia.ucsmobile.base.presenter.BaseBTPresenter;

public final class EnergyFragmentBuilder {
  private static final ParcelerArgsBundler bundler = new ParcelerArgsBundler();
  private final Bundle mArguments;

  public EnergyFragmentBuilder(List<String> cardList, BaseBTPresenter.ConnectionType connectionType) {
    mArguments = new Bundle();
    if (cardList == null) {
      throw new NullPointerException("Argument 'cardList' must not be null.");
    }
    // injectArguments checks for this marker rather than for the list's own key, so both puts must
    // stay together.
    mArguments.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.cardList", true);
    bundler.put("cardList", cardList, mArguments);
    if (connectionType == null) {
      throw new NullPointerException("Argument 'connectionType' must not be null.");
    }
    mArguments.putSerializable("connectionType", connectionType);
  }

  @NonNull public static EnergyFragment newEnergyFragment(List<String> cardList, BaseBTPresenter.ConnectionType connectionType) {
    return new EnergyFragmentBuilder(cardList, connectionType).build();
  }

  /**
   * Returns a copy of the arguments Bundle.
   */
  @NonNull public Bundle buildBundle() {
    // Returns a copy, so changes to the returned Bundle do not reach fragments built later.
    return new Bundle(mArguments);
  }

  /**
   * Inject the arguments defined in this builder
   */
  @SuppressWarnings("NullAway")
  public static final void injectArguments(EnergyFragment f) {
    Bundle args = f.getArguments();
    // A fragment created without the builder has no arguments and fails here; a Bundle that lacks
    // either key fails with the name of that argument.
    if (args != null) {
      if (!args.containsKey("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.cardList")) {
        throw new IllegalStateException("required argument cardList is not set");
      }
      f.cardList = bundler.get("cardList", args);
      if (!args.containsKey("connectionType")) {
        throw new IllegalStateException("required argument connectionType is not set");
      }
      f.connectionType = (BaseBTPresenter.ConnectionType) args.getSerializable("connectionType");

    } else {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
  }

  @NonNull public EnergyFragment build() {
    EnergyFragment fragment = new EnergyFragment();
    // The builder's own Bundle is set, not a copy, so two fragments built from one builder share
    // it.
    fragment.setArguments(mArguments);
    return fragment;
  }

  @NonNull public <F extends EnergyFragment> F build(@NonNull F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
