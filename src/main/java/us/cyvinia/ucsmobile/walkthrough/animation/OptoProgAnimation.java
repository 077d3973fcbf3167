/*
 * Shows a looping downward bob of an image on step index 0 of a step view. The first call creates
 * that image and places it over the step's main image; later calls reuse it. addAnimatedView
 * starts the animation and clears a shared static flag, and stopAnimatedView sets the flag. The
 * repeat listener reads the flag and cancels at the next repeat, so a stop takes effect only at
 * the end of the current 2000 ms cycle. A separate set of property animators builds a restarting
 * slide-and-fade sequence on a given view.
 */
package us.cyvinia.ucsmobile.walkthrough.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Point;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import butterknife.ButterKnife;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.installation.step.ComplexStepView;
import us.cyvinia.ucsmobile.utils.AnimationViewUtils;

public class OptoProgAnimation {

    /**
     * Shared by every animation this class creates and read on each repeat, so setting it cancels
     * at the next cycle boundary rather than at once.
     */
    private static boolean mShouldStopAnimation;


    public static void addAnimatedView(Context context, View stepView, int stepIndex) {
        if (stepIndex == 0) {
            ImageView optoProg = ButterKnife.findById(stepView, R.id.optoprog);

            // Found through the id set below when an earlier call already added the image, so it
            // is restarted instead of being added twice.
            if (optoProg != null) {
                optoProg.startAnimation(getTranslateYDownAnimation());
            } else {
                ImageView stepImageView = ButterKnife.findById(stepView, R.id.step_image_view);
                Point point = AnimationViewUtils.getViewLocation(stepImageView);

                optoProg = new ImageView(context);
                optoProg.setId(R.id.optoprog);
                optoProg.setImageResource(R.drawable.optoprog);

                // For example, a step image at (200, 400) that is 500 by 300 px puts the new image
                // at x = 200.5 and y = 310, raised by 30% of the step image height.
                optoProg.setX(point.x + stepImageView.getWidth() * 0.001f);
                optoProg.setY(point.y - stepImageView.getHeight() * 0.3f);


                ((ComplexStepView) stepView).addView(optoProg);
                optoProg.startAnimation(getTranslateYDownAnimation());
            }

            // Cleared after starting, so an earlier stop request does not cancel the new loop.
            mShouldStopAnimation = false;
        }
    }

    public static void stopAnimatedView(int stepIndex) {
        if (stepIndex == 0) {
            mShouldStopAnimation = true;
        }
    }
    private static TranslateAnimation getTranslateYDownAnimation() {
        // Moves from 0 to 100 px below the view's own position, repeating every 2000 ms until
        // cancelled.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, 100);
        animation.setInterpolator(new FastOutSlowInInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setDuration(2000);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {}

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (mShouldStopAnimation) {
                    animation.cancel();
                }
            }
        });

        return animation;
    }



    private static AnimatorSet getAnimatorSet(View stepImageView) {
        final AnimatorSet animatorSet = new AnimatorSet();
        // The Y and X moves run together for 500 ms, then the fade runs.
        animatorSet.play(translateY(stepImageView)).with(translateX(stepImageView)).before(alpha(stepImageView));

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                // Restarting on end repeats the whole sequence.
                animatorSet.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });

        return animatorSet;
    }

    private static Animator translateY(View stepImageView) {
        // Starts from getY(), which includes the layout position; for example, a view at y = 50
        // animates its translation from 50 to 150.
        return ObjectAnimator.ofFloat(stepImageView, View.TRANSLATION_Y, stepImageView.getY(), stepImageView.getY() + 100).setDuration(500);
    }

    private static Animator translateX(View stepImageView) {
        return ObjectAnimator.ofFloat(stepImageView, View.TRANSLATION_X, stepImageView.getX(), stepImageView.getX() - 100).setDuration(500);
    }

    private static Animator alpha(View stepImageView) {
        // A 10 ms fade from opaque to transparent, hiding the view almost at once before the
        // restart.
        return ObjectAnimator.ofFloat(stepImageView, View.ALPHA, 1, 0).setDuration(10);
    }

}
