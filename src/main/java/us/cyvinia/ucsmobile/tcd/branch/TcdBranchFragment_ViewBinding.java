/*
 * Binds the fragment's recycler view and helper text view by id from a layout root.
 * Utils.findRequiredViewAsType fails if either view is missing or of another type. unbind clears
 * both fields and drops the target, so a second unbind throws IllegalStateException.
 */
package us.cyvinia.ucsmobile.tcd.branch;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import us.cyvinia.ucsmobile.R;

public class TcdBranchFragment_ViewBinding<T extends TcdBranchFragment> implements Unbinder {
    protected T target;

    public TcdBranchFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mTcdBranchRecyclerView = Utils.findRequiredViewAsType(source, R.id.tcd_branch_recycler_view, "field 'mTcdBranchRecyclerView'", RecyclerView.class);
        target.mHelperBranchTextView = Utils.findRequiredViewAsType(source, R.id.helper_branch_text_view, "field 'mHelperBranchTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTcdBranchRecyclerView = null;
        target.mHelperBranchTextView = null;

        this.target = null;
    }
}
