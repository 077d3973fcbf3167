/*
 * Holds an alarm key and an enabled flag, both set once. Unlike AlarmValueChangedEvent, it carries
 * no variable id.
 */
package us.cyvinia.ucsmobile.model.event;

public class SharedAlarmValueChangedEvent {
    private String alarmKey;

    private boolean enabled;

    public SharedAlarmValueChangedEvent(String alarmKey, boolean enabled) {
        this.alarmKey = alarmKey;
        this.enabled = enabled;
    }

    public String getAlarmKey() {
        return alarmKey;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
