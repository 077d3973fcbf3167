/*
 * Binds the ten views of a ratio row into the holder's fields and clears them on unbind. The
 * primary and the secondary value each get a seek bar, a label, a unit label and an edit text, and
 * there is also a var label with its value label. The constructor must run before the holder reads
 * any of these fields, and unbind ends the binding for good.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import us.cyvinia.ucsmobile.R;

/**
 * The type parameter lets a binding for a subclass of RatioViewHolder extend this class and keep
 * target typed as that subclass.
 */
public class RatioViewHolder_ViewBinding<T extends RatioViewHolder> implements Unbinder {
  protected T target;

  public RatioViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the layout lacks the id or holds a
    // view of another type, so a wrong layout is caught at bind time.
    target.ratioPrimarySeekbar = Utils.findRequiredViewAsType(source, R.id.ratio_primary_seekbar, "field 'ratioPrimarySeekbar'", DiscreteSeekBar.class);
    target.ratioPrimaryTextView = Utils.findRequiredViewAsType(source, R.id.ratio_primary_text_view, "field 'ratioPrimaryTextView'", TextView.class);
    target.ratioPrimaryUnitTextView = Utils.findRequiredViewAsType(source, R.id.ratio_primary_unit_text_view, "field 'ratioPrimaryUnitTextView'", TextView.class);
    target.ratioPrimaryEditText = Utils.findRequiredViewAsType(source, R.id.ratio_primary_edit_text, "field 'ratioPrimaryEditText'", MaterialEditText.class);
    target.ratioSecondarySeekbar = Utils.findRequiredViewAsType(source, R.id.ratio_secondary_seekbar, "field 'ratioSecondarySeekbar'", DiscreteSeekBar.class);
    target.ratioSecondaryTextView = Utils.findRequiredViewAsType(source, R.id.ratio_secondary_text_view, "field 'ratioSecondaryTextView'", TextView.class);
    target.ratioSecondaryUnitTextView = Utils.findRequiredViewAsType(source, R.id.ratio_secondary_unit_text_view, "field 'ratioSecondaryUnitTextView'", TextView.class);
    target.ratioSecondaryEditText = Utils.findRequiredViewAsType(source, R.id.ratio_secondary_edit_text, "field 'ratioSecondaryEditText'", MaterialEditText.class);
    target.ratioVarTextView = Utils.findRequiredViewAsType(source, R.id.ratio_var_text_view, "field 'ratioVarTextView'", TextView.class);
    target.ratioVarValueTextView = Utils.findRequiredViewAsType(source, R.id.ratio_var_value_text_view, "field 'ratioVarValueTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ratioPrimarySeekbar = null;
    target.ratioPrimaryTextView = null;
    target.ratioPrimaryUnitTextView = null;
    target.ratioPrimaryEditText = null;
    target.ratioSecondarySeekbar = null;
    target.ratioSecondaryTextView = null;
    target.ratioSecondaryUnitTextView = null;
    target.ratioSecondaryEditText = null;
    target.ratioVarTextView = null;
    target.ratioVarValueTextView = null;

    this.target = null;
  }
}
