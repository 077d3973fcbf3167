/*
 * Moves a list of VirtualAlarm objects through an Intent as one Parceler-wrapped extra under the
 * prefix plus ".VIRTUAL_ALARM".
 */
package us.cyvinia.ucsmobile.pocketknife.serializer;

import android.content.Intent;

import java.util.List;

import org.parceler.Parcels;

import pocketknife.PocketKnifeIntentSerializer;

import us.cyvinia.ucsmobile.model.setting.VirtualAlarm;

public class ListVirtualAlarmSerializer implements PocketKnifeIntentSerializer<List<VirtualAlarm>> {
    private final static String VIRTUAL_ALARMS = ".VIRTUAL_ALARM";
    /**
     * With this prefix the full key is "EXTRA_VIRTUAL_ALARM.VIRTUAL_ALARM".
     */
    public final static String DEFAULT_PREFIX = "EXTRA_VIRTUAL_ALARM";

    @Override
    public void put(Intent intent, List<VirtualAlarm> item, String extraKey) {
        // The list is wrapped as one Parcelable rather than as per-element extras.
        intent.putExtra(extraKey + VIRTUAL_ALARMS, Parcels.wrap(item));
    }

    @Override
    public List<VirtualAlarm> get(Intent intent, List<VirtualAlarm> item, String defaultValue) {
        // Checking the key first makes a missing extra come back as null.
        if (intent.hasExtra(defaultValue + VIRTUAL_ALARMS))
            return Parcels.unwrap(intent.getParcelableExtra(defaultValue + VIRTUAL_ALARMS));
        else
            return null;
    }

}
