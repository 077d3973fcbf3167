// Stand-in for IFTTT SparkleMotion's AlphaAnimation (not served by any registry), written from its
// callers: BaseWalkthroughActivity and PhysicalWiringActivity (new AlphaAnimation(page, 1f, 0f)).
package com.ifttt.sparklemotion.animations;

import android.view.View;

import com.ifttt.sparklemotion.Animation;
import com.ifttt.sparklemotion.Page;

/** Fades a view from {@code fromAlpha} (page centred) to {@code toAlpha} (a full page away). */
public class AlphaAnimation extends Animation {

    private final float fromAlpha;
    private final float toAlpha;

    public AlphaAnimation(Page page, float fromAlpha, float toAlpha) {
        super(page);
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
    }

    @Override
    protected void onAnimate(View view, float fraction, float direction, int pageWidth) {
        view.setAlpha(fromAlpha + (toAlpha - fromAlpha) * fraction);
    }
}
