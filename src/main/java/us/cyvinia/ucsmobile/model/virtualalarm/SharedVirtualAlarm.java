/*
 * Holds a shared alarm's numeric id, a CHANNEL or LOAD type, a name and its VirtualAlarm list.
 * SharedVirtualAlarm$$Parcelable reads the fields by name and rebuilds instances through the
 * @ParcelConstructor constructor.
 */
package us.cyvinia.ucsmobile.model.virtualalarm;

import java.util.List;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

import us.cyvinia.ucsmobile.model.setting.VirtualAlarm;

@Parcel
public class SharedVirtualAlarm {
    public enum Type {
        CHANNEL,
        LOAD
    }

    private int id;
    private Type type;
    private String name;
    private List<VirtualAlarm> alarmStatusList;

    @ParcelConstructor
    public SharedVirtualAlarm(int id, Type type, String name, List<VirtualAlarm> alarmStatusList) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.alarmStatusList = alarmStatusList;
    }

    public int getId() {
        return id;
    }

    public Type getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public List<VirtualAlarm> getAlarmStatusList() {
        return alarmStatusList;
    }

    /**
     * The list is the only value that can be replaced after construction; it is stored by
     * reference as given.
     */
    public void setAlarmStatusList(List<VirtualAlarm> alarmStatusList) {
        this.alarmStatusList = alarmStatusList;
    }
}
