/*
 * Holds an alarm key, a short variable id and an enabled flag. All three are set in the
 * constructor and there are no setters, so they are only read afterwards.
 */
package us.cyvinia.ucsmobile.model.event;

public class AlarmValueChangedEvent {
    private String alarmKey;

    private short varId;

    private boolean enabled;

    public AlarmValueChangedEvent(String alarmKey, short varId, boolean enabled) {
        this.alarmKey = alarmKey;
        this.varId = varId;
        this.enabled = enabled;
    }

    public String getAlarmKey() {
        return alarmKey;
    }

    public short getVarId() {
        return varId;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
