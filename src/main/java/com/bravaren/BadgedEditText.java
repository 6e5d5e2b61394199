/*
 * Combines an inflated EditText with a badge image and text, shown only while the badge text is
 * non-empty. Attributes read in the constructor set the edit text's line count and name a method
 * to run when the badge image is clicked. That method is looked up by reflection on the view's
 * Context class the first time the badge is clicked, then cached for later clicks. As in a drawn
 * view, setBadgeText and setText call invalidate, and onDraw updates the badge visibility.
 */
package com.bravaren;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornevan.system.Logger;

import java.lang.reflect.Method;

public class BadgedEditText extends FrameLayout {

    private String badgeText = null;
    private EditText badgedEditText = null;
    private ImageView badge;

    public BadgedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Needed so onDraw runs on this FrameLayout and can show or hide the badge views.
        setWillNotDraw(false);
        String inflater = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li;
        li = (LayoutInflater) context.getSystemService(inflater);
        li.inflate(R.layout.badgededittext, this);
        badgedEditText = findViewById(R.id.badgededitText);
        badge = findViewById(R.id.badgeimage);

        //Apply the custom attributes for line count and click handler
        for (int i =0; i< attrs.getAttributeCount(); i++){
            // "lines" defaults to 1 when the value cannot be read as an integer. "onclickhandler"
            // holds a method name, used by setHandler; attrs must be non-null here.
            if(attrs.getAttributeName(i).equals("lines")){
                int lines = attrs.getAttributeIntValue(i, 1);
                badgedEditText.setLines(lines);
            }
            else if(attrs.getAttributeName(i).equals("onclickhandler")){
                String handler = attrs.getAttributeValue(i);
                setHandler(handler);
            }
        }
        // Forces an initial onDraw so the badge starts hidden while badgeText is still null.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Visible only for non-empty text; null or "" hides both the badge image and the badge
        // text.
        if(badgeText != null && badgeText.length() != 0){
            ((ImageView)findViewById(R.id.badgeimage)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.badgetext)).setText(badgeText);
            ((TextView)findViewById(R.id.badgetext)).setVisibility(View.VISIBLE);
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
        this.badgeText = badgeText;
        invalidate();
    }

    public String getText(){
        // Returns the current content as a String snapshot, not the editable buffer.
        return badgedEditText.getText().toString();
    }

    public void setText(String text){
        badgedEditText.setText(text);
        invalidate();
    }

    /**
     * Attaches the click handler to the badge image, not to the edit text. A null name leaves the
     * badge without a click listener.
     */
    private void setHandler(final String handlerName){
        if(handlerName!=null){
            badge.setOnClickListener(
                    new OnClickListener() {
                        // Cached per listener; it stays null until the first click, so the
                        // reflective lookup runs once.
                        private Method mHandler;

                        @Override
                        public void onClick(View v) {
                            if (mHandler == null) {
                                try {
                                    // getMethod finds only public methods, so the named method
                                    // must be public on the Context's class and take a single View
                                    // parameter.
                                    mHandler = getContext().getClass().getMethod(handlerName,View.class);
                                }
                                catch(NoSuchMethodException e){
                                    // A missing method throws out of onClick with no message
                                    // instead of being logged like invoke failures.
                                    throw new IllegalStateException();
                                }
                            }

                            try {
                                // Invokes the method on the Context, passing this BadgedEditText
                                // rather than the clicked badge image.
                                mHandler.invoke(getContext(),BadgedEditText.this);
                            }
                            catch(Exception e){
                                // Any invocation failure, including an exception thrown inside the
                                // handler, is passed to Logger.Log with the value 4 and not
                                // rethrown.
                                Logger.Log(e,4);
                            }
                        }
                    }
            );
        }
    }



}
