/*
 * Parceler-serialisable holder of three strings, value, label and unit, plus a float scaleFactor;
 * its generated wrapper copies these across Android Parcels.
 */
package us.cyvinia.ucsmobile.model.dashboard;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel
public class SimpleValue {
    private String value;
    private String label;
    private String unit;
    private float scaleFactor;

    /**
     * Parceler rebuilds instances through this constructor, passing the fields in parameter order,
     * so the parameter list and the wrapper's read order must change together.
     */
    @ParcelConstructor
    public SimpleValue(String value, String label, String unit, float scaleFactor) {
        this.value = value;
        this.label = label;
        this.unit = unit;
        this.scaleFactor = scaleFactor;
    }

    public String getUnit() {
        return unit;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public float getScaleFactor() {
        return scaleFactor;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }
}
