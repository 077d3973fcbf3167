/*
 * Draws a dashboard card that plots one value per channel as bars, coloured by the phase of each
 * channel. setDataOnView reads the bound TcdBarChartCard, then sets the device multipliers, the
 * titles and the chart axes. The first bind of a holder only shows a loading layout. Each later
 * bind stamps the subtitle with the current time, shows the chart and passes the values to
 * updateData. updateData splits the values into four phase datasets built by createDataSet and
 * redraws. The unit, the multipliers read by getScaledValue and two flags are kept across binds,
 * and the flags make the first bind and the first draw behave differently.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.holder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.common.base.Function;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.model.dashboard.FullScale;
import us.cyvinia.ucsmobile.model.dashboard.TcdBarChartCard;
import us.cyvinia.ucsmobile.utils.StringUtils;
import us.cyvinia.ucsmobile.utils.mapping.wm.DeviceJson;
import us.cyvinia.ucsmobile.utils.ui.ChannelAxisValueFormatter;
import us.cyvinia.ucsmobile.utils.ui.UnitValueFormatter;

/**
 * ViewHolder for tcd bar chart card type
 */
public class TcdBarCardViewHolder extends BaseDashboardViewHolder {

    @BindView(R.id.bar_chart_loading_layout)
    LinearLayout barChartLoadingLayout;

    @BindView(R.id.card_title_text_view)
    TextView cardTitleTextView;

    @BindView(R.id.card_subtitle_text_view)
    TextView cardSubtitleTextView;

    @BindView(R.id.bar_chart)
    BarChart barChart;

    private String mUnit;
    /**
     * When true, the WL3 case of getScaledValue divides by two phases instead of three.
     */
    private boolean isBiPhase;
    /**
     * Chosen by initFullScaleValues from the device variant and used in every full-scale divisor.
     * A variant outside the four handled keeps the values from the previous bind, or 0 on a new
     * holder.
     */
    private float ctRatioMultiplier;
    private float vtRatioMultiplier;

    /**
     * Stays false until the first bind, which shows the loading layout without plotting; every
     * later bind plots the card's values.
     */
    private boolean isInit = false;
    /**
     * Lets updateData apply the four-bar cap only on the first draw of this holder.
     */
    private boolean hasPreviousValue = false;

    public TcdBarCardViewHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void setDataOnView(int position) {
        // Throws ClassCastException if the holder is bound to any other card type.
        TcdBarChartCard tcdBarChartCard = (TcdBarChartCard) dashboardCard;

        // Recomputed on every bind because a recycled holder may now show a card from another
        // device.
        initFullScaleValues(tcdBarChartCard.getCurrentDevice(), tcdBarChartCard.getScale(), tcdBarChartCard.isWm50Model());

        cardTitleTextView.setText(StringUtils.getLocalizedStringFromKey(mContext, tcdBarChartCard.getTitle()));
        // The date slot is empty here; later binds overwrite the subtitle with the current time.
        cardSubtitleTextView.setText(String.format(mContext.getString(R.string.label_card_subtitle_with_date), StringUtils.getLocalizedStringFromKey(mContext, tcdBarChartCard.getTitle()), ""));

        // Set before initBarChart, because the left axis formatter takes the unit given when the
        // chart is set up, which happens on every bind.
        mUnit = tcdBarChartCard.getUnit();
        // First bind: the chart is configured but gets no data, so the loading layout stands in
        // for it.
        if (!isInit) {
            initBarChart(barChart, tcdBarChartCard.getTcdId());
            isInit = true;
            barChartLoadingLayout.setVisibility(View.VISIBLE);
            barChart.setVisibility(View.GONE);
        }
        else {
            // The axes are set up again so the x labels follow this card's tcdId and the left axis
            // uses the unit just stored.
            initBarChart(barChart, tcdBarChartCard.getTcdId());
            cardSubtitleTextView.setText(String.format(mContext.getString(R.string.label_card_subtitle_with_date), StringUtils.getLocalizedStringFromKey(mContext, tcdBarChartCard.getTitle()), DateTimeFormat.mediumDateTime().print(LocalDateTime.now())));
            barChartLoadingLayout.setVisibility(View.GONE);
            barChart.setVisibility(View.VISIBLE);
            // Percent mode needs the unit to be exactly "%"; the three power card ids make
            // updateData divide by 1000. getUnit and getCardId must not return null here.
            updateData(barChart, tcdBarChartCard.getChannelPhases(), tcdBarChartCard.getVarValues(),
                    tcdBarChartCard.getUnit().equals("%"),
                    tcdBarChartCard.getCardId().equals("tcd.active.power")
                            || tcdBarChartCard.getCardId().equals("tcd.apparent.power")
                            || tcdBarChartCard.getCardId().equals("tcd.reactive.power"));
        }


    }

    /**
     * AV7 gives voltage 230 and current 1, AV6 gives 230 and 5, AV4 gives 690 and 1, and AV5 gives
     * current 5 with voltage 480 on a WM50 model or 690 otherwise.
     */
    private void initFullScaleValues(DeviceJson deviceJson, FullScale fullScale, boolean isWm50Model) {
        switch (deviceJson.getDeviceAV()) {
            case AV7:
                vtRatioMultiplier = 230;
                ctRatioMultiplier = 1;
                break;
            case AV6:
                vtRatioMultiplier = 230;
                ctRatioMultiplier = 5;
                break;
            case AV4:
                vtRatioMultiplier = 690;
                ctRatioMultiplier = 1;
                break;
            case AV5:
                ctRatioMultiplier = 5;
                vtRatioMultiplier = isWm50Model ? 480 : 690;
                break;
        }
    }

    /**
     * Puts value i as a bar at x = i into the list for phase code channelPhases[i]: 0 is no phase
     * and 1 to 3 are L1 to L3, and other codes are dropped. For example, phases [1, 0, 1] with
     * values [10, 20, 30] give L1 bars at x 0 and 2 and a no-phase bar at x 1. channelPhases must
     * hold at least as many items as data.
     */
    private void updateData(BarChart chart, List<Short> channelPhases, List<Float> data, boolean isPercent, boolean isActivePower) {
        List<BarEntry> noPhaseBarEntries = new ArrayList<>();
        List<BarEntry> l1BarEntries = new ArrayList<>();
        List<BarEntry> l2BarEntries = new ArrayList<>();
        List<BarEntry> l3BarEntries = new ArrayList<>();

        for (int i = 0; i < data.size(); i++) {
            switch (channelPhases.get(i)) {
                case 0:
                    // Power values are divided by 1000, so 2500 becomes 2.5.
                    noPhaseBarEntries.add(new BarEntry(i, isActivePower ? data.get(i)/1000 : data.get(i)));
                    break;
                case 1:
                    l1BarEntries.add(new BarEntry(i, isActivePower ? data.get(i)/1000 : data.get(i)));
                    break;
                case 2:
                    l2BarEntries.add(new BarEntry(i, isActivePower ? data.get(i)/1000 : data.get(i)));
                    break;
                case 3:
                    l3BarEntries.add(new BarEntry(i, isActivePower ? data.get(i)/1000 : data.get(i)));
                    break;
            }
        }

        BarDataSet noPhaseDataSet = createDataSet(noPhaseBarEntries,
                R.string.label_channel_no_phase,
                R.color.noPhaseChart,
                isPercent, isActivePower, chart.getVisibleXRange());
        BarDataSet l1DataSet = createDataSet(l1BarEntries,
                R.string.label_phase_one,
                R.color.l1PhaseChart,
                isPercent, isActivePower,  chart.getVisibleXRange());
        BarDataSet l2DataSet = createDataSet(l2BarEntries,
                R.string.label_phase_two,
                R.color.l2PhaseChart,
                isPercent, isActivePower,  chart.getVisibleXRange());
        BarDataSet l3DataSet = createDataSet(l3BarEntries,
                R.string.label_phase_three,
                R.color.l3PhaseChart,
                isPercent, isActivePower,  chart.getVisibleXRange());


        // Only the first data load animates, over 1200 ms; later refreshes swap the values without
        // replaying it.
        if (chart.getData() == null) {
            chart.animateY(1200, Easing.EasingOption.EaseInOutQuad);
        }
        // All four sets are passed even when empty, so each phase keeps its dataset index.
        chart.setData(new BarData(noPhaseDataSet, l1DataSet, l2DataSet, l3DataSet));

        // Each update replaces the previous listener; only scaling is handled.
        chart.setOnChartGestureListener(new OnChartGestureListener() {
            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

            }

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

            }

            @Override
            public void onChartLongPressed(MotionEvent me) {

            }

            @Override
            public void onChartDoubleTapped(MotionEvent me) {

            }

            @Override
            public void onChartSingleTapped(MotionEvent me) {

            }

            @Override
            public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

            }

            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
                // The label size follows the zoom as floor(72 / visible range): 4 visible bars
                // give 18 and 20 give 3.
                for (IBarDataSet barDataSet : chart.getData().getDataSets()) {
                    barDataSet.setValueTextSize(new BigDecimal(Math.floor(72/chart.getVisibleXRange())).floatValue());
                }
            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {

            }
        });

        // On the first draw only, the visible range is capped at four bars before invalidate;
        // afterwards the cap is 20 for this and every later update.
        if (!hasPreviousValue) {
            chart.setVisibleXRangeMaximum(4);
            hasPreviousValue = true;
        }
        chart.invalidate();
        chart.setVisibleXRangeMaximum(20);
    }

    /**
     * Value text size is floor(72 / visibleXRange), so a range of 5 gives 14. A range of 0 or
     * less, as before any data exists, gives 18. The percent check comes first, so a percent power
     * card uses the percent formatter. Power cards use factor 100, and other cards keep the
     * library's default formatter.
     */
    private BarDataSet createDataSet(List<BarEntry> barEntries, int labelResId, int colorResId, boolean isPercent, boolean isActivePower, float visibleXRange) {
        BarDataSet barDataSet = new BarDataSet(barEntries, mContext.getString(labelResId));
        barDataSet.setValueTextSize(visibleXRange > 0 ? new BigDecimal(Math.floor(72/visibleXRange)).floatValue() : 18F);
        barDataSet.setColor(ContextCompat.getColor(mContext, colorResId));

        if (isPercent) {
            barDataSet.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    return StringUtils.getStringFromFloat(value);
                }
            });
        } else if (isActivePower) {
            barDataSet.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    return StringUtils.getStringFromFloatScaledFactor(mContext, value, 100);
                }
            });
        }

        return barDataSet;
    }

    /**
     * Runs on every bind, so each setting is reapplied to a recycled chart. The right axis is
     * hidden, which leaves one left axis that starts at 0 and is labelled with the current unit.
     */
    private void initBarChart(BarChart chart, int tcdId) {
        chart.setPinchZoom(false);
        chart.setDrawGridBackground(false);
        chart.getDescription().setEnabled(false);
        chart.setNoDataText("");
        chart.setHighlightFullBarEnabled(false);
        chart.setHighlightPerTapEnabled(false);

        ChannelAxisValueFormatter xAxisValueFormatter = new ChannelAxisValueFormatter(mContext, tcdId);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Granularity 1 keeps the x labels on whole numbers, matching the channel index that each
        // bar uses as x.
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(xAxisValueFormatter);

        YAxis longAxis = chart.getAxisLeft();
        longAxis.setAxisMinimum(0f);
        longAxis.setValueFormatter(new UnitValueFormatter(mContext, mUnit));

        YAxis yRight = chart.getAxisRight();
        yRight.setEnabled(false);
    }

    /**
     * Divides a reading by a full scale built from the given ratios and the stored multipliers.
     * VLL uses vtRatio × vtRatioMultiplier, and VLN uses that divided by 1.732. AL uses ctRatio ×
     * ctRatioMultiplier, and WL multiplies the VLN and AL terms. WL3 multiplies the WL term by 3,
     * or by 2 when isBiPhase is set. For example, VLL with vtRatio 1 and multiplier 230 turns 115
     * into 0.5.
     */
    private float getScaledValue(float value, FullScale fullScale, float ctRatio, float vtRatio) {
        switch (fullScale) {
            case VLL:
                return value / (vtRatio * vtRatioMultiplier);
            case VLN:
                return value / ((vtRatio * vtRatioMultiplier) / 1.732F);
            case AL: //A, AL
                return value / (ctRatio * ctRatioMultiplier);
            case WL: //W
                return value / (((vtRatio * vtRatioMultiplier) / 1.732F) * ctRatio * ctRatioMultiplier);
            case WL3: //W
                short phaseModeValue = 3;
                if (isBiPhase) phaseModeValue = 2;
                return value / (phaseModeValue * (((vtRatio * vtRatioMultiplier) / 1.732F) * ctRatio * ctRatioMultiplier));
            default:
                throw new IllegalArgumentException("Full scale " + fullScale + " is not supported");
        }
    }

    /**
     * Copying into a new list runs the lazy transform at once, so an unsupported FullScale throws
     * here and not on later reads.
     */
    private List<Float> getScaledValues(List<Float> values, FullScale fullScale, float ctRatio, float vtRatio) {
        return Lists.newArrayList(Iterables.transform(values, new Function<Float, Float>() {
            @Override
            public Float apply(Float input) {
                return getScaledValue(input, fullScale, ctRatio, vtRatio);
            }
        }));
    }
}
