/*
 * Moves a list of Group objects through an Intent as a single Parceler-wrapped extra under the
 * prefix plus ".TCD_GROUPS".
 */
package us.cyvinia.ucsmobile.pocketknife.serializer;

import android.content.Intent;

import java.util.List;

import org.parceler.Parcels;

import pocketknife.PocketKnifeIntentSerializer;

import us.cyvinia.ucsmobile.model.tcd.Group;

public class ListGroupSerializer implements PocketKnifeIntentSerializer<List<Group>> {
    private final static String GROUPS = ".TCD_GROUPS";
    /**
     * Combined with the suffix, the full key is "EXTRA_TCD_GROUPS.TCD_GROUPS".
     */
    public final static String DEFAULT_PREFIX = "EXTRA_TCD_GROUPS";

    @Override
    public void put(Intent intent, List<Group> item, String extraKey) {
        intent.putExtra(extraKey + GROUPS, Parcels.wrap(item));
    }

    @Override
    public List<Group> get(Intent intent, List<Group> item, String defaultValue) {
        // When the key is absent the result is null, not an empty list. Otherwise the Parcelable
        // is unwrapped back into the list.
        if (intent.hasExtra(defaultValue + GROUPS))
            return Parcels.unwrap(intent.getParcelableExtra(defaultValue + GROUPS));
        else
            return null;
    }

}
