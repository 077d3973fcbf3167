/*
 * Copies the required page index from the launching intent into the walkthrough activity's
 * currentPage before the activity builds its pager. A null intent or a missing EXTRA_CURRENT_PAGE
 * throws IllegalStateException rather than leaving a default in place.
 */
package us.cyvinia.ucsmobile.walkthrough;

import android.content.Intent;

import pocketknife.internal.IntentBinding;

public class BaseWalkthroughActivity$$IntentAdapter<T extends BaseWalkthroughActivity> implements IntentBinding<T> {

  @Override public void bindExtras(T target, Intent intent) {
    if (intent == null) {
      throw new IllegalStateException("intent is null");
    }
    if (!intent.hasExtra("EXTRA_CURRENT_PAGE")) {
      throw new IllegalStateException("Required Extra with key 'EXTRA_CURRENT_PAGE' was not found for 'currentPage'.If this is not required add '@NotRequired' annotation.");
    } else {
      // The fallback argument never takes effect, because the extra was just confirmed to exist.
      target.currentPage = intent.getIntExtra("EXTRA_CURRENT_PAGE", target.currentPage);
    }

  }
}
