/*
 * Shows a dashboard card with three donut gauges, each with a label and a numeric value, for the
 * TripleGaugeChartCard held in dashboardCard. setDataOnView sets the title, subtitle and labels on
 * every call. The first call on a holder only styles the three PieCharts through initGaugeChart
 * and marks isInit; later calls stamp the subtitle with the current time and fill each gauge. For
 * each of the three values, a set invalid flag leads to updateDataAsInvalid and a "--" text.
 * Otherwise getScaledValueV2 turns the raw value into a fraction of the device's full scale, which
 * updateData draws as a filled share. Bi-phase cards hide the gauge layout.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elyeproj.loaderviewlibrary.LoaderTextView;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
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
import us.cyvinia.ucsmobile.model.dashboard.TripleGaugeChartCard;
import us.cyvinia.ucsmobile.utils.StringUtils;
import us.cyvinia.ucsmobile.utils.mapping.wm.Dashboard;

public class TripleGaugeCardViewHolder extends BaseDashboardViewHolder {

    @BindView(R.id.card_title_text_view)
    TextView cardTitleTextView;
    @BindView(R.id.card_subtitle_text_view)
    TextView cardSubtitleTextView;
    @BindView(R.id.first_var_text_view)
    TextView firstVarTextView;
    @BindView(R.id.first_var_value_text_view)
    LoaderTextView firstVarValueTextView;
    @BindView(R.id.first_gauge_chart)
    PieChart firstGaugeChart;
    @BindView(R.id.second_var_text_view)
    TextView secondVarTextView;
    @BindView(R.id.second_var_value_text_view)
    LoaderTextView secondVarValueTextView;
    @BindView(R.id.second_gauge_chart)
    PieChart secondGaugeChart;
    @BindView(R.id.third_var_text_view)
    TextView thirdVarTextView;
    @BindView(R.id.third_var_value_text_view)
    LoaderTextView thirdVarValueTextView;
    @BindView(R.id.third_gauge_chart)
    PieChart thirdGaugeChart;
    @BindView(R.id.triple_gauge_layout)
    LinearLayout tripleGaugeLayout;

    /**
     * Taken from the card on each bind; it decides whether the gauge layout ends up shown or
     * hidden.
     */
    private boolean isBiPhase;
    /**
     * False until the first bind has styled the charts; from then on, binds draw data instead of
     * styling.
     */
    private boolean isInit;

    public TripleGaugeCardViewHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void setDataOnView(final int position) {
        TripleGaugeChartCard tripleGaugeChartCard = (TripleGaugeChartCard) dashboardCard;
        isBiPhase = tripleGaugeChartCard.isBiPhase();
        // Visibility is set on both paths, shown here for non-bi-phase cards and hidden at the end
        // for bi-phase ones, so a holder reused for a different card never keeps the previous
        // card's visibility.
        if (!isBiPhase) {
            tripleGaugeLayout.setVisibility(View.VISIBLE);
        }
        cardTitleTextView.setText(
                StringUtils.getLocalizedStringFromKey(mContext, tripleGaugeChartCard.getTitle()));
        // The date slot gets an empty string here; it receives the current time only in the data
        // branch below.
        cardSubtitleTextView.setText(String.format(
                mContext.getString(R.string.label_card_subtitle_with_date), 
                StringUtils.getLocalizedStringFromKey(mContext, tripleGaugeChartCard.getTitle()),
                ""));
        // Expects at least three labels; a shorter list makes get throw IndexOutOfBoundsException.
        firstVarTextView.setText((CharSequence) tripleGaugeChartCard.getLabels().get(0));
        secondVarTextView.setText((CharSequence) tripleGaugeChartCard.getLabels().get(1));
        thirdVarTextView.setText((CharSequence) tripleGaugeChartCard.getLabels().get(2));
        // On the first bind the charts are only styled and no values are drawn, so gauges and
        // value texts are filled from the second bind onward.
        if (!isInit) {
            initGaugeChart(firstGaugeChart);
            initGaugeChart(secondGaugeChart);
            initGaugeChart(thirdGaugeChart);
            isInit = true;
        } else {
            cardSubtitleTextView.setText(String.format(
                    mContext.getString(R.string.label_card_subtitle_with_date), 
                    StringUtils.getLocalizedStringFromKey(mContext, tripleGaugeChartCard.getTitle()),
                    DateTimeFormat.mediumDateTime().print(LocalDateTime.now())));
            // Handle first value set
            if (tripleGaugeChartCard.getFirstValueInvalid()) {
                // Each slot keeps one color in both branches: first light blue, second light cyan,
                // third purple.
                updateDataAsInvalid(firstGaugeChart, R.color.lightBlueChart);
                firstVarValueTextView.setText(String.format(
                        mContext.getString(R.string.label_card_value_with_unit), 
                        "--", tripleGaugeChartCard.getUnit()));
            } else {
                // The gauge gets the scaled fraction while the text shows the raw value, divided
                // by 1000 for power cards, so a raw 2500 reads as 2.5 followed by the unit.
                updateData(firstGaugeChart, getScaledValueV2(
                        tripleGaugeChartCard.getCurrentDevice().getDashboard(),
                        tripleGaugeChartCard.getFirstVarValue(), 
                        tripleGaugeChartCard.getScale(),
                        tripleGaugeChartCard.getCurrentRatio(),
                        tripleGaugeChartCard.getVoltageRatio(),
                        tripleGaugeChartCard.getCurrentDevice().getDeviceAV()), 
                        R.color.lightBlueChart);
                firstVarValueTextView.setText(String.format(
                        mContext.getString(R.string.label_card_value_with_unit),
                        StringUtils.getStringFromFloat(isPowerCard(tripleGaugeChartCard) 
                                ? tripleGaugeChartCard.getFirstVarValue() / 1000F
                                : tripleGaugeChartCard.getFirstVarValue()),
                        tripleGaugeChartCard.getUnit()));
            }
            // Handle second value set
            if (tripleGaugeChartCard.getSecondValueInvalid()) {
                updateDataAsInvalid(secondGaugeChart, R.color.lightCyanChart);
                secondVarValueTextView.setText(String.format(
                        mContext.getString(R.string.label_card_value_with_unit), 
                        "--", tripleGaugeChartCard.getUnit()));
            } else {
                updateData(secondGaugeChart, getScaledValueV2(
                        tripleGaugeChartCard.getCurrentDevice().getDashboard(),
                        tripleGaugeChartCard.getSecondVarValue(), 
                        tripleGaugeChartCard.getScale(), 
                        tripleGaugeChartCard.getCurrentRatio(), 
                        tripleGaugeChartCard.getVoltageRatio(),
                        tripleGaugeChartCard.getCurrentDevice().getDeviceAV()), 
                        R.color.lightCyanChart);
                secondVarValueTextView.setText(String.format(
                        mContext.getString(R.string.label_card_value_with_unit),
                        StringUtils.getStringFromFloat(isPowerCard(tripleGaugeChartCard) 
                                ? tripleGaugeChartCard.getSecondVarValue() / 1000F
                                : tripleGaugeChartCard.getSecondVarValue()),
                        tripleGaugeChartCard.getUnit()));
            }
            // Handle third value set
            if (tripleGaugeChartCard.getThirdValueInvalid()) {
                updateDataAsInvalid(thirdGaugeChart, R.color.purpleChart);
                thirdVarValueTextView.setText(String.format(
                        mContext.getString(R.string.label_card_value_with_unit), 
                        "--", tripleGaugeChartCard.getUnit()));
            } else {
                updateData(thirdGaugeChart, getScaledValueV2(
                        tripleGaugeChartCard.getCurrentDevice().getDashboard(), 
                        tripleGaugeChartCard.getThirdVarValue(),
                        tripleGaugeChartCard.getScale(),
                        tripleGaugeChartCard.getCurrentRatio(), 
                        tripleGaugeChartCard.getVoltageRatio(),
                        tripleGaugeChartCard.getCurrentDevice().getDeviceAV()), 
                        R.color.purpleChart);
                thirdVarValueTextView.setText(String.format(
                        mContext.getString(R.string.label_card_value_with_unit),
                        StringUtils.getStringFromFloat(isPowerCard(tripleGaugeChartCard)
                                ? tripleGaugeChartCard.getThirdVarValue() / 1000F
                                : tripleGaugeChartCard.getThirdVarValue()),
                        tripleGaugeChartCard.getUnit()));
            }
        }
        if (isBiPhase) {
            tripleGaugeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A card counts as a power card when its id equals W L or W sys, ignoring case; only these
     * have their displayed values divided by 1000.
     */
    private boolean isPowerCard(TripleGaugeChartCard tripleGaugeChartCard) {
        return tripleGaugeChartCard.getCardId().equalsIgnoreCase("W L") ||
                tripleGaugeChartCard.getCardId().equalsIgnoreCase("W sys");
    }

    private boolean isCurrentCard(TripleGaugeChartCard tripleGaugeChartCard) {
        return tripleGaugeChartCard.getCardId().equalsIgnoreCase("A L") ||
                tripleGaugeChartCard.getCardId().equalsIgnoreCase("A N");
    }

    /**
     * Draws value as the filled share of a two-slice donut: 0.42 becomes slices of 42 and 58, the
     * first in colorRes and the second grey. The center text comes from
     * StringUtils.getPercentageFromFloat on the unscaled fraction.
     */
    private void updateData(PieChart pieChart, float value, int colorRes) {
        pieChart.setCenterText(StringUtils.getPercentageFromFloat(value));
        ArrayList<PieEntry> entries = Lists.newArrayList(
                new PieEntry(value * 100F, "Value"),
                new PieEntry(100F - (value * 100F), "Empty"));
        PieDataSet dataSet = new PieDataSet(entries, "Values");
        dataSet.setDrawValues(false);
        dataSet.setSliceSpace(0F);
        dataSet.setSelectionShift(0F);
        dataSet.setColors(Lists.newArrayList(
                mContext.getResources().getColor(colorRes),
                mContext.getResources().getColor(R.color.greyChart)));
        // The grow-in animation runs only while the chart has no data yet, so the first drawing
        // animates and later updates just redraw.
        if (pieChart.getData() == null) {
            pieChart.animateY(1200, Easing.EasingOption.EaseInOutQuad);
        }
        pieChart.setData(new PieData(dataSet));
        pieChart.invalidate();
    }

    /**
     * Draws an empty gauge with "--" in the center; both slices are zero, while the colors and the
     * animation rule match updateData.
     */
    private void updateDataAsInvalid(PieChart pieChart, int colorRes) {
        pieChart.setCenterText("--");
        ArrayList<PieEntry> entries = Lists.newArrayList(
                new PieEntry(0, "Value"),
                new PieEntry(0, "Empty"));
        PieDataSet dataSet = new PieDataSet(entries, "Values");
        dataSet.setDrawValues(false);
        dataSet.setSliceSpace(0F);
        dataSet.setSelectionShift(0F);
        dataSet.setColors(Lists.newArrayList(
                mContext.getResources().getColor(colorRes),
                mContext.getResources().getColor(R.color.greyChart)));
        if (pieChart.getData() == null) {
            pieChart.animateY(1200, Easing.EasingOption.EaseInOutQuad);
        }
        pieChart.setData(new PieData(dataSet));
        pieChart.invalidate();
    }

    /**
     * Styling applied once per holder. A white hole at 75 percent radius leaves a ring, and
     * legend, description, entry labels and rotation are off. The empty no-data text keeps a chart
     * without data blank.
     */
    private void initGaugeChart(PieChart pieChart) {
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        pieChart.setDragDecelerationFrictionCoef(0.95f);
        pieChart.setDrawCenterText(true);
        pieChart.setNoDataText("");
        pieChart.setCenterText("");
        pieChart.setCenterTextSize(24F);
        pieChart.setDrawEntryLabels(false);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);
        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(110);
        pieChart.setHoleRadius(75F);
        pieChart.setTransparentCircleRadius(58F);
        pieChart.setRotationEnabled(false);
        pieChart.setHighlightPerTapEnabled(true);
        pieChart.getLegend().setEnabled(false);
        pieChart.setEntryLabelColor(Color.WHITE);
    }

    /**
     * Divides the raw value by the device's full scale for its AV model, times the transformer
     * ratio that fits the quantity. Voltages use ptRatio, current uses ctRatio, and power uses
     * both, doubled for WL2 and tripled for WL3. For example, VLN with value 230, ptRatio 1 and a
     * full-scale VLN of 400 gives 0.575. A null dashboard returns 1000F without reading the value,
     * and a fullScale outside the six cases throws IllegalArgumentException.
     */
    private float getScaledValueV2(Dashboard dashboard, float value, FullScale fullScale,
                                   float ctRatio, float ptRatio, AVModel avModel) {
        if (dashboard == null) {
            return 1000F;
        }
        switch (fullScale) {
            case VLL:
                return (value / (ptRatio * dashboard.getFullScaleByAv(avModel).VLL));
            case VLN:
                return (value / (ptRatio * dashboard.getFullScaleByAv(avModel).VLN));
            case AL:
                return (value / (ctRatio * dashboard.getFullScaleByAv(avModel).AL));
            // Example: value 1000, ptRatio 1, VLN 200, ctRatio 1 and AL 5 give 1000 / (200 * 5) =
            // 1.0; WL2 with the same inputs gives 0.5 and WL3 about 0.333.
            case WL:
                return (value / (ptRatio * dashboard.getFullScaleByAv(avModel).VLN *
                        (ctRatio * dashboard.getFullScaleByAv(avModel).AL)));
            case WL2:
                return (value / (ptRatio * dashboard.getFullScaleByAv(avModel).VLN *
                        (ctRatio * dashboard.getFullScaleByAv(avModel).AL) * 2F));
            case WL3:
                return (value / (ptRatio * dashboard.getFullScaleByAv(avModel).VLN *
                        (ctRatio * dashboard.getFullScaleByAv(avModel).AL) * 3F));
            default:
                throw new IllegalArgumentException("Full scale " + fullScale + " is not supported");
        }
    }

}
