package us.cyvinia.ucsmobile.utils.ui;

import android.content.Context;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import us.cyvinia.ucsmobile.R;

/**
 * Labels the x axis of a TCD bar chart with channel names. The x value is the channel's index
 * inside the TCD, and each TCD owns 12 channels with 1-based ids, so index 3 of tcd 2 reads as
 * channel 28.
 */
public class ChannelAxisValueFormatter implements IAxisValueFormatter {

    private final Context mContext;
    private final int tcdId;

    public ChannelAxisValueFormatter(Context context, int tcdId) {
        this.mContext = context;
        this.tcdId = tcdId;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return String.format(mContext.getString(R.string.label_channel_name), (tcdId * 12) + (int) value + 1);
    }
}
