/*
 * Base for fragments without a presenter. onCreate fills the FragmentArgs fields before the
 * platform step, and onCreateView inflates the subclass layout without attaching it. Views are
 * bound in onViewCreated and unbound in onDestroyView.
 */
package us.cyvinia.ucsmobile.base.view;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hannesdorfmann.fragmentargs.FragmentArgs;

/**
 * Inflates getLayoutRes(), fills the fragment arguments and binds the views.
 */
public abstract class BaseFragment extends Fragment {
  private Unbinder mUnbinder;

  @LayoutRes protected abstract int getLayoutRes();

  @Override public void onCreate(Bundle savedInstanceState) {
    FragmentArgs.inject(this);
    super.onCreate(savedInstanceState);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(getLayoutRes(), container, false);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    mUnbinder = ButterKnife.bind(this, view);
    super.onViewCreated(view, savedInstanceState);
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Clears the bound fields. mUnbinder comes from onViewCreated, so it is null if no view was
    // ever created.
    mUnbinder.unbind();
  }
}
