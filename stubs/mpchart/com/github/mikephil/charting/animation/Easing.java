// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting) Easing: the easing names the charts take.
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        Linear, EaseInOutQuad
    }
}
