// Plain stand-in for MPAndroidChart (renderer not rebuilt): keeps the data and draws plain shapes.
package com.github.mikephil.charting.animation;

public class Easing {

    /** Easing curves that can be passed to Chart.animateY. */
    public enum EasingOption {
        EaseInOutQuad
    }
}
