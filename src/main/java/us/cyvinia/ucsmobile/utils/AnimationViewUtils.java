/*
 * Screen-geometry and image-loading helpers. They find a view's position or centre in screen
 * coordinates, read display size and height, read the toolbar height from the theme, set margins
 * on views inside a RelativeLayout, and build Glide RequestOptions with or without a placeholder
 * and animation. All methods are static and keep no state.
 */
package us.cyvinia.ucsmobile.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.bumptech.glide.request.RequestOptions;

import us.cyvinia.ucsmobile.R;

public class AnimationViewUtils {

    /**
     * Coordinates are absolute on screen, not relative to the parent, and are only meaningful
     * after the view has been laid out.
     */
    public static Point getViewLocation(View view) {
        int x, y;
        int[] location = new int[2];

        view.getLocationOnScreen(location);
        x = location[0];
        y = location[1];
        return new Point(x, y);
    }

    /**
     * Adds half the size using integer division: location (10, 20) with size 101x50 gives (60,
     * 45).
     */
    public static Point getViewCenterPoint(View view) {
        Point viewLocation = getViewLocation(view);
        viewLocation.x += view.getWidth() / 2;
        viewLocation.y += view.getHeight() / 2;
        return viewLocation;
    }

    public static Point getDisplaySize(Context context) {
        Point size = new Point();
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        display.getSize(size);
        return size;
    }

    public static int getDeviceHeight(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        display.getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * Reads actionBarSize from the context's theme, falling back to 0 when it is not defined; the
     * dimension is truncated to whole pixels.
     */
    public static int getToolbarHeight(Context context) {
        int toolbarHeight = 0;

        final TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
                new int[] { R.attr.actionBarSize }
        );
        toolbarHeight = (int) styledAttributes.getDimension(0, 0);
        // The TypedArray must be recycled only after the value has been read from it.
        styledAttributes.recycle();

        return toolbarHeight;
    }

    public static void setViewMargin(View view, int left, int top, int right, int bottom) {
        // Precondition: the view's parent must be a RelativeLayout, otherwise this cast throws
        // ClassCastException.
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) view.getLayoutParams();
        p.setMargins(left, top, right, bottom);
        // The params are set again so that the view picks up the new margins.
        view.setLayoutParams(p);
    }

    public static RequestOptions getDontAnimateOptions() {
        return new RequestOptions().dontAnimate();
    }

    /**
     * The placeholder resource is shown while the image loads; passing false also turns off
     * Glide's transition animation.
     */
    public static RequestOptions getPlaceholderOptions(int imageId, boolean shouldAnimate) {
        if (shouldAnimate) {
            return new RequestOptions().placeholder(imageId);
        } else {
            return new RequestOptions().placeholder(imageId).dontAnimate();
        }
    }
}
