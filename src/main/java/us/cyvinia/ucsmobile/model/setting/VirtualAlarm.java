/*
 * Mutable settings record for a user-defined alarm: a name, an enabled flag, a variable string and
 * two float set points, each with a getter and setter. VirtualAlarm$$Parcelable reads the five
 * private fields by name and rebuilds the alarm through the annotated constructor. Field names and
 * constructor argument order must stay in step with it.
 */
package us.cyvinia.ucsmobile.model.setting;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel
public class VirtualAlarm {

    private String name;
    private boolean enabled;
    private String variable;
    private float setPoint1;
    private float setPoint2;

    @ParcelConstructor
    public VirtualAlarm(String name, boolean enabled, String variable, float setPoint1, float setPoint2){
        this.name = name;
        this.enabled = enabled;
        this.variable = variable;
        this.setPoint1 = setPoint1;
        this.setPoint2 = setPoint2;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getVariable() {
        return variable;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setVariable(String variable) {
        this.variable = variable;
    }

    public float getSetPoint1() {
        return setPoint1;
    }

    public float getSetPoint2() {
        return setPoint2;
    }

    public void setSetPoint1(float setPoint1) {
        this.setPoint1 = setPoint1;
    }

    public void setSetPoint2(float setPoint2) {
        this.setPoint2 = setPoint2;
    }
}
