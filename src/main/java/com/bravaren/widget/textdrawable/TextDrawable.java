package com.bravaren.widget.textdrawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;

/**
 * A drawable showing a short text (usually a letter) centred on a coloured shape, used as the
 * placeholder picture of documents without an image. Made through {@link #builder()}.
 */
public class TextDrawable extends ShapeDrawable {

    private final String mText;
    private final Paint mTextPaint;
    private final Paint mBorderPaint;
    private final int mBorderThickness;
    private final boolean mRound;

    private TextDrawable(Builder builder) {
        super(builder.mRound ? new OvalShape() : new RectShape());
        mText = builder.mText;
        mRound = builder.mRound;
        mBorderThickness = builder.mBorderThickness;
        getPaint().setColor(builder.mColor);

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBorderPaint.setColor(darker(builder.mColor));
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderThickness);
    }

    /** Starts building a drawable. */
    public static Builder builder() {
        return new Builder();
    }

    private static int darker(int color) {
        return Color.rgb((int) (Color.red(color) * 0.9f), (int) (Color.green(color) * 0.9f),
                (int) (Color.blue(color) * 0.9f));
    }

    /** Draws the shape, its border and the text centred in the bounds. */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect r = getBounds();
        if (mBorderThickness > 0) {
            RectF rect = new RectF(r);
            rect.inset(mBorderThickness / 2f, mBorderThickness / 2f);
            if (mRound) {
                canvas.drawOval(rect, mBorderPaint);
            } else {
                canvas.drawRect(rect, mBorderPaint);
            }
        }
        if (mText != null && r.width() > 0 && r.height() > 0) {
            mTextPaint.setTextSize(Math.min(r.width(), r.height()) / 2f);
            float y = r.centerY() - ((mTextPaint.descent() + mTextPaint.ascent()) / 2f);
            canvas.drawText(mText, r.centerX(), y, mTextPaint);
        }
    }

    /** No fixed size: the drawable takes the bounds it is given. */
    @Override
    public int getIntrinsicWidth() {
        return -1;
    }

    /** No fixed size: the drawable takes the bounds it is given. */
    @Override
    public int getIntrinsicHeight() {
        return -1;
    }

    /**
     * Builder of a {@link TextDrawable}: {@code beginConfig()…endConfig()} frames the settings,
     * {@code round()} picks the round shape and {@code build(text, color)} makes the drawable.
     */
    public static class Builder {
        private String mText = "";
        private int mColor = Color.GRAY;
        private int mBorderThickness;
        private boolean mRound;

        private Builder() {
        }

        /** Opens the settings. */
        public Builder beginConfig() {
            return this;
        }

        /** Sets the border thickness in pixels. */
        public Builder withBorder(int thickness) {
            mBorderThickness = thickness;
            return this;
        }

        /** Closes the settings. */
        public Builder endConfig() {
            return this;
        }

        /** Makes the shape round. */
        public Builder round() {
            mRound = true;
            return this;
        }

        /** Makes the drawable with {@code text} on {@code color}. */
        public TextDrawable build(String text, int color) {
            mText = text;
            mColor = color;
            return new TextDrawable(this);
        }
    }
}
