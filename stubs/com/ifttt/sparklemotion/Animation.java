// Stand-in for IFTTT SparkleMotion's Animation base class (not served by any registry), written
// from its callers: BaseWalkthroughActivity and PhysicalWiringActivity (setInterpolator on
// ParallaxAnimation, and SparkleMotion.animate taking both animation kinds).
package com.ifttt.sparklemotion;

import android.view.View;
import android.view.animation.Interpolator;

/**
 * A page animation applied to a view while its pager page scrolls. The page offset runs from 0 (page
 * centred) to 1 or -1 (a full page away); its size, through the interpolator, is the fraction
 * handed to {@link #onAnimate}.
 */
public abstract class Animation {

    private Interpolator interpolator;

    /** Only Page.allPages() exists, so every animation runs on every page. */
    protected Animation(Page page) {
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    /** Applies this animation to {@code view} for a page at {@code offset} of width {@code pageWidth}. */
    final void animate(View view, float offset, int pageWidth) {
        float fraction = Math.min(1f, Math.abs(offset));
        if (interpolator != null) {
            fraction = interpolator.getInterpolation(fraction);
        }
        onAnimate(view, fraction, Math.signum(offset), pageWidth);
    }

    /**
     * @param fraction  0 with the page centred, 1 a full page away (after the interpolator)
     * @param direction -1 when the page is left of centre, 1 right of it, 0 centred
     */
    protected abstract void onAnimate(View view, float fraction, float direction, int pageWidth);
}
