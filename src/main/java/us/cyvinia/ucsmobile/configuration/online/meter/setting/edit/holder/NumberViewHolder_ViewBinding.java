/*
 * Looks up the six views of a number row by id in the given root view and stores them in the
 * holder's fields. If an id is missing or has another type, it fails with the field name in the
 * message. unbind clears those fields and may run only once; a second call throws
 * IllegalStateException.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import us.cyvinia.ucsmobile.R;

public class NumberViewHolder_ViewBinding<T extends NumberViewHolder> implements Unbinder {
  /**
   * Holder being bound; it becomes null once unbind has run.
   */
  protected T target;

  public NumberViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.numberSeekbarLayout = Utils.findRequiredViewAsType(source, R.id.number_seekbar_layout, "field 'numberSeekbarLayout'", LinearLayout.class);
    target.ratioTextView = Utils.findRequiredViewAsType(source, R.id.ratio_text_view, "field 'ratioTextView'", TextView.class);
    target.ratioSeekbar = Utils.findRequiredViewAsType(source, R.id.ratio_seekbar, "field 'ratioSeekbar'", DiscreteSeekBar.class);
    target.ratioEditText = Utils.findRequiredViewAsType(source, R.id.ratio_edit_text, "field 'ratioEditText'", MaterialEditText.class);
    target.ratioUnitTextView = Utils.findRequiredViewAsType(source, R.id.ratio_unit_text_view, "field 'ratioUnitTextView'", TextView.class);
    target.ratioVarTextView = Utils.findRequiredViewAsType(source, R.id.ratio_var_text_view, "field 'ratioVarTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind finds null and throws instead of
    // touching the holder again.
    this.target = null;

    target.numberSeekbarLayout = null;
    target.ratioTextView = null;
    target.ratioSeekbar = null;
    target.ratioEditText = null;
    target.ratioUnitTextView = null;
    target.ratioVarTextView = null;
  }
}
