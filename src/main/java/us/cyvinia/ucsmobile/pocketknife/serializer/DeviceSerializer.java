/*
 * Splits a Device into three Intent extras (name, file path and thumbnail id), each keyed by a
 * shared prefix plus its own suffix, and builds a new Device from them on read.
 */
package us.cyvinia.ucsmobile.pocketknife.serializer;

import android.content.Intent;

import pocketknife.PocketKnifeIntentSerializer;

import us.cyvinia.ucsmobile.model.device.Device;

public class DeviceSerializer implements PocketKnifeIntentSerializer<Device> {

    private final static String NAME = ".NAME";
    private final static String FILEPATH = ".FILEPATH";
    private final static String THUMBNAILID = ".THUMBNAILID";
    /**
     * With this prefix the keys are "EXTRA_DEVICE.NAME", "EXTRA_DEVICE.FILEPATH" and
     * "EXTRA_DEVICE.THUMBNAILID".
     */
    public final static String DEFAULT_PREFIX = "EXTRA_DEVICE";

    @Override
    public void put(Intent intent, Device item, String extraKey) {
        intent.putExtra(extraKey + NAME, item.getName());
        intent.putExtra(extraKey + FILEPATH, item.getFilePath());
        intent.putExtra(extraKey + THUMBNAILID, item.getThumbnailId());
    }

    @Override
    public Device get(Intent intent, Device item, String defaultValue) {
        // Always builds a fresh Device and ignores item. Absent extras give null strings and a
        // thumbnail id of 0.
        return new Device(intent.getStringExtra(defaultValue + NAME),
                intent.getStringExtra(defaultValue + FILEPATH),
                intent.getIntExtra(defaultValue + THUMBNAILID, 0));
    }

}
