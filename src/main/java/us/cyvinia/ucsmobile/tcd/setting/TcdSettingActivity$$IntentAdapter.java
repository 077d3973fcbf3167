/*
 * Copies the four extras TcdSettingActivity needs from its launching intent into the activity's
 * package-private fields. Each Tcd goes through a new TcdSerializer and the group list through a
 * ListGroupSerializer, each looked up by its own key.
 */
package us.cyvinia.ucsmobile.tcd.setting;

import android.content.Intent;

import pocketknife.internal.IntentBinding;

import us.cyvinia.ucsmobile.pocketknife.serializer.ListGroupSerializer;
import us.cyvinia.ucsmobile.pocketknife.serializer.TcdSerializer;

public class TcdSettingActivity$$IntentAdapter<T extends TcdSettingActivity> implements IntentBinding<T> {
    @Override
    public void bindExtras(T target, Intent intent) {
        // A null intent is refused with an IllegalStateException instead of leaving the fields
        // unset.
        if (intent == null) {
            throw new IllegalStateException("intent is null");
        }
        // The field's current value is passed in with the key. onCreate reads tcd and groups, so
        // this binding has to run before it.
        target.tcd = new TcdSerializer().get(intent, target.tcd, "EXTRA_TCD");
        target.groups = new ListGroupSerializer().get(intent, target.groups, "EXTRA_GROUPS");
        target.previousTcd = new TcdSerializer().get(intent, target.previousTcd, "EXTRA_PREVIOUS_TCD");
        target.nextTcd = new TcdSerializer().get(intent, target.nextTcd, "EXTRA_NEXT_TCD");
    }
}
