// Stand-in for IFTTT SparkleMotion (not served by any registry), written from its callers:
// BaseWalkthroughActivity and PhysicalWiringActivity, which call
// SparkleMotion.with(viewPager).animate(animation).on(viewIds...).
package com.ifttt.sparklemotion;

import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Attaches page animations to a ViewPager. Every with() call on the same pager adds to one page
 * transformer, which on each page scroll applies the registered animations to the views with the
 * given ids inside each page.
 */
public final class SparkleMotion {

    private static final Map<ViewPager, Transformer> TRANSFORMERS = new WeakHashMap<>();

    private final Transformer transformer;
    private final List<Animation> pending = new ArrayList<>();

    private SparkleMotion(Transformer transformer) {
        this.transformer = transformer;
    }

    public static SparkleMotion with(ViewPager viewPager) {
        Transformer transformer = TRANSFORMERS.get(viewPager);
        if (transformer == null) {
            transformer = new Transformer();
            TRANSFORMERS.put(viewPager, transformer);
            viewPager.setPageTransformer(false, transformer);
        }
        return new SparkleMotion(transformer);
    }

    public SparkleMotion animate(Animation animation) {
        pending.add(animation);
        return this;
    }

    /** Runs the animations given to animate() on the views with these ids in every page. */
    public void on(int... viewIds) {
        for (Animation animation : pending) {
            transformer.targets.add(new Target(animation, viewIds.clone()));
        }
        pending.clear();
    }

    private static final class Target {
        final Animation animation;
        final int[] viewIds;

        Target(Animation animation, int[] viewIds) {
            this.animation = animation;
            this.viewIds = viewIds;
        }
    }

    private static final class Transformer implements ViewPager.PageTransformer {
        final List<Target> targets = new ArrayList<>();

        @Override
        public void transformPage(View page, float position) {
            for (Target target : targets) {
                for (int id : target.viewIds) {
                    View view = page.findViewById(id);
                    if (view != null) {
                        target.animation.animate(view, position, page.getWidth());
                    }
                }
            }
        }
    }
}
