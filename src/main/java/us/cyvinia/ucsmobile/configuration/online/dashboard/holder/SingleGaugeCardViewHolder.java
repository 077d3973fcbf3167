/*
 * Shows one measured value as a donut gauge (an MPAndroidChart `PieChart`), together with a title,
 * a subtitle, a label and the value with its unit. The first `setDataOnView` call sets up the
 * chart and writes the subtitle with an empty date. Later calls stamp the current time into the
 * subtitle. If the card flags its value as invalid, the chart is drawn empty with "--"; otherwise
 * the value is scaled against the device's full scale for the card's kind of quantity and drawn as
 * the filled share of the ring.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.elyeproj.loaderviewlibrary.LoaderTextView;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.common.collect.Lists;

import java.util.ArrayList;

import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.model.dashboard.AVModel;
import us.cyvinia.ucsmobile.model.dashboard.FullScale;
import us.cyvinia.ucsmobile.model.dashboard.SingleGaugeChartCard;
import us.cyvinia.ucsmobile.utils.StringUtils;
import us.cyvinia.ucsmobile.utils.mapping.wm.Dashboard;

public class SingleGaugeCardViewHolder extends BaseDashboardViewHolder {
    
    @BindView(R.id.card_title_text_view) TextView cardTitleTextView;
    @BindView(R.id.card_subtitle_text_view) TextView cardSubtitleTextView;
    @BindView(R.id.var_text_view) TextView varTextView;
    @BindView(R.id.var_value_text_view) LoaderTextView varValueTextView;
    @BindView(R.id.gauge_chart) PieChart gaugeChart;

    /**
     * False until the first bind has run `initGaugeChart`. Data is drawn only on later binds.
     */
    private boolean isInit;

    public SingleGaugeCardViewHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void setDataOnView(int position) {
        SingleGaugeChartCard card = (SingleGaugeChartCard) dashboardCard;
        cardTitleTextView.setText(StringUtils.getLocalizedStringFromKey(mContext, card.getTitle()));
        // On this first pass the date slot of the subtitle format gets an empty string. Later
        // binds overwrite it with a timestamp.
        cardSubtitleTextView.setText(String.format(mContext.getString(R.string.label_card_subtitle_with_date),
                StringUtils.getLocalizedStringFromKey(mContext, card.getTitle()),
                ""));
        // Requires the card to have at least one label, or `get(0)` throws.
        varTextView.setText(card.getLabels().get(0));
        if (!isInit) {
            initGaugeChart(gaugeChart);
            isInit = true;
        }
        else {
            // Formats the current local time in Joda's medium date-time style, so the subtitle
            // shows when the value was last drawn.
            cardSubtitleTextView.setText(String.format(mContext.getString(R.string.label_card_subtitle_with_date),
                    StringUtils.getLocalizedStringFromKey(mContext, card.getTitle()),
                    DateTimeFormat.mediumDateTime().print(LocalDateTime.now())));
            // An invalid value skips the scaling and shows "--" with the unit in place of the
            // number.
            if (card.getValueInvalid()) {
                updateDataAsInvalid(gaugeChart, R.color.lightBlueChart);
                varValueTextView.setText(String.format(mContext.getString(R.string.label_card_value_with_unit), "--", card.getUnit()));
            }
            else {
                // Produces a fraction of full scale that `updateData` converts to percent slices.
                float scaledValue = getScaledValueV2(card.getCurrentDevice().getDashboard(),
                        card.getValue(),
                        card.getScale(),
                        card.getCurrentRatio(),
                        card.getVoltageRatio(),
                        card.getCurrentDevice().getDeviceAV());
                updateData(gaugeChart, scaledValue, R.color.lightBlueChart);
                varValueTextView.setText(String.format(mContext.getString(R.string.label_card_value_with_unit),
                        StringUtils.getStringFromFloat(isPowerCard(card) ? (card.getValue() / 1000) : card.getValue()),
                        card.getUnit()));
            }
        }
    }

    /**
     * Matches the card id against "W L" and "W sys", ignoring case.
     */
    private boolean isPowerCard(SingleGaugeChartCard card) {
        return card.getCardId().equalsIgnoreCase("W L") || card.getCardId().equalsIgnoreCase("W sys");
    }

    /**
     * Divides the value by the full-scale product for the given scale kind. For example, with AL:
     * a value of 50, full-scale AL 5 and current ratio 20 gives 50 / (5 × 20) = 0.5. WL uses AL ×
     * current ratio × VLN × voltage ratio, and WL2 and WL3 multiply that by 2 and 3. Without a
     * dashboard the result is the fixed value 1000.
     */
    private float getScaledValueV2(Dashboard dashboard, float value, FullScale scale, float currentRatio, float voltageRatio, AVModel avModel) {
        if (dashboard == null) {
            return 1000;
        }
        // A null scale throws `NullPointerException` at the switch, and any enum value not listed
        // here throws `IllegalArgumentException`.
        switch (scale) {
            case VLL:
                return value / (dashboard.getFullScaleByAv(avModel).VLL * voltageRatio);
            case VLN:
                return value / (dashboard.getFullScaleByAv(avModel).VLN * voltageRatio);
            case AL:
                return (value / (dashboard.getFullScaleByAv(avModel).AL * currentRatio));
            case WL:
                return value / (dashboard.getFullScaleByAv(avModel).AL * currentRatio * dashboard.getFullScaleByAv(avModel).VLN * voltageRatio);
            case WL2:
                return value / (dashboard.getFullScaleByAv(avModel).AL * currentRatio * dashboard.getFullScaleByAv(avModel).VLN * voltageRatio * 2.0f);
            case WL3:
                return value / (dashboard.getFullScaleByAv(avModel).AL * currentRatio * dashboard.getFullScaleByAv(avModel).VLN * voltageRatio * 3.0f);
            default:
                throw new IllegalArgumentException("Full scale " + scale + " is not supported");
        }
    }

    private void updateData(PieChart pieChart, float value, int colorId) {
        // The centre text is built from the fraction itself. The slice sizes below are in percent.
        pieChart.setCenterText(StringUtils.getPercentageFromFloat(value));

        // Two slices that add up to 100. For example, a value of 0.42 gives a filled slice of 42
        // and a grey slice of 58.
        ArrayList<PieEntry> yEntries = Lists.newArrayList(new PieEntry((value * 100), "Value"),
                                                                  new PieEntry((100.0f - (value * 100)), "Empty"));


        PieDataSet pieDataSet = new PieDataSet(yEntries, "Values");
        pieDataSet.setDrawValues(false);
        pieDataSet.setSliceSpace(0);
        pieDataSet.setSelectionShift(0);
        // The first colour paints the value slice and grey paints the rest, matching the entry
        // order above.
        pieDataSet.setColors(Lists.newArrayList(mContext.getResources().getColor(colorId), mContext.getResources().getColor(R.color.greyChart)));
        // Animates only when the chart has no data yet, so later refreshes redraw without
        // replaying the animation.
        if (pieChart.getData() == null) {
            pieChart.animateY(1200, Easing.EasingOption.EaseInOutQuad);
        }

        PieData pieData = new PieData(pieDataSet);
        pieChart.setData(pieData);
        pieChart.invalidate();
    }

    private void updateDataAsInvalid(PieChart pieChart, int colorId) {
        pieChart.setCenterText("--");

        // Both slices are zero, so no share of the ring is shown as filled while "--" sits in the
        // centre.
        ArrayList<PieEntry> yEntries = Lists.newArrayList(new PieEntry(0f, "Value"),
                new PieEntry(0f, "Empty"));


        PieDataSet pieDataSet = new PieDataSet(yEntries, "Values");
        pieDataSet.setDrawValues(false);
        pieDataSet.setSliceSpace(0);
        pieDataSet.setSelectionShift(0);
        pieDataSet.setColors(Lists.newArrayList(mContext.getResources().getColor(colorId), mContext.getResources().getColor(R.color.greyChart)));
        if (pieChart.getData() == null) {
            pieChart.animateY(1200, Easing.EasingOption.EaseInOutQuad);
        }

        PieData pieData = new PieData(pieDataSet);
        pieChart.setData(pieData);
        pieChart.invalidate();
    }

    /**
     * One-time chart setup. A hole of 75 percent of the radius turns the pie into a ring. Entry
     * labels, the description and the legend are switched off so only the ring and the centre text
     * remain, and rotation is turned off.
     */
    private void initGaugeChart(PieChart chart) {
        chart.setUsePercentValues(true);
        chart.getDescription().setEnabled(false);
        chart.setDragDecelerationFrictionCoef(0.95f);

        chart.setDrawCenterText(true);
        chart.setNoDataText("");
        chart.setCenterText("");
        chart.setCenterTextSize(24f);
        chart.setDrawEntryLabels(false);

        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.WHITE);

        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(110);

        chart.setHoleRadius(75f);
        chart.setTransparentCircleRadius(58f);

        chart.setRotationEnabled(false);
        chart.setHighlightPerTapEnabled(true);

        Legend legend = chart.getLegend();
        legend.setEnabled(false);

        chart.setEntryLabelColor(Color.WHITE);
    }
}
