/*
 * Carries one Device reference, set in the constructor and returned unchanged by getDevice.
 */
package us.cyvinia.ucsmobile.model.event;

import us.cyvinia.ucsmobile.model.device.Device;

public class ShowStepListEvent {
    private Device device;

    public ShowStepListEvent(Device device) {
        this.device = device;
    }

    public Device getDevice() {
        return device;
    }
}
