/*
 * Attaches a `ModuleCardViewHolder` to its item layout. The constructor looks up each required
 * view by id, checks its type and stores it in the holder's field. For the nine clickable views it
 * installs a ButterKnife `DebouncingOnClickListener` that calls the matching holder method. Each
 * clickable view is also kept in a field of its own so `unbind` can detach its listener later.
 * `unbind` clears the holder's fields, those listeners and the target, so it can run only once.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elyeproj.loaderviewlibrary.LoaderTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import us.cyvinia.ucsmobile.R;

public class ModuleCardViewHolder_ViewBinding<T extends ModuleCardViewHolder> implements Unbinder {
  /**
   * The bound holder. It is null after `unbind`, and that null is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Nine fields like this one each keep one clickable view so `unbind` can remove its click
   * listener. The third container has no click handler and gets no such field.
   */
  private View view2131689683;

  private View view2131689686;

  private View view2131689689;

  private View view2131689682;

  private View view2131689685;

  private View view2131689688;

  private View view2131689684;

  private View view2131689687;

  private View view2131689690;

  @UiThread
  public ModuleCardViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each lookup. It holds the view found for the current id until it is cast, stored
    // and wired.
    View view;
    // Fails with an exception if the id is not in `source`. The description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.first_module_slot_text_view, "field 'firstModuleTextView' and method 'onFirstModuleTextViewClicked'");
    // Also fails with an exception if the found view is not a `LoaderTextView`, so a layout with a
    // mismatched view type fails here rather than at a later cast.
    target.firstModuleTextView = Utils.castView(view, R.id.first_module_slot_text_view, "field 'firstModuleTextView'", LoaderTextView.class);
    view2131689683 = view;
    // The debouncing listener filters out rapid repeat clicks before calling the holder. `doClick`
    // forwards the clicked view to the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFirstModuleTextViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.second_module_slot_text_view, "field 'secondModuleTextView' and method 'onSecondModuleTextViewClicked'");
    target.secondModuleTextView = Utils.castView(view, R.id.second_module_slot_text_view, "field 'secondModuleTextView'", LoaderTextView.class);
    view2131689686 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSecondModuleTextViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.third_module_slot_text_view, "field 'thirdModuleTextView' and method 'onThirdModuleTextViewClicked'");
    target.thirdModuleTextView = Utils.castView(view, R.id.third_module_slot_text_view, "field 'thirdModuleTextView'", LoaderTextView.class);
    view2131689689 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onThirdModuleTextViewClicked(p0);
      }
    });
    // The circle images use the same pattern and route to the add handlers, which pass slot
    // indexes 0 to 2.
    view = Utils.findRequiredView(source, R.id.first_module_circle_image, "field 'firstModuleCircleImage' and method 'onFirstModuleCircleClicked'");
    target.firstModuleCircleImage = Utils.castView(view, R.id.first_module_circle_image, "field 'firstModuleCircleImage'", CircleImageView.class);
    view2131689682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFirstModuleCircleClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.second_module_circle_image, "field 'secondModuleCircleImage' and method 'onSecondModuleCircleClicked'");
    target.secondModuleCircleImage = Utils.castView(view, R.id.second_module_circle_image, "field 'secondModuleCircleImage'", CircleImageView.class);
    view2131689685 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSecondModuleCircleClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.third_module_circle_image, "field 'thirdModuleCircleImage' and method 'onThirdModuleCircleClicked'");
    target.thirdModuleCircleImage = Utils.castView(view, R.id.third_module_circle_image, "field 'thirdModuleCircleImage'", CircleImageView.class);
    view2131689688 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onThirdModuleCircleClicked(p0);
      }
    });
    // The remove buttons route to the remove handlers, which read the matching slot label's text
    // when clicked.
    view = Utils.findRequiredView(source, R.id.first_module_remove_button, "field 'firstModuleRemoveButton' and method 'onFirstModuleRemoveButtonClicker'");
    target.firstModuleRemoveButton = Utils.castView(view, R.id.first_module_remove_button, "field 'firstModuleRemoveButton'", ImageButton.class);
    view2131689684 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFirstModuleRemoveButtonClicker(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.second_module_remove_button, "field 'secondModuleRemoveButton' and method 'onSecondModuleRemoveButtonClicker'");
    target.secondModuleRemoveButton = Utils.castView(view, R.id.second_module_remove_button, "field 'secondModuleRemoveButton'", ImageButton.class);
    view2131689687 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSecondModuleRemoveButtonClicker(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.third_module_remove_button, "field 'thirdModuleRemoveButton' and method 'onThirdModuleRemoveButtonClicker'");
    target.thirdModuleRemoveButton = Utils.castView(view, R.id.third_module_remove_button, "field 'thirdModuleRemoveButton'", ImageButton.class);
    view2131689690 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onThirdModuleRemoveButtonClicker(p0);
      }
    });
    // No listener is set on the third container, so only the typed lookup is needed.
    target.thirdContainerLayout = Utils.findRequiredViewAsType(source, R.id.third_container_layout, "field 'thirdContainerLayout'", LinearLayout.class);
  }

  /**
   * Clears both directions of the binding: the holder drops its view references, and the views
   * drop the listeners that point back at the holder.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds the target already cleared and throws rather than touching the nulled
    // view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this the holder's view fields are null, so calling `setDataOnView` or a click handler
    // would dereference null.
    target.firstModuleTextView = null;
    target.secondModuleTextView = null;
    target.thirdModuleTextView = null;
    target.firstModuleCircleImage = null;
    target.secondModuleCircleImage = null;
    target.thirdModuleCircleImage = null;
    target.firstModuleRemoveButton = null;
    target.secondModuleRemoveButton = null;
    target.thirdModuleRemoveButton = null;
    target.thirdContainerLayout = null;

    // Each listener is removed before its field is nulled, because the field is the only handle to
    // that view here.
    view2131689683.setOnClickListener(null);
    view2131689683 = null;
    view2131689686.setOnClickListener(null);
    view2131689686 = null;
    view2131689689.setOnClickListener(null);
    view2131689689 = null;
    view2131689682.setOnClickListener(null);
    view2131689682 = null;
    view2131689685.setOnClickListener(null);
    view2131689685 = null;
    view2131689688.setOnClickListener(null);
    view2131689688 = null;
    view2131689684.setOnClickListener(null);
    view2131689684 = null;
    view2131689687.setOnClickListener(null);
    view2131689687 = null;
    view2131689690.setOnClickListener(null);
    view2131689690 = null;

    // Cleared last, so any unbind that gets this far has released every reference.
    this.target = null;
  }
}
