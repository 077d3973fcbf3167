/*
 * Binds CreditActivity's views from a root view. It assigns the toolbar and build-number fields,
 * then attaches debouncing click listeners that forward to the activity's four click methods. It
 * keeps each clicked view so unbind can later detach its listener. The constructor must run before
 * the activity uses those fields. unbind reverses everything and may run only once.
 */
package us.cyvinia.ucsmobile.credit;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import us.cyvinia.ucsmobile.R;

public class CreditActivity_ViewBinding<T extends CreditActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  protected T target;

  private View openSourceLicenseView;

  private View helpFeedbackView;

  private View tosView;

  private View privacyPolicyView;

  public CreditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails with an error naming the field if the id is missing or the view has another type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mBuildNumberTextView = Utils.findRequiredViewAsType(source, R.id.build_number_text_view, "field 'mBuildNumberTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.open_source_license_text_view, "method 'onOpenSourceLicenseClick'");
    openSourceLicenseView = view;
    // Ignores rapid repeat clicks, so a double tap calls the handler once. The listener captures
    // target, which keeps the activity reachable until unbind clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenSourceLicenseClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_feedback_text_view, "method 'onHelpFeedbackClick'");
    helpFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpFeedbackClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tos_text_view, "method 'onTosClick'");
    tosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTosClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_policy_text_view, "method 'onPrivacyPolicyClick'");
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivacyPolicyClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws instead of clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mBuildNumberTextView = null;

    // Listeners are removed before the references are dropped because each anonymous listener
    // still holds the activity.
    openSourceLicenseView.setOnClickListener(null);
    openSourceLicenseView = null;
    helpFeedbackView.setOnClickListener(null);
    helpFeedbackView = null;
    tosView.setOnClickListener(null);
    tosView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;

    this.target = null;
  }
}
