package us.cyvinia.ucsmobile.utils.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * PagerAdapter whose pages are plain views built by {@link #getView}. Every page is tagged
 * "ANIMATION_VIEW_TAG" followed by its position, so a page can be found with
 * ViewPager.findViewWithTag, e.g. page 3 has the tag "ANIMATION_VIEW_TAG3".
 */
public abstract class ViewPagerAdapter extends PagerAdapter {

    private static final String ANIMATION_VIEW_TAG = "ANIMATION_VIEW_TAG";

    private AdapterListener mAdapterListener;

    /**
     * Told each time a page has been built and added to the pager.
     */
    public interface AdapterListener {
        void onAdapterInstantiated();
    }

    public void setOnAdapterInstantiatedListener(AdapterListener listener) {
        mAdapterListener = listener;
    }

    /**
     * Builds the page for position. The view must not have a parent yet; it is added to container
     * here.
     */
    protected abstract View getView(int position, ViewGroup container);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(position, container);
        // A subclass that has no view for a position still gets an empty page, so the pager keeps
        // one object per position.
        if (view == null) {
            view = new View(container.getContext());
        }
        view.setTag(ANIMATION_VIEW_TAG + position);
        container.addView(view);

        if (mAdapterListener != null) {
            mAdapterListener.onAdapterInstantiated();
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
