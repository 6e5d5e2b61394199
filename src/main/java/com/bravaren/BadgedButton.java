/*
 * Wraps an inflated image button inside a frame and overlays an optional text badge on it. The
 * constructor takes the button image from the "button_image" attribute and tints it with the
 * Cyanea primary colour. The view's own click listener is stored and only called from the inner
 * button's click, which passes the outer view as the source. setBadgeText marks the view for
 * redraw, and onDraw then shows the badge image and text or hides them.
 */
package com.bravaren;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jaredrummler.cyanea.Cyanea;

public class BadgedButton extends FrameLayout {

    private String badgeText = null;
    private ImageButton badgeButton = null;

    private OnClickListener onClickListener = null;

    public BadgedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default; without this the badge visibility logic in onDraw
        // would never run.
        setWillNotDraw(false);
        String inflater = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li;
        li = (LayoutInflater) context.getSystemService(inflater);
        li.inflate(R.layout.badgebutton, this);

        badgeButton = findViewById(R.id.badgebutton);

        // -1 means no image attribute was found. The loop stops at the first "button_image"
        // attribute that resolves to a non-negative resource, and the constructor needs a non-null
        // attrs, as it has when the view is inflated from XML.
        int rid = -1;
        //Get the custom attribute value for image
        for (int i =0; i< attrs.getAttributeCount(); i++){
            if(attrs.getAttributeName(i).equals("button_image")){
                rid = attrs.getAttributeResourceValue(i, -1);
                if(rid >= 0){
                    break;
                }
            }
        }

        if(rid >= 0){
            Drawable d = ContextCompat.getDrawable(getContext(), rid);
            if(Cyanea.isInitialized()) {
                d.setTint(Cyanea.getInstance().getPrimary());
            }
            badgeButton.setImageDrawable(d);
        }
        // Forwards clicks on the inner button to the listener stored by setOnClickListener,
        // reporting this BadgedButton rather than the inner button as the clicked view.
        badgeButton.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                if (onClickListener != null){
                    onClickListener.onClick(BadgedButton.this);
                }
            }
        });

    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    /**
     * Only stores the listener; it is not registered on the frame itself, so clicks reach it only
     * through the inner button's forwarding listener.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A null or empty badge text hides both the badge image and the text. Any other value
        // shows them, with a freshly loaded badge drawable tinted when Cyanea is initialized on
        // Lollipop or later.
        if(badgeText != null && badgeText.length() != 0){
            ((ImageView)findViewById(R.id.badgeimage)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.badgetext)).setText(badgeText);
            ((TextView)findViewById(R.id.badgetext)).setVisibility(View.VISIBLE);
            Drawable d = ContextCompat.getDrawable(getContext(), R.drawable.badge);
            if(Cyanea.isInitialized() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                d.setTint(Cyanea.getInstance().getPrimary());
            }
            ((ImageView)findViewById(R.id.badgeimage)).setImageDrawable(d);
        }
        else{
            ((ImageView)findViewById(R.id.badgeimage)).setVisibility(View.GONE);
            ((TextView)findViewById(R.id.badgetext)).setVisibility(View.GONE);
        }
    }
    public String getBadgeText() {
        return badgeText;
    }
    public void setBadgeText(String badgeText) {
        // invalidate() schedules onDraw, which is where the badge views actually change
        // visibility.
        this.badgeText = badgeText;
        invalidate();
    }

    /**
     * Replaces whatever image the "button_image" attribute set in the constructor.
     */
    public void setImageDrawable(Drawable drawable){
        badgeButton.setImageDrawable(drawable);
    }

    public Drawable getDrawable(){
        return badgeButton.getDrawable();
    }
}
