/*
 * Static view helpers that guard against null input before touching a view. loadUserImage resolves
 * a user image URL through ImageManager and loads it with Glide, optionally cropped to a circle.
 */
package com.dornevan.docs.base.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dornevan.dal.ImageTargetType;
import com.dornevan.managers.ImageManager;

public class BindingUtils {
    /**
     * INVISIBLE hides the view but keeps its layout space, unlike GONE.
     */
    public static void setVisibleOrInvisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @SuppressWarnings("unused")
    public static void loadUserImage(ImageView view, Integer userId, Boolean imageCircleCrop) {
        // A null userId is replaced by 0 before the URL is built, so a load is always attempted.
        String url = new ImageManager(view.getContext()).getUrlWithSpecs(0, userId == null ? 0 : userId, ImageTargetType.USER);
        // A null crop flag counts as false and loads the image uncropped.
        if (imageCircleCrop != null && imageCircleCrop) {
            Glide.with(view.getContext()).load(url).apply(RequestOptions.circleCropTransform()).into(view);
        } else {
            Glide.with(view.getContext()).load(url).into(view);
        }
    }

    /**
     * Sets the background color of the view; does nothing if the view or the color is null.
     * @param view the target View
     * @param backgroundColor Integer color value
     */
    public static void setBackgroundColorInt(View view, Integer backgroundColor) {
        if (view != null && backgroundColor != null) {
            view.setBackgroundColor(backgroundColor);
        }
    }
    /**
     * textColor is a resolved color int, not a resource id, and a null value leaves the current
     * color unchanged.
     */
    public static void setTextViewTextColorInt(TextView view, Integer textColor) {
        if (view != null && textColor != null) {
            view.setTextColor(textColor);
        }
    }
    /**
     * resourceId is a drawable resource id; null leaves the current image as it is.
     */
    public static void setImageViewResourceId(ImageView view, Integer resourceId) {
        if (view != null && resourceId != null) {
            view.setImageResource(resourceId);
        }
    }
}
