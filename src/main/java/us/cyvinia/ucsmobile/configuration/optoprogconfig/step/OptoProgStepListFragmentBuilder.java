package us.cyvinia.ucsmobile.configuration.optoprogconfig.step;

import android.os.Bundle;

import com.hannesdorfmann.fragmentargs.bundler.ParcelerArgsBundler;

import java.util.List;

import us.cyvinia.ucsmobile.model.step.SceneStep;

/**
 * Writes the step list into a fragment argument Bundle and reads it back into
 * OptoProgStepListFragment.stepList.
 */
final public class OptoProgStepListFragmentBuilder {
  private static final ParcelerArgsBundler bundler = new ParcelerArgsBundler();

  private final Bundle mArguments;

  public OptoProgStepListFragmentBuilder(List<SceneStep> stepList) {
    mArguments = new Bundle();
    if(stepList == null) {
        throw new NullPointerException("Argument 'stepList' must not be null.");
    }
    // This flag records that stepList was stored. injectArguments tests this key, not "stepList",
    // so the two keys must change together.
    mArguments.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.stepList", true);
    // Stored through the Parceler bundler under "stepList", the same key that injectArguments
    // reads back.
    bundler.put("stepList", stepList, mArguments);
  }

  /**
   * Creates the fragment based on the current state of the builder.
   *
   * @return A new fragment instance with the provided extras as arguments
   */
  public static OptoProgStepListFragment newOptoProgStepListFragment(List<SceneStep> stepList) {
    return new OptoProgStepListFragmentBuilder(stepList).build();
  }

  /**
   * Returns an {@link Bundle} with current arguments.
   *
   * @return Current arguments as bundle
   */
  public Bundle buildBundle() {
    // Returns a copy, so callers can edit it without changing the builder's arguments.
    return new Bundle(mArguments);
  }

  /**
   * Injects the arguments contained in the {@code fragment}'s current arguments bundle into it.
   */
  public static final void injectArguments(OptoProgStepListFragment fragment) {
    // Run this before the fragment uses stepList. A fragment built without this builder fails here
    // instead of later with a null list.
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }

    if(!args.containsKey("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.stepList")) {
        throw new IllegalStateException("required argument stepList is not set");
    }

    fragment.stepList = (List<SceneStep>) bundler.get("stepList", args);
  }

  /**
   * Creates a {@link OptoProgStepListFragment} based on the current builder state. The fragment
   * constructor used to create the fragment depends on the current builder setup.
   *
   * @return The created fragment with the provided extras as arguments
   */
  public OptoProgStepListFragment build() {
    OptoProgStepListFragment fragment = new OptoProgStepListFragment();
    // The builder's own Bundle is passed without copying, so fragments built from one builder
    // share it.
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Sets the arguments to a {@link OptoProgStepListFragment}.
   *
   * @param fragment The fragment where the arguments should be injected
   * @return The fragment instance with the arguments set
   */
  public <F extends OptoProgStepListFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
