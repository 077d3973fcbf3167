/*
 * Wraps a VirtualAlarm list. The constructor keeps the caller's reference and the getter returns
 * that same list, so no copy separates them.
 */
package us.cyvinia.ucsmobile.model.event;

import java.util.List;

import us.cyvinia.ucsmobile.model.setting.VirtualAlarm;

public class SharedVirtualAlarmListChangedEvent {
    private List<VirtualAlarm> virtualAlarmList;

    public SharedVirtualAlarmListChangedEvent(List<VirtualAlarm> virtualAlarmList) {
        this.virtualAlarmList = virtualAlarmList;
    }

    public List<VirtualAlarm> getVirtualAlarmList() {
        return virtualAlarmList;
    }
}
