/*
 * Packs the two required fragment arguments into a Bundle and unpacks them into a
 * CurrentFragment's fields. The constructor or newCurrentFragment fills the Bundle, build attaches
 * it to a fragment, and injectArguments later reads it back, throwing if either value is absent.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.current;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.hannesdorfmann.fragmentargs.bundler.ParcelerArgsBundler;

import java.util.List;

import us.cyvinia.ucsmobile.base.presenter.BaseBTPresenter;

public final class CurrentFragmentBuilder {

    private final Bundle mArguments = new Bundle();

    private static final ParcelerArgsBundler cardListBundler = new ParcelerArgsBundler();

    /**
     * A null cardList or connectionType throws NullPointerException, so no builder ever holds
     * arguments missing either value.
     */
    public CurrentFragmentBuilder(@Nullable List<String> cardList, @Nullable BaseBTPresenter.ConnectionType connectionType) {

        if (cardList == null) {
            throw new NullPointerException("Argument 'cardList' must not be null.");
        }
        // The marker key records that cardList went through the Parceler bundler; injectArguments
        // tests for it rather than for the cardList key itself.
        mArguments.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.cardList", true);
        cardListBundler.put("cardList", cardList, mArguments);

        if (connectionType == null) {
            throw new NullPointerException("Argument 'connectionType' must not be null.");
        }
        mArguments.putSerializable("connectionType", connectionType);

    }

    public static  CurrentFragment newCurrentFragment(@Nullable List<String> cardList, @Nullable BaseBTPresenter.ConnectionType connectionType) {
        return new CurrentFragmentBuilder(cardList, connectionType).build();
    }

    public Bundle buildBundle() {
        // Returns a copy, so changes to it do not reach the builder's own Bundle.
        return new Bundle(mArguments);
    }

    /**
     * Throws IllegalStateException when the fragment has no arguments or lacks either value;
     * cardList is read back through the same bundler that stored it.
     */
    public static final void injectArguments(CurrentFragment targetFragment) {
        Bundle bundleExtra = targetFragment.getArguments();
        if (bundleExtra == null) {
            throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
        }
        if (bundleExtra.containsKey("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.cardList")) {
            targetFragment.cardList = (List<String>) cardListBundler.get("cardList", bundleExtra);
        } else {
            throw new IllegalStateException("required argument cardList is not set");
        }
        if (bundleExtra.containsKey("connectionType")) {
            targetFragment.connectionType = (BaseBTPresenter.ConnectionType) bundleExtra.getSerializable("connectionType");
        } else {
            throw new IllegalStateException("required argument connectionType is not set");
        }
    }

    public CurrentFragment build() {
        CurrentFragment fragment = new CurrentFragment();
        // Attaches the builder's Bundle itself, not a copy, so fragments built from one builder
        // share it.
        fragment.setArguments(mArguments);
        return fragment;
    }

    public <F extends CurrentFragment> F build(F customFragment) {
        customFragment.setArguments(mArguments);
        return customFragment;
    }
}
