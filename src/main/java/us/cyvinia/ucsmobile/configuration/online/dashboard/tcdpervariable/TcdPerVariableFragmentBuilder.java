/*
 * Packs the three arguments of TcdPerVariableFragment into a Bundle and later reads them back onto
 * the fragment's fields. The constructor rejects a null argument and stores cardList through a
 * ParcelerArgsBundler with a boolean marker key, and the two type values as Serializable. build
 * attaches that bundle to the fragment. injectArguments then checks each key, assigns cardList,
 * variableType and connectionType, and throws IllegalStateException when any of them is missing.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.tcdpervariable;

import android.os.Bundle;

import com.hannesdorfmann.fragmentargs.bundler.ParcelerArgsBundler;

import java.util.List;

import us.cyvinia.ucsmobile.base.presenter.BaseBTPresenter;

public final class TcdPerVariableFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public TcdPerVariableFragmentBuilder(List<String> cardList,BaseBTPresenter.ConnectionType connectionType,VariableType variableType) {
    if (cardList == null) {
      throw new NullPointerException("Argument 'cardList' must not be null.");
    }
    // injectArguments checks this marker flag, not the cardList key, to see that the list was
    // written.
    mArguments.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.cardList", true);
    bundler.put("cardList", cardList, mArguments);
    if (connectionType == null) {
      throw new NullPointerException("Argument 'connectionType' must not be null.");
    }
    mArguments.putSerializable("connectionType", connectionType);
    if (variableType == null) {
      throw new NullPointerException("Argument 'variableType' must not be null.");
    }
    mArguments.putSerializable("variableType", variableType);
  }

  public static TcdPerVariableFragment newTcdPerVariableFragment(List<String> cardList,BaseBTPresenter.ConnectionType connectionType,VariableType variableType) {
    return new TcdPerVariableFragmentBuilder(cardList,connectionType,variableType).build();
  }

  /**
   * Returns a copy, so changes to it do not touch the builder's bundle.
   */
  public Bundle buildBundle() {
    return new Bundle(mArguments);
  }

  /**
   * A fragment with no arguments, or with any of the three keys missing, fails here with
   * IllegalStateException.
   */
  public static final void injectArguments(TcdPerVariableFragment target) {
    Bundle arguments = target.getArguments();
    if (arguments == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!arguments.containsKey("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.cardList")) {
        throw new IllegalStateException("required argument cardList is not set");
    }
    target.cardList = bundler.get("cardList", arguments);
    if (!arguments.containsKey("variableType")) {
        throw new IllegalStateException("required argument variableType is not set");
    }
    target.variableType = (VariableType) arguments.getSerializable("variableType");
    if (!arguments.containsKey("connectionType")) {
        throw new IllegalStateException("required argument connectionType is not set");
    }
    target.connectionType = (BaseBTPresenter.ConnectionType) arguments.getSerializable("connectionType");
  }

  public TcdPerVariableFragment build() {
    TcdPerVariableFragment fragment = new TcdPerVariableFragment();
    // Hands over the builder's own bundle, not a copy.
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Works like build, but for a fragment that already exists, such as a subclass instance.
   */
  public <F extends TcdPerVariableFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * One bundler is shared by every builder and by injectArguments, so cardList is read back the
   * same way it was written.
   */
  private static final ParcelerArgsBundler bundler = new ParcelerArgsBundler();
}
