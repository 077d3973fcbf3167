/*
 * Finds the pager and four image buttons inside the source view and stores them in the activity's
 * public fields. Each button's clicks go to the matching activity handler through a
 * DebouncingOnClickListener, which ignores rapid repeat clicks. The button views are also kept
 * here, so unbind can detach the listeners and null both the activity fields and these references.
 * unbind may run only once; a second call throws IllegalStateException. The per-activity
 * subclasses call this constructor first and then add their own wiring.
 */
package us.cyvinia.ucsmobile.walkthrough;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import us.cyvinia.ucsmobile.R;

public class BaseWalkthroughActivity_ViewBinding<T extends BaseWalkthroughActivity> implements Unbinder {
  /**
   * Non-null while bindings are active. unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  private View skipButtonView;

  private View stepListButtonView;

  private View nextButtonView;

  private View doneButtonView;

  public BaseWalkthroughActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of the wrong type, throws immediately. The description string names
    // the field in the resulting error message.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.walkthrough_viewpager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.skip_button, "field 'mSkipButton' and method 'onSkipButtonClick'");
    target.mSkipButton = Utils.castView(view, R.id.skip_button, "field 'mSkipButton'", ImageButton.class);
    skipButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the handler virtually, so a subclass override such as the one in
        // InstallationWalkthroughActivity is the one that runs.
        target.onSkipButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.step_list_button, "field 'mStepListButton' and method 'onStepListButtonClick'");
    target.mStepListButton = Utils.castView(view, R.id.step_list_button, "field 'mStepListButton'", ImageButton.class);
    stepListButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStepListButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_button, "field 'mNextButton' and method 'onNextButtonClick'");
    target.mNextButton = Utils.castView(view, R.id.next_button, "field 'mNextButton'", ImageButton.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.done_button, "field 'mDoneButton' and method 'onDoneButtonClick'");
    target.mDoneButton = Utils.castView(view, R.id.done_button, "field 'mDoneButton'", ImageButton.class);
    doneButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneButtonClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.mSkipButton = null;
    target.mStepListButton = null;
    target.mNextButton = null;
    target.mDoneButton = null;

    // Removing the listeners drops the anonymous listeners, and with them their captured reference
    // to the activity.
    skipButtonView.setOnClickListener(null);
    skipButtonView = null;
    stepListButtonView.setOnClickListener(null);
    stepListButtonView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    doneButtonView.setOnClickListener(null);
    doneButtonView = null;

    this.target = null;
  }
}
