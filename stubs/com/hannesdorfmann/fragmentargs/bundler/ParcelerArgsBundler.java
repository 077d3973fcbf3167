// Stand-in for FragmentArgs' ParcelerArgsBundler (not served by any registry), written from its
// callers: the *FragmentBuilder classes and the @Arg(bundler = ParcelerArgsBundler.class) fields.
package com.hannesdorfmann.fragmentargs.bundler;

import android.os.Bundle;
import android.os.Parcelable;

import org.parceler.Parcels;

/** Stores an argument in the Bundle wrapped by Parceler, and unwraps it when read. */
public class ParcelerArgsBundler implements ArgsBundler<Object> {

    @Override
    public void put(String key, Object value, Bundle bundle) {
        bundle.putParcelable(key, value == null ? null : Parcels.wrap(value));
    }

    @Override
    public <V> V get(String key, Bundle bundle) {
        Parcelable parcelable = bundle.getParcelable(key);
        return parcelable == null ? null : Parcels.<V>unwrap(parcelable);
    }
}
