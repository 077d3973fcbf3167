/*
 * Connects the bar card holder's four view fields to the views with matching ids under source.
 * Each lookup fails at once if the view is missing or has another type. unbind sets all four
 * fields and the stored target to null, so a second call throws.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;

import us.cyvinia.ucsmobile.R;

public class TcdBarCardViewHolder_ViewBinding<T extends TcdBarCardViewHolder> implements Unbinder {
  protected T target;

  public TcdBarCardViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.cardTitleTextView = Utils.findRequiredViewAsType(source, R.id.card_title_text_view, "field 'cardTitleTextView'", TextView.class);
    target.cardSubtitleTextView = Utils.findRequiredViewAsType(source, R.id.card_subtitle_text_view, "field 'cardSubtitleTextView'", TextView.class);
    target.barChartLoadingLayout = Utils.findRequiredViewAsType(source, R.id.bar_chart_loading_layout, "field 'barChartLoadingLayout'", LinearLayout.class);
    target.barChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'barChart'", BarChart.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran on this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cardTitleTextView = null;
    target.cardSubtitleTextView = null;
    target.barChartLoadingLayout = null;
    target.barChart = null;

    this.target = null;
  }
}
