/*
 * Packs the two AlarmStatusFragment arguments into a Bundle and reads them back into the
 * fragment's fields. The constructor rejects null arguments, stores cardList through a Parceler
 * bundler together with a separate presence marker, and stores connectionType as a Serializable.
 * build attaches the bundle, and injectArguments throws IllegalStateException when the bundle or
 * either argument is missing.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.alarmstatus;

import android.os.Bundle;

import com.hannesdorfmann.fragmentargs.bundler.ParcelerArgsBundler;

import java.util.List;

import us.cyvinia.ucsmobile.base.presenter.BaseBTPresenter;

public final class AlarmStatusFragmentBuilder {
  /**
   * Shared by every builder and by injectArguments, so put and get use the same wrapping.
   */
  private static final ParcelerArgsBundler cardListBundler = new ParcelerArgsBundler();

  private final Bundle mArguments;

  public AlarmStatusFragmentBuilder(List<String> cardList,
      BaseBTPresenter.ConnectionType connectionType) {
    mArguments = new Bundle();
    // A null argument fails construction, so no partly filled builder is returned.
    if(cardList == null) {
      throw new NullPointerException("Argument 'cardList' must not be null.");
    }
    // Presence marker: injectArguments tests this key, not "cardList", to decide whether the list
    // was supplied.
    mArguments.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.cardList", true);
    cardListBundler.put("cardList", cardList, mArguments);
    if(connectionType == null) {
      throw new NullPointerException("Argument 'connectionType' must not be null.");
    }
    mArguments.putSerializable("connectionType", connectionType);
  }

  public static AlarmStatusFragment newAlarmStatusFragment(List<String> cardList,
      BaseBTPresenter.ConnectionType connectionType) {
    return new AlarmStatusFragmentBuilder(cardList, connectionType).build();
  }

  /**
   * Returns a copy, so changes made by the caller leave this builder's arguments unchanged.
   */
  public Bundle buildBundle() {
    return new Bundle(mArguments);
  }

  public static final void injectArguments(AlarmStatusFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if(!args.containsKey("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.cardList")) {
      throw new IllegalStateException("required argument cardList is not set");
    }
    // Unchecked cast of whatever the bundler stored under "cardList".
    fragment.cardList = (List<String>) cardListBundler.get("cardList", args);
    if(!args.containsKey("connectionType")) {
      throw new IllegalStateException("required argument connectionType is not set");
    }
    fragment.connectionType = (BaseBTPresenter.ConnectionType) args.getSerializable("connectionType");
  }

  public AlarmStatusFragment build() {
    AlarmStatusFragment fragment = new AlarmStatusFragment();
    // Every fragment built by one builder receives the same Bundle instance.
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Lets a subclass instance receive the same arguments.
   */
  public <F extends AlarmStatusFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
