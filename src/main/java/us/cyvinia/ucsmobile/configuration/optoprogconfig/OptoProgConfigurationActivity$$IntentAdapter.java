/*
 * Copies the required EXTRA_SHOULD_SHOW_STEP_LIST boolean from the intent into the activity's
 * shouldShowStepList field. It throws IllegalStateException when the intent is null or lacks that
 * extra.
 */
package us.cyvinia.ucsmobile.configuration.optoprogconfig;

import android.content.Intent;

import pocketknife.internal.IntentBinding;

public class OptoProgConfigurationActivity$$IntentAdapter<T extends OptoProgConfigurationActivity>
    implements IntentBinding<T> {

  @Override
  public void bindExtras(T target, Intent intent) {
    if (intent == null) {
      throw new IllegalStateException("intent is null");
    }
    if (!intent.hasExtra("EXTRA_SHOULD_SHOW_STEP_LIST")) {
      throw new IllegalStateException("Required Extra with key 'EXTRA_SHOULD_SHOW_STEP_LIST' was not found for 'shouldShowStepList'."
          + "If this is not required add '@NotRequired' annotation.");
    }
    // Because of the presence check above, the fallback passed here is never used.
    target.shouldShowStepList = intent.getBooleanExtra("EXTRA_SHOULD_SHOW_STEP_LIST", target.shouldShowStepList);
  }
}
