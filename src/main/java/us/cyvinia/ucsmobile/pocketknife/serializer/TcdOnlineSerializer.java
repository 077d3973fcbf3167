/*
 * Flattens a TcdOnline into eight Intent extras, each keyed by the prefix plus its own suffix. On
 * read, six of them come back as ints and two as strings, and they are passed to a new TcdOnline.
 * The put and get calls depend on the same suffix constants, so a key renamed in one place changes
 * both sides.
 */
package us.cyvinia.ucsmobile.pocketknife.serializer;

import android.content.Intent;

import pocketknife.PocketKnifeIntentSerializer;

import us.cyvinia.ucsmobile.model.tcd.TcdOnline;

public class TcdOnlineSerializer implements PocketKnifeIntentSerializer<TcdOnline> {

    /**
     * With this prefix a key looks like "EXTRA_TCD_ONLINE.STATE".
     */
    public final static String DEFAULT_PREFIX = "EXTRA_TCD_ONLINE";

    private final static String DAISY_CHAIN_POS = ".DAISY_CHAIN_POS";
    private final static String TOPOLOGY_POS = ".TOPOLOGY_POS";
    private final static String SERIAL_NUMBER = ".SERIAL_NUMBER";
    private final static String STATE = ".STATE";
    private final static String WARNING = ".WARNING";
    private final static String PREVIOUS_TOPOLOGY_POS = ".PREVIOUS_TOPOLOGY_POS";
    private final static String SERIAL_NUMBER_IF_WARNING = ".SERIAL_NUMBER_IF_WARNING";
    private final static String DAISY_CHAIN_POS_IF_WARNING = ".DAISY_CHAIN_POS_IF_WARNING";

    @Override
    public void put(Intent intent, TcdOnline item, String extraKey) {
        // Each value written here has a matching read in get. Adding a field means adding both a
        // put and a get line with the same suffix.
        intent.putExtra(extraKey + DAISY_CHAIN_POS, item.getDaisyChainPosition());
        intent.putExtra(extraKey + TOPOLOGY_POS, item.getTopologyPosition());
        intent.putExtra(extraKey + SERIAL_NUMBER, item.getSerialNumber());
        intent.putExtra(extraKey + STATE, item.getState());
        intent.putExtra(extraKey + WARNING, item.getWarning());
        intent.putExtra(extraKey + PREVIOUS_TOPOLOGY_POS, item.getPreviousDaisyChainPosition());
        intent.putExtra(extraKey + SERIAL_NUMBER_IF_WARNING, item.getSerialNumberIfWarning());
        intent.putExtra(extraKey + DAISY_CHAIN_POS_IF_WARNING, item.getDaisyChainPositionIfWarning());
    }

    /**
     * Always returns a new TcdOnline and never uses item.
     */
    @Override
    public TcdOnline get(Intent intent, TcdOnline item, String defaultValue) {
        // Arguments are passed by position, so their order follows the constructor rather than
        // put. Missing extras fall back to 0 for most ints, to 8 for the topology position and for
        // the daisy-chain-if-warning slot, and to null for both strings. For example, an Intent
        // with only "EXTRA_TCD_ONLINE.SERIAL_NUMBER" set yields daisy chain 0, topology 8, that
        // serial number, and state and warning 0.
        return new TcdOnline(intent.getIntExtra(defaultValue + DAISY_CHAIN_POS, 0),
                intent.getIntExtra(defaultValue + TOPOLOGY_POS, 8),
                intent.getStringExtra(defaultValue + SERIAL_NUMBER),
                intent.getIntExtra(defaultValue + STATE, 0),
                intent.getIntExtra(defaultValue + WARNING, 0),
                intent.getIntExtra(defaultValue + PREVIOUS_TOPOLOGY_POS, 0),
                intent.getStringExtra(defaultValue + SERIAL_NUMBER_IF_WARNING),
                intent.getIntExtra(defaultValue + DAISY_CHAIN_POS_IF_WARNING, 8));
    }

}
