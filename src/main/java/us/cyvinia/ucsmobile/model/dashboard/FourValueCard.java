package us.cyvinia.ucsmobile.model.dashboard;

import java.util.List;

import us.cyvinia.ucsmobile.utils.mapping.wm.DeviceJson;

/**
 * Card of type FOUR_VALUE, shown as a grid of label and value cells. The value list is null until
 * setValues is called and is held as passed, not copied.
 */
public class FourValueCard extends DashboardCard {
    private List<SimpleValue> values;
    private DeviceJson currentDevice;

    public FourValueCard(String name, List<String> variables, DeviceJson currentDevice) {
        super(name, CardType.FOUR_VALUE, variables);
        this.currentDevice = currentDevice;
    }

    public List<SimpleValue> getValues() {
        return values;
    }

    public void setValues(List<SimpleValue> values) {
        this.values = values;
    }

    public DeviceJson getCurrentDevice() {
        return currentDevice;
    }
}
