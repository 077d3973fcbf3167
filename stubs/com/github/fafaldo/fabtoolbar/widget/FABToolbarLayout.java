// Stand-in for com.github.fafaldo FABToolbarLayout (not served by any registry), written from its
// callers: TcdChannelActivity and TcdChannelActivity_ViewBinding.
package com.github.fafaldo.fabtoolbar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A frame holding a floating action button (id {@code fabtoolbar_fab}) and a toolbar (id
 * {@code fabtoolbar_toolbar}; without that id, every direct child that does not hold the button).
 * {@link #show()} shows the toolbar and hides the button, {@link #hide()} does the reverse. The
 * toolbar starts hidden.
 */
public class FABToolbarLayout extends FrameLayout {

    private boolean toolbarShown;

    public FABToolbarLayout(Context context) {
        super(context);
    }

    public FABToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        apply();
    }

    public void show() {
        toolbarShown = true;
        apply();
    }

    public void hide() {
        toolbarShown = false;
        apply();
    }

    /** True while the toolbar is shown. */
    public boolean isToolbar() {
        return toolbarShown;
    }

    private View findByIdName(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    private void apply() {
        View fab = findByIdName("fabtoolbar_fab");
        View toolbar = findByIdName("fabtoolbar_toolbar");
        int toolbarVisibility = toolbarShown ? VISIBLE : GONE;
        if (toolbar != null) {
            toolbar.setVisibility(toolbarVisibility);
        } else {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (fab == null || !holds(child, fab)) {
                    child.setVisibility(toolbarVisibility);
                }
            }
        }
        if (fab != null) {
            fab.setVisibility(toolbarShown ? GONE : VISIBLE);
        }
    }

    private static boolean holds(View ancestor, View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == ancestor) {
                return true;
            }
        }
        return false;
    }
}
