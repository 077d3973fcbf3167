/*
 * Packs a device and a step list into a fragment arguments bundle and reads them back into a
 * StepListFragment. Each value is stored with the Parceler bundler next to a boolean marker key,
 * and injectArguments checks that key before reading the value. build and newStepListFragment
 * attach the bundle to a new fragment, and injectArguments can only succeed once that fragment has
 * its arguments.
 */
package us.cyvinia.ucsmobile.installation.step;

import android.os.Bundle;

import com.hannesdorfmann.fragmentargs.bundler.ParcelerArgsBundler;

import java.util.List;

import us.cyvinia.ucsmobile.model.device.Device;
import us.cyvinia.ucsmobile.model.step.SceneStep;

/**
 * Builder for {@link us.cyvinia.ucsmobile.installation.step.StepListFragment} injector 
 */
public final class StepListFragmentBuilder {
  private final Bundle mArguments;

  private static final ParcelerArgsBundler parcelerBundler = new ParcelerArgsBundler();

  /**
   * Both arguments are required, and a null one throws before anything for it is written. The
   * marker key records that the value was stored through the custom bundler.
   */
  public StepListFragmentBuilder (Device device, List<SceneStep> stepList) {
    mArguments = new Bundle();
    if (device == null) {
      throw new NullPointerException("Argument 'device' must not be null.");
    }
    mArguments.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.device", true);
    parcelerBundler.put("device", device, mArguments);
    if (stepList == null) {
      throw new NullPointerException("Argument 'stepList' must not be null.");
    }
    mArguments.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.stepList", true);
    parcelerBundler.put("stepList", stepList, mArguments);
  }

  @SuppressWarnings("unchecked")
  public static StepListFragment newStepListFragment (Device device, List<SceneStep> stepList) {
    return new StepListFragmentBuilder(device, stepList).build();
  } 

  /**
   * Returns a copy, so changes to it do not reach the builder's bundle.
   */
  public Bundle buildBundle() {
    return new Bundle(mArguments);
  }

  public static final void injectArguments(StepListFragment fragment) {
    Bundle args = fragment.getArguments();
    // Throws when the fragment has no arguments, and below when either marker key is absent, as
    // with a fragment not built through this builder.
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.stepList")) {
      throw new IllegalStateException("required argument stepList is not set");
    }
    fragment.stepList = (List<SceneStep>) parcelerBundler.get("stepList", args);
    if (!args.containsKey("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.device")) {
      throw new IllegalStateException("required argument device is not set");
    }
    fragment.device = (Device) parcelerBundler.get("device", args);
  }

  public StepListFragment build() {
    StepListFragment fragment = new StepListFragment();
    // Hands over the builder's own bundle, not a copy, so calling build twice gives two fragments
    // that share one bundle.
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Lets an existing StepListFragment or subclass instance receive the same arguments.
   */
  public <F extends StepListFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
