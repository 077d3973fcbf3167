// Stand-in for IFTTT SparkleMotion's ParallaxAnimation (not served by any registry), written from
// its callers: BaseWalkthroughActivity and PhysicalWiringActivity (new ParallaxAnimation(page) with
// setInterpolator).
package com.ifttt.sparklemotion.animations;

import android.view.View;

import com.ifttt.sparklemotion.Animation;
import com.ifttt.sparklemotion.Page;

/**
 * Moves a view sideways against its page as the page scrolls, up to half a page width when the
 * page is a full page away, so it seems to travel at a different speed from the page.
 */
public class ParallaxAnimation extends Animation {

    public ParallaxAnimation(Page page) {
        super(page);
    }

    @Override
    protected void onAnimate(View view, float fraction, float direction, int pageWidth) {
        view.setTranslationX(direction * fraction * pageWidth * 0.5f);
    }
}
