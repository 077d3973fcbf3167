/*
 * Passes a ConnectionType through an Intent as the integer from getValue() under the prefix plus
 * ".ORDINAL", and maps that integer back to an enum constant on read.
 */
package us.cyvinia.ucsmobile.pocketknife.serializer;

import android.content.Intent;

import pocketknife.PocketKnifeIntentSerializer;

import us.cyvinia.ucsmobile.base.presenter.BaseBTPresenter;

public class ConnectionTypeSerializer implements PocketKnifeIntentSerializer<BaseBTPresenter.ConnectionType> {
    private final static String ORDINAL = ".ORDINAL";
    /**
     * With this prefix the extra key becomes "EXTRA_CONNECTION_TYPE.ORDINAL".
     */
    public final static String DEFAULT_PREFIX = "EXTRA_CONNECTION_TYPE";

    @Override
    public void put(Intent intent, BaseBTPresenter.ConnectionType item, String extraKey) {
        // This stores item.getValue(), not the enum ordinal, and get maps the value 0 back to
        // BLUETOOTH.
        intent.putExtra(extraKey + ORDINAL, item.getValue());
    }

    @Override
    public BaseBTPresenter.ConnectionType get(Intent intent, BaseBTPresenter.ConnectionType item, String defaultValue) {
        // A missing extra reads as -1. Only 0 maps to BLUETOOTH, so a missing extra, -1 or any
        // other value yields ETHERNET.
        int val = intent.getIntExtra(defaultValue + ORDINAL, -1);
        if (val == 0) return BaseBTPresenter.ConnectionType.BLUETOOTH;
        else return BaseBTPresenter.ConnectionType.ETHERNET;
    }

}
