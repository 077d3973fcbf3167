/*
 * Builds TcdFragment instances with their one required argument, the connection type, stored as a
 * serializable under the key connectionType. injectArguments reads it back onto the fragment
 * field.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.tcdschema;

import android.os.Bundle;

import us.cyvinia.ucsmobile.base.presenter.BaseBTPresenter;

public final class TcdFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  /**
   * Throws IllegalStateException when the fragment has no arguments bundle or the bundle lacks
   * connectionType, which catches a fragment made without this builder.
   */
  public static final void injectArguments(TcdFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }

    if (!args.containsKey("connectionType")) {
      throw new IllegalStateException("required argument connectionType is not set");
    }
    fragment.connectionType = (BaseBTPresenter.ConnectionType) args.getSerializable("connectionType");
  }

  public static TcdFragment newTcdFragment(BaseBTPresenter.ConnectionType connectionType) {
    return new TcdFragmentBuilder(connectionType).build();
  }

  public TcdFragmentBuilder(BaseBTPresenter.ConnectionType connectionType) {
    if (connectionType == null) {
      throw new NullPointerException("Argument 'connectionType' must not be null.");
    }
    mArguments.putSerializable("connectionType", connectionType);
  }

  public TcdFragment build() {
    TcdFragment fragment = new TcdFragment();
    // The fragment receives this builder's own bundle, not a copy, so a second build from the same
    // builder shares it.
    fragment.setArguments(mArguments);
    return fragment;
  }

  public <F extends TcdFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }

  public Bundle buildBundle() {
    // Returns a copy, so changes to it don't reach the builder's bundle.
    return new Bundle(mArguments);
  }
}
