package com.bravaren.utils;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Small view animations.
 */
public final class AnimUtils {

    private AnimUtils() {
    }

    /** Shakes {@code view} sideways a few pixels, to point at a field that needs attention. */
    public static void shakeSmall(View view) {
        float d = 6 * view.getResources().getDisplayMetrics().density;
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X,
                0, d, -d, d, -d, d / 2, -d / 2, 0);
        animator.setDuration(400);
        animator.start();
    }
}
