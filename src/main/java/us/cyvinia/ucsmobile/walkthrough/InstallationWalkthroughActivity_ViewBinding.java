/*
 * Adds a second click listener on step_list_button after the base binding has attached one, so
 * this listener replaces the base listener on that view. This class's private stepListButtonView
 * field is separate from the base class's field of the same name.
 */
package us.cyvinia.ucsmobile.walkthrough;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import us.cyvinia.ucsmobile.R;

public class InstallationWalkthroughActivity_ViewBinding<T extends InstallationWalkthroughActivity> extends BaseWalkthroughActivity_ViewBinding<T> {

  private View stepListButtonView;

  public InstallationWalkthroughActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.step_list_button, "method 'onStepListButtonClick'");
    stepListButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStepListButtonClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The base unbind runs first, nulling the activity fields and clearing its own copy of the
    // listener; then this class's reference to the same button is cleared.
    super.unbind();

    stepListButtonView.setOnClickListener(null);
    stepListButtonView = null;
  }
}
