/*
 * Ring-shaped progress view. Two arcs share one oval, and both start at the top and run clockwise:
 * a light grey arc sized by percentageEmpty, then an arc in fullColor sized by percentageFull
 * drawn over it. Percentages are fractions of a full turn, and each setter calls invalidate so
 * that the next frame redraws.
 */
package com.telnono.demo.standard.master.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class WheelView extends View
{
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float percentageEmpty, percentageFull;
    /**
     * Starts at 0, a fully transparent color, so the filled arc stays invisible until setFullColor
     * runs.
     */
    private int fullColor;

    public WheelView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Stroke style draws the arcs as outlines, giving a ring rather than filled wedges.
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setFullColor(int fullColor)
    {
        this.fullColor = fullColor;
        invalidate();
    }

    public void setPercentageEmpty(float percentageEmpty)
    {
        this.percentageEmpty = percentageEmpty;
        invalidate();
    }

    public void setPercentageFull(float percentageFull)
    {
        this.percentageFull = percentageFull;
        invalidate();
    }

    public float getPercentageFull()
    {
        return percentageFull;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // The stroke is one tenth of the width. Insetting the oval by a full stroke keeps the half
        // of the stroke that lies outside the oval inside the view; for a view 200 pixels wide,
        // the stroke is 20 and the oval spans 20 to 180.
        float stroke = getWidth() / 10F;
        paint.setStrokeWidth(stroke);
        RectF ring = new RectF(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(Color.LTGRAY);
        // -90 degrees is twelve o'clock; a fraction of 0.8 sweeps 288 degrees.
        canvas.drawArc(ring, -90, 360 * percentageEmpty, false, paint);
        paint.setColor(fullColor);
        canvas.drawArc(ring, -90, 360 * percentageFull, false, paint);
    }
}
