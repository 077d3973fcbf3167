/*
 * Flattens a Tcd into eight Intent extras: seven values read back as ints, plus its channel list
 * wrapped by Parceler. On read it rebuilds a new Tcd. Whether anything was sent is decided only by
 * the presence of the daisy-chain key.
 */
package us.cyvinia.ucsmobile.pocketknife.serializer;

import android.content.Intent;

import java.util.List;

import org.parceler.Parcels;

import pocketknife.PocketKnifeIntentSerializer;

import us.cyvinia.ucsmobile.model.tcd.Tcd;

public class TcdSerializer implements PocketKnifeIntentSerializer<Tcd> {
    private final static String DAISY_CHAIN_POS = ".DAISY_CHAIN_POS";
    private final static String TOPOLOGY_POS = ".TOPOLOGY_POS";
    private final static String CHANNEL_ORDER = ".CHANNEL_ORDER";
    private final static String ROTATION = ".ROTATION";
    private final static String CHANNELS = ".CHANNELS";
    private final static String IDPOSITIONMATRIX = ".IDPOSITIONMATRIX";
    private final static String XCOORD = ".XCOORD";
    private final static String YCOORD = ".YCOORD";
    public final static String DEFAULT_PREFIX = "EXTRA_TCD";

    @Override
    public void put(Intent intent, Tcd item, String extraKey) {
        // A null Tcd writes no extras, which get later reports as null because the daisy-chain key
        // is missing.
        if (item != null) {
            intent.putExtra(extraKey + DAISY_CHAIN_POS, item.getDaisyChainPosition());
            intent.putExtra(extraKey + TOPOLOGY_POS, item.getTopologyPosition());
            intent.putExtra(extraKey + CHANNEL_ORDER, item.getChannelOrder());
            intent.putExtra(extraKey + ROTATION, item.getRotation());
            // Channels are a list, so they go in as one Parceler-wrapped extra instead of
            // primitive values.
            intent.putExtra(extraKey + CHANNELS, Parcels.wrap(item.getChannels()));
            intent.putExtra(extraKey + IDPOSITIONMATRIX, item.getIdPositionInLayout());
            intent.putExtra(extraKey + XCOORD, item.getxCoord());
            intent.putExtra(extraKey + YCOORD, item.getyCoord());
        }
    }

    @Override
    public Tcd get(Intent intent, Tcd item, String defaultValue) {
        // Only DAISY_CHAIN_POS is checked. Put writes all keys together, and any key that is still
        // absent falls back to its default below.
        if (intent.hasExtra(defaultValue + DAISY_CHAIN_POS)) {
            List channels = Parcels.unwrap(intent.getParcelableExtra(defaultValue + CHANNELS));
            // Constructor order differs from the write order in put: layout id, x, y, daisy chain,
            // topology (default 8), channel order, rotation, channels. All other ints default to
            // 0.
            return new Tcd(intent.getIntExtra(defaultValue + IDPOSITIONMATRIX, 0),
                    intent.getIntExtra(defaultValue + XCOORD, 0),
                    intent.getIntExtra(defaultValue + YCOORD, 0),
                    intent.getIntExtra(defaultValue + DAISY_CHAIN_POS, 0),
                    intent.getIntExtra(defaultValue + TOPOLOGY_POS, 8),
                    intent.getIntExtra(defaultValue + CHANNEL_ORDER, 0),
                    intent.getIntExtra(defaultValue + ROTATION, 0),
                    channels);
        } else {
            // Null means no Tcd was put under this prefix, including the case where put received
            // null.
            return null;
        }
    }

}
