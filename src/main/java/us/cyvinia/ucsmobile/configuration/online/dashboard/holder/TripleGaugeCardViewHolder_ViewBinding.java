/*
 * Connects the twelve views of the triple gauge card to the holder's fields: a label, a value text
 * and a PieChart for each of the three slots, plus the card title, the subtitle and the layout
 * holding the gauges. The constructor looks each one up by id in the source view and casts it to
 * the declared type. unbind clears all twelve fields and then the target.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elyeproj.loaderviewlibrary.LoaderTextView;
import com.github.mikephil.charting.charts.PieChart;

import us.cyvinia.ucsmobile.R;

public class TripleGaugeCardViewHolder_ViewBinding<T extends TripleGaugeCardViewHolder> implements Unbinder {
  protected T target;

  public TripleGaugeCardViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required, so a layout missing one of these ids, or holding a view of another
    // type there, fails here rather than later in setDataOnView.
    target.cardTitleTextView = Utils.findRequiredViewAsType(source, R.id.card_title_text_view, "field 'cardTitleTextView'", TextView.class);
    target.cardSubtitleTextView = Utils.findRequiredViewAsType(source, R.id.card_subtitle_text_view, "field 'cardSubtitleTextView'", TextView.class);
    target.firstVarTextView = Utils.findRequiredViewAsType(source, R.id.first_var_text_view, "field 'firstVarTextView'", TextView.class);
    target.firstVarValueTextView = Utils.findRequiredViewAsType(source, R.id.first_var_value_text_view, "field 'firstVarValueTextView'", LoaderTextView.class);
    target.firstGaugeChart = Utils.findRequiredViewAsType(source, R.id.first_gauge_chart, "field 'firstGaugeChart'", PieChart.class);
    target.secondVarTextView = Utils.findRequiredViewAsType(source, R.id.second_var_text_view, "field 'secondVarTextView'", TextView.class);
    target.secondVarValueTextView = Utils.findRequiredViewAsType(source, R.id.second_var_value_text_view, "field 'secondVarValueTextView'", LoaderTextView.class);
    target.secondGaugeChart = Utils.findRequiredViewAsType(source, R.id.second_gauge_chart, "field 'secondGaugeChart'", PieChart.class);
    target.thirdVarTextView = Utils.findRequiredViewAsType(source, R.id.third_var_text_view, "field 'thirdVarTextView'", TextView.class);
    target.thirdVarValueTextView = Utils.findRequiredViewAsType(source, R.id.third_var_value_text_view, "field 'thirdVarValueTextView'", LoaderTextView.class);
    target.thirdGaugeChart = Utils.findRequiredViewAsType(source, R.id.third_gauge_chart, "field 'thirdGaugeChart'", PieChart.class);
    target.tripleGaugeLayout = Utils.findRequiredViewAsType(source, R.id.triple_gauge_layout, "field 'tripleGaugeLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, since the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cardTitleTextView = null;
    target.cardSubtitleTextView = null;
    target.firstVarTextView = null;
    target.firstVarValueTextView = null;
    target.firstGaugeChart = null;
    target.secondVarTextView = null;
    target.secondVarValueTextView = null;
    target.secondGaugeChart = null;
    target.thirdVarTextView = null;
    target.thirdVarValueTextView = null;
    target.thirdGaugeChart = null;
    // Only the view fields are cleared; the holder's other fields, such as isInit and isBiPhase,
    // keep their values.
    target.tripleGaugeLayout = null;

    this.target = null;
  }
}
