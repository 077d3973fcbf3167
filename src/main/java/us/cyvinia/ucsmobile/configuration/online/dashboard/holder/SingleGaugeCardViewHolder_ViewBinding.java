/*
 * Attaches a `SingleGaugeCardViewHolder` to its layout by looking up five required views by id,
 * checking their types and storing them in the holder's fields. No click listeners are set.
 * `unbind` nulls those fields and the target, and a second call throws `IllegalStateException`.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elyeproj.loaderviewlibrary.LoaderTextView;
import com.github.mikephil.charting.charts.PieChart;

import us.cyvinia.ucsmobile.R;

public class SingleGaugeCardViewHolder_ViewBinding<T extends SingleGaugeCardViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SingleGaugeCardViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.cardTitleTextView = Utils.findRequiredViewAsType(source, R.id.card_title_text_view, "field 'cardTitleTextView'", TextView.class);
    target.cardSubtitleTextView = Utils.findRequiredViewAsType(source, R.id.card_subtitle_text_view, "field 'cardSubtitleTextView'", TextView.class);
    target.varTextView = Utils.findRequiredViewAsType(source, R.id.var_text_view, "field 'varTextView'", TextView.class);
    target.varValueTextView = Utils.findRequiredViewAsType(source, R.id.var_value_text_view, "field 'varValueTextView'", LoaderTextView.class);
    target.gaugeChart = Utils.findRequiredViewAsType(source, R.id.gauge_chart, "field 'gaugeChart'", PieChart.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.cardTitleTextView = null;
    target.cardSubtitleTextView = null;
    target.varTextView = null;
    target.varValueTextView = null;
    target.gaugeChart = null;

    this.target = null;
  }
}
