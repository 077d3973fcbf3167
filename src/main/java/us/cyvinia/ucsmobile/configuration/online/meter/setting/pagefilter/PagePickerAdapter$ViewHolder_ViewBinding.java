/*
 * Connects the four views of a page picker row to the ViewHolder fields by id: the checkbox, the
 * page label text, the page_picked_e_sys_text view and the home page marker. Each lookup fails
 * when the view is missing or has another type.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting.pagefilter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import us.cyvinia.ucsmobile.R;

public class PagePickerAdapter$ViewHolder_ViewBinding<T extends PagePickerAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public PagePickerAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.pagePickedCheckBox = Utils.findRequiredViewAsType(source, R.id.page_picked_check_box, "field 'pagePickedCheckBox'", CheckBox.class);
    target.pagePickedTextView = Utils.findRequiredViewAsType(source, R.id.page_picked_check_box_text, "field 'pagePickedTextView'", TextView.class);
    target.pagePickedESystemTextView = Utils.findRequiredViewAsType(source, R.id.page_picked_e_sys_text, "field 'pagePickedESystemTextView'", TextView.class);
    target.pagePickedIsHomePage = Utils.findRequiredViewAsType(source, R.id.page_picked_is_home_page, "field 'pagePickedIsHomePage'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // unbind may run once; it sets every field and the target to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pagePickedCheckBox = null;
    target.pagePickedTextView = null;
    target.pagePickedESystemTextView = null;
    target.pagePickedIsHomePage = null;

    this.target = null;
  }
}
