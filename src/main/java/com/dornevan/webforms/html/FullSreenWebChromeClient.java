/*
 * Shows a web page's custom view inside a given frame layout and switches the activity window to
 * immersive full screen while that view is shown. onShowCustomView turns full screen on, adds the
 * view and reveals the frame. onHideCustomView reverses those three steps.
 */
package com.dornevan.webforms.html;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

public class FullSreenWebChromeClient extends SimpleWebChromeClient {

    private final FrameLayout mFrameLayout;
    private final Activity mActivity;

    public FullSreenWebChromeClient(FrameLayout frameLayout, Activity activity) {
        super();
        mActivity = activity;
        mFrameLayout = frameLayout;
        // The frame starts hidden and takes no space until a custom view arrives.
        mFrameLayout.setVisibility(View.GONE);
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        this.toogleFullscreen(true );
        mFrameLayout.addView(view);
        mFrameLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHideCustomView() {
        this.toogleFullscreen( false );
        // Removes every child, so the next show holds only its new view.
        mFrameLayout.removeAllViews();
        mFrameLayout.setVisibility(View.GONE);
    }

    private void toogleFullscreen(boolean fullscreen) {

        Window window = mActivity.getWindow();
        // When the activity has no window, neither the window flags nor the system UI flags
        // change.
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            int flags = 0;

            if (fullscreen) {
                // Flags are set and cleared with bitwise or/and-not, so other window flags already
                // present are kept.
                params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                params.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE;
            } else {
                params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                params.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                flags = View.SYSTEM_UI_FLAG_VISIBLE;
            }

            // Changes to the params only take effect once they are written back to the window.
            window.setAttributes(params);

            View decorView = window.getDecorView();

            // System UI flags go to the decor view, separately from the window flags;
            // SYSTEM_UI_FLAG_VISIBLE is 0, which clears the whole immersive set on exit.
            decorView.setSystemUiVisibility( flags );

        }
    }
}
