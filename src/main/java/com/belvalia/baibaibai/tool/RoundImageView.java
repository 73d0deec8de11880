/*
 * Clips the drawing to a rounded rectangle the size of the view before the image draws itself.
 */
package com.belvalia.baibaibai.tool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that rounds its corners by mBorderRadius pixels.
 */
public class RoundImageView extends ImageView {
    public int mBorderRadius = 0;
    private final Path path = new Path();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // At 0 no clip is set and the view draws like a plain ImageView.
        if (mBorderRadius > 0) {
            path.reset();
            // Rebuilt from the current size on every draw; reset first so earlier rectangles don't
            // add up.
            path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), mBorderRadius, mBorderRadius, Path.Direction.CW);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
