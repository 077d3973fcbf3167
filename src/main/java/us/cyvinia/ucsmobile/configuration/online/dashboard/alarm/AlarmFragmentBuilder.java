/*
 * Packs the alarm fragment's two required arguments into a Bundle and later copies them back onto
 * the fragment's fields. The card list is stored through a Parceler bundler, together with a
 * marker boolean under its own key, because injectArguments checks for that marker rather than the
 * list itself. The connection type is stored as a Serializable. Missing values fail early: null
 * arguments throw NullPointerException at construction, and absent keys throw
 * IllegalStateException at injection.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.alarm;

import android.os.Bundle;

import us.cyvinia.ucsmobile.base.presenter.BaseBTPresenter;

public final class AlarmFragmentBuilder {
  /**
   * One bundler is shared by every builder and by injectArguments, so the list is read back the
   * same way it was written.
   */
  private static final com.hannesdorfmann.fragmentargs.bundler.ParcelerArgsBundler bundler = new com.hannesdorfmann.fragmentargs.bundler.ParcelerArgsBundler();

  private final Bundle mArguments;

  public AlarmFragmentBuilder(java.util.List<String> cardList, BaseBTPresenter.ConnectionType connectionType) {
    mArguments = new Bundle();
    if(cardList == null){
      throw new NullPointerException("Argument 'cardList' must not be null.");
    }
    // The marker key here must equal the one checked in injectArguments, or injection reports the
    // list as missing even though the bundler stored it.
    mArguments.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.cardList",true);bundler.put("cardList",cardList,mArguments);
    if(connectionType == null){
      throw new NullPointerException("Argument 'connectionType' must not be null.");
    }
    mArguments.putSerializable("connectionType", connectionType);
  }

  /**
   * Inject the arguments of this builder into the given target
   *
   * @param target The fragment or activity, where the arguments should be injected in
   */
  public static final void injectArguments(AlarmFragment target) {
    Bundle args = target.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }

    if (!args.containsKey("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.cardList")) {
      throw new IllegalStateException("required argument cardList is not set");
    }
    target.cardList = (java.util.List<String>) bundler.get("cardList",args);
    if (!args.containsKey("connectionType")) {
      throw new IllegalStateException("required argument connectionType is not set");
    }
    // The cast matches the Serializable put in the constructor; a Bundle filled elsewhere with
    // another type under this key would fail here.
    target.connectionType = (BaseBTPresenter.ConnectionType) args.getSerializable("connectionType");
  }

  public AlarmFragment build() {
    AlarmFragment fragment = new AlarmFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  public Bundle buildBundle() {
    // Returns a new Bundle copied from the builder's arguments, so callers can add to it without
    // changing what later build calls attach.
    return new Bundle(mArguments);
  }

  public static AlarmFragment newAlarmFragment(java.util.List<String> cardList, BaseBTPresenter.ConnectionType connectionType) {
    return new AlarmFragmentBuilder( cardList, connectionType).build();
  }

  /**
   * Unlike buildBundle, this attaches the builder's own Bundle, so every fragment built from one
   * builder shares the same Bundle instance.
   */
  public <F extends AlarmFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
