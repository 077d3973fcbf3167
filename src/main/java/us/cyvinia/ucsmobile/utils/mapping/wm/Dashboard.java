/*
 * Holds a device dashboard's widget and its full-scale table, and picks one full-scale entry per
 * AVModel constant. getFullScaleByAv maps the constants AV0 to AV9 onto the FullScale field with
 * the same name.
 */
package us.cyvinia.ucsmobile.utils.mapping.wm;

import us.cyvinia.ucsmobile.model.dashboard.AVModel;

public class Dashboard {
    private Widget widget;
    private FullScale fullScale;

    public Widget getWidget() {
        return widget;
    }

    public void setWidget(Widget widget) {
        this.widget = widget;
    }

    public FullScale getFullScale() {
        return fullScale;
    }

    public FullScaleAv getFullScaleByAv(AVModel avModel) {
        FullScaleAv fullScaleAv = null;

        // A constant without a case returns null, as does a matching field that is null. A null
        // fullScale throws NullPointerException for a listed constant, and a null avModel throws
        // at the switch.
        switch(avModel) {
            case AV0:
                fullScaleAv = fullScale.AV0;
                break;
            case AV1:
                fullScaleAv = fullScale.AV1;
                break;
            case AV2:
                fullScaleAv = fullScale.AV2;
                break;
            case AV3:
                fullScaleAv = fullScale.AV3;
                break;
            case AV4:
                fullScaleAv = fullScale.AV4;
                break;
            case AV5:
                fullScaleAv = fullScale.AV5;
                break;
            case AV6:
                fullScaleAv = fullScale.AV6;
                break;
            case AV7:
                fullScaleAv = fullScale.AV7;
                break;
            case AV8:
                fullScaleAv = fullScale.AV8;
                break;
            case AV9:
                fullScaleAv = fullScale.AV9;
                break;
        }

        return fullScaleAv;
    }

    public void setFullScale(FullScale fullScale) {
        this.fullScale = fullScale;
    }
}
