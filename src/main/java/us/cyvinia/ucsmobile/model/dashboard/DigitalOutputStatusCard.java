/*
 * Dashboard card of type DIGITAL_OUTPUT that holds two flags, open and alarm triggered, both false
 * until setOpen and setAlarmTriggered write the is-prefixed fields directly.
 */
package us.cyvinia.ucsmobile.model.dashboard;

import java.util.List;

public class DigitalOutputStatusCard extends DashboardCard {

    private boolean isOpen;
    private boolean isAlarmTriggered;

    public DigitalOutputStatusCard(String name, List<String> variables) {
        super(name, CardType.DIGITAL_OUTPUT, variables);
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public boolean isAlarmTriggered() {
        return isAlarmTriggered;
    }

    public void setAlarmTriggered(boolean alarmTriggered) {
        isAlarmTriggered = alarmTriggered;
    }
}
