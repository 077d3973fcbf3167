package us.cyvinia.ucsmobile.pocketknife.serializer;

import pocketknife.IntentSerializer;

import us.cyvinia.ucsmobile.model.device.Device;

/**
 * This class is written here in order to use PocketKnife with our IntentSerializers
 * */

public class DeviceSerializerClass {
    /**
     * Lets PocketKnife bind extraDevice through DeviceSerializer.
     */
    @IntentSerializer(DeviceSerializer.class)
    public Device extraDevice;
}
