/*
 * Packs the two arguments a HomeFragment needs into a Bundle and later copies them back onto the
 * fragment's fields. The constructor rejects null arguments, stores the card list through a shared
 * Parceler bundler together with a marker key, and stores the connection type as a Serializable.
 * build attaches that Bundle to a fragment, and injectArguments, run on the fragment side, reads
 * it back and throws IllegalStateException if anything is absent. Presence of the card list is
 * checked through the marker key, not the "cardList" key, so the two must be written together.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.home;

import android.os.Bundle;

import com.hannesdorfmann.fragmentargs.bundler.ParcelerArgsBundler;

import java.util.List;

import us.cyvinia.ucsmobile.base.presenter.BaseBTPresenter;

@SuppressWarnings("ALL")
public final class HomeFragmentBuilder {
  /**
   * One bundler instance is used both to write the list in the constructor and to read it in
   * injectArguments.
   */
  private static final ParcelerArgsBundler parcelerArgsBundler = new ParcelerArgsBundler();

  private final Bundle mArguments;

  public HomeFragmentBuilder(List<String> cardList, BaseBTPresenter.ConnectionType connectionType) {
    // The Bundle is created before the null checks, but a null argument throws
    // NullPointerException, so no builder is returned.
    mArguments = new Bundle();
    if (cardList == null) {
      throw new NullPointerException("Argument 'cardList' must not be null.");
    }
    // The list is stored by the bundler under "cardList", so this boolean flag is what
    // injectArguments tests to decide whether the list was set.
    mArguments.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.cardList",true);
    parcelerArgsBundler.put("cardList", cardList, mArguments);
    if (connectionType == null) {
      throw new NullPointerException("Argument 'connectionType' must not be null.");
    }
    mArguments.putSerializable("connectionType", connectionType);
  }

  public static HomeFragment newHomeFragment(List<String> cardList, BaseBTPresenter.ConnectionType connectionType) {
    return new HomeFragmentBuilder(cardList,connectionType).build();
  }

  public Bundle buildBundle() {
    // Returns a copy, so edits to the returned Bundle do not reach the Bundle that build attaches.
    return new Bundle(mArguments);
  }

  public static final void injectArguments(HomeFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.cardList")) {
      throw new IllegalStateException("required argument cardList is not set");
    }
    // The cast is to a raw List, so the element type is not checked here.
    fragment.cardList = (List) parcelerArgsBundler.get("cardList", args);
	  if (!args.containsKey("connectionType")) {
      throw new IllegalStateException("required argument connectionType is not set");
    }
    fragment.connectionType = (BaseBTPresenter.ConnectionType) args.getSerializable("connectionType");
  }

  public HomeFragment build() {
    HomeFragment fragment = new HomeFragment();
    // The fragment receives mArguments itself, not the copy buildBundle makes.
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Attaches the same arguments to a caller-made instance, possibly a subclass, and returns it
   * with its own type.
   */
  public <F extends HomeFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
