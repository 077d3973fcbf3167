/*
 * Callback that receives a batch of ModBus values with an error flag, or a timeout failure.
 */
package us.cyvinia.ucsmobile.bluetooth;

import java.util.List;
import java.util.concurrent.TimeoutException;

import us.cyvinia.ucsmobile.model.modbus.ModBusValue;

public interface ResultModBusValueCallback {
    public void handleResult(List<ModBusValue> values, boolean error);
    public void handleError(TimeoutException exception);
}
