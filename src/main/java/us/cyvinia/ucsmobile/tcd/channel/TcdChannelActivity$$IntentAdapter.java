/*
 * Copies the four launch extras of a TcdChannelActivity intent into its package-private fields,
 * using one serializer per field type and the keys EXTRA_TCD, EXTRA_GROUPS, EXTRA_PREVIOUS_TCD and
 * EXTRA_NEXT_TCD.
 */
package us.cyvinia.ucsmobile.tcd.channel;

import android.content.Intent;

import pocketknife.internal.IntentBinding;

import us.cyvinia.ucsmobile.pocketknife.serializer.ListGroupSerializer;
import us.cyvinia.ucsmobile.pocketknife.serializer.TcdSerializer;

public class TcdChannelActivity$$IntentAdapter<T extends TcdChannelActivity> implements IntentBinding<T> {

    @Override public void bindExtras(T target, Intent intent) {
        // A null intent fails at once with IllegalStateException, before any field is written.
        if (intent == null) {
            throw new IllegalStateException("intent is null");
        }
        target.tcd = new TcdSerializer().get(intent, target.tcd, "EXTRA_TCD");

        target.groups = new ListGroupSerializer().get(intent, target.groups, "EXTRA_GROUPS");

        target.previousTcd = new TcdSerializer().get(intent, target.previousTcd, "EXTRA_PREVIOUS_TCD");

        target.nextTcd = new TcdSerializer().get(intent, target.nextTcd, "EXTRA_NEXT_TCD");
    }
}
