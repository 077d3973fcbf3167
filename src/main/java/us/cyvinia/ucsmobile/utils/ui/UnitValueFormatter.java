package us.cyvinia.ucsmobile.utils.ui;

import android.content.Context;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.utils.StringUtils;

/**
 * Labels a chart axis with the value, to two decimals as the dashboard values show, followed by a
 * fixed unit. The unit is taken once at construction.
 */
public class UnitValueFormatter implements IAxisValueFormatter {

    private final Context mContext;
    private final String mUnit;

    public UnitValueFormatter(Context context, String unit) {
        this.mContext = context;
        this.mUnit = unit;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return String.format(mContext.getString(R.string.label_number_unit), StringUtils.getStringFromFloat(value), mUnit);
    }
}
