/*
 * Binds the JSON "choices" object, mapping each choice key to a WidgetChoice. The setter replaces
 * the map reference, and the getter returns that same map.
 */
package us.cyvinia.ucsmobile.utils.mapping.wm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class Widget {

    @SerializedName("choices")
    @Expose
    private Map<String, WidgetChoice> widgetChoices;

    /**
     *
     * @return
     * The widgetChoices
     */
    public Map<String, WidgetChoice> getWidgetChoices() {
        return widgetChoices;
    }

    /**
     *
     * @param widgetChoices
     * The widgetChoices
     */
    public void setWidgetChoices(Map<String, WidgetChoice> widgetChoices) {
        this.widgetChoices = widgetChoices;
    }

}
