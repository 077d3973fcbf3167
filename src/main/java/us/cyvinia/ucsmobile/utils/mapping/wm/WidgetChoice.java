/*
 * Plain Gson bean for one widget choice: each field binds to the JSON key named in its
 * @SerializedName, and @Expose keeps the field when Gson is built to skip fields without that
 * annotation.
 */
package us.cyvinia.ucsmobile.utils.mapping.wm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One dashboard widget choice. fullScale holds the name of a model.dashboard.FullScale constant;
 * every field is null until set.
 */
public class WidgetChoice {

    @SerializedName("labels")
    @Expose
    private List<String> labels;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("unit")
    @Expose
    private String unit;

    @SerializedName("fullScale")
    @Expose
    private String fullScale;

    /**
     * Returns the list itself, not a copy, so changes made through it show in this object.
     */
    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getFullScale() {
        return fullScale;
    }

    public void setFullScale(String fullScale) {
        this.fullScale = fullScale;
    }
}
