/*
 * Shows or hides a floating action button as the app bar above it scrolls. CoordinatorLayout
 * creates this behavior through the XML constructor and calls layoutDependsOn to learn which
 * sibling to track. It then calls onDependentViewChanged each time the AppBarLayout moves. The
 * button stays visible while the bar's bottom edge is below a threshold, which is read once from a
 * dimension resource, and hides once the edge reaches it.
 */
package com.dornevan.mydocs.collector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * A {@link FloatingActionButton.Behavior} that handles scrolling
 * for the {@link FloatingActionButton}
 */

public class ScrollAwareFABBehavior extends FloatingActionButton.Behavior {

    /**
     * Threshold in pixels, compared with the app bar's bottom edge on every change.
     */
    private final float mOffSet;

    public ScrollAwareFABBehavior(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mOffSet=context.getResources().getDimension(R.dimen.main_activity_tab_height);
    }

   @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, FloatingActionButton fab, View dependency)
    {
        // Returning true for an AppBarLayout makes CoordinatorLayout call onDependentViewChanged
        // whenever that bar changes.
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, final FloatingActionButton fab, View dependency)
    {
        if (dependency instanceof AppBarLayout)
        {
            AppBarLayout appBarLayout = (AppBarLayout) dependency;
            // The visibility checks stop show or hide from being called again at every scroll
            // step. With a 100 px threshold, a bottom of 150 shows the button, and a bottom of 100
            // or less hides it.
            if (appBarLayout.getBottom()>mOffSet && fab.getVisibility() != View.VISIBLE)
            {
                fab.show();
            }
            else if(appBarLayout.getBottom()<=mOffSet && fab.getVisibility() != View.INVISIBLE)
            {
                fab.hide(new FloatingActionButton.OnVisibilityChangedListener()
                {
                    @Override
                    public void onHidden(FloatingActionButton fab)
                    {
                        super.onHidden(fab);
                        // Setting INVISIBLE makes the != INVISIBLE check above false on later
                        // passes, so hide is not called again while the bar stays up.
                        fab.setVisibility(View.INVISIBLE);
                    }
                });
            }

            // True tells CoordinatorLayout that this dependency was handled; any other view
            // returns false.
            return true;
        }
        return false;
    }
}
