/*
 * Carries a Configuration through an Intent as one Parceler-wrapped extra under the key prefix
 * plus ".WRAPPED_CONFIG". The put and get calls must receive the same prefix.
 */
package us.cyvinia.ucsmobile.pocketknife.serializer;

import android.content.Intent;

import org.parceler.Parcels;

import pocketknife.PocketKnifeIntentSerializer;

import us.cyvinia.ucsmobile.persistance.Configuration;
import us.cyvinia.ucsmobile.persistance.ConfigurationEntity;

public class ConfigurationSerializer implements PocketKnifeIntentSerializer<Configuration> {
    private final static String WRAPPED_CONFIG = ".WRAPPED_CONFIG";

    @Override
    public void put(Intent intent, Configuration item, String extraKey) {
        // A null item writes no extra at all.
        if (item != null) intent.putExtra(extraKey + WRAPPED_CONFIG, Parcels.wrap(item));
    }

    @Override
    public Configuration get(Intent intent, Configuration item, String defaultValue) {
        // The third argument, named defaultValue, is the key prefix. The unwrapped object is cast
        // to ConfigurationEntity, so the stored item has to be that class or the cast fails.
        return (ConfigurationEntity) Parcels.unwrap(intent.getParcelableExtra(defaultValue + WRAPPED_CONFIG));
    }

}
