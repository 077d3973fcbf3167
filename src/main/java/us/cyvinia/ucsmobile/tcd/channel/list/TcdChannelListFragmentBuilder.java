/*
 * Collects the fragment's arguments into a Bundle and later reads them back into the fragment's
 * fields. Each argument is stored twice: a boolean marker key that records it was set, and the
 * value written by ParcelerArgsBundler. The constructor takes the required groups and tcd; nextTcd
 * and previousTcd are optional chained setters that should be called before build. injectArguments
 * reverses this, throwing when a required marker is absent.
 */
package us.cyvinia.ucsmobile.tcd.channel.list;

import android.os.Bundle;

import com.hannesdorfmann.fragmentargs.bundler.ParcelerArgsBundler;

import java.util.List;

import us.cyvinia.ucsmobile.model.tcd.Group;
import us.cyvinia.ucsmobile.model.tcd.Tcd;

public final class TcdChannelListFragmentBuilder {
  /**
   * Shared by every builder and by injectArguments to write and read the Parceler-wrapped values.
   */
  private static final ParcelerArgsBundler bundler = new ParcelerArgsBundler();

  private final Bundle mArguments = new Bundle();

  /**
   * Both arguments are required and rejected when null. The groups marker is written before tcd is
   * checked, but the builder is useless once this throws.
   */
  public TcdChannelListFragmentBuilder(List<Group> groups, Tcd tcd) {
    if (groups == null) {
      throw new NullPointerException("Argument 'groups' must not be null.");
    }
    mArguments.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.groups", true);
    bundler.put("groups", groups, mArguments);
    if (tcd == null) {
      throw new NullPointerException("Argument 'tcd' must not be null.");
    }
    mArguments.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.tcd", true);
    bundler.put("tcd", tcd, mArguments);
  }

  public static TcdChannelListFragment newTcdChannelListFragment(List<Group> groups, Tcd tcd) {
    return new TcdChannelListFragmentBuilder(groups,tcd).build();
  }

  public TcdChannelListFragmentBuilder nextTcd(Tcd nextTcd) {
    mArguments.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.nextTcd", true);
    bundler.put("nextTcd", nextTcd, mArguments);
    return this;
  }

  public TcdChannelListFragmentBuilder previousTcd(Tcd previousTcd) {
    mArguments.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.previousTcd", true);
    bundler.put("previousTcd", previousTcd, mArguments);
    return this;
  }

  public Bundle buildBundle() {
    // Returns a copy, so later setter calls do not change the returned Bundle; build, by contrast,
    // hands over mArguments itself.
    return new Bundle(mArguments);
  }

  public static final void injectArguments(TcdChannelListFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.tcd")) {
        throw new IllegalStateException("required argument tcd is not set");
      }
      fragment.tcd = (Tcd) bundler.get("tcd", args);
    // getBoolean returns false when the marker is absent, so an optional TCD that was never set
    // stays null in the fragment.
    if (args.getBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.nextTcd")) {
      fragment.nextTcd = (Tcd) bundler.get("nextTcd", args);
    }
    if (args.getBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.previousTcd")) {
      fragment.previousTcd = (Tcd) bundler.get("previousTcd", args);
    }
    // Required arguments are checked with containsKey, so a missing one fails fast instead of
    // leaving a null field.
    if (!args.containsKey("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.groups")) {
        throw new IllegalStateException("required argument groups is not set");
      }
      fragment.groups = (List<Group>) bundler.get("groups", args);
  }

  public TcdChannelListFragment build() {
    TcdChannelListFragment fragment = new TcdChannelListFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  public <F extends TcdChannelListFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
