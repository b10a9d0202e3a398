/*
 * Draws an outlined bar. A track inset by the stroke width gets a stroke and then a fill. When
 * ratio is above zero, a progress rect from the left gets the same stroke and then a fill in the
 * progress color. Sizes and colors are read from resources on every draw, and setRatio stores the
 * value unclamped and schedules a redraw.
 */
package com.belranex.answer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.svkj.music.am.R;

import platform.kit.app.support.helper.ColorResources;

/**
 * 自定义进度条
 */
public final class ProgressView extends View {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();
    public float ratio;

    public ProgressView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ProgressView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        ColorResources.Helper resources = ColorResources.INSTANCE;
        float strokeWidth = resources.dimen(R.dimen.progress_view_stroke_width);
        int radius = resources.dimen(R.dimen.progress_view_radius);
        int strokeColor = resources.color(R.color.progress_view_stroke_color);
        int fillColor = resources.color(R.color.progress_view_fill_color);
        int subFillColor = resources.color(R.color.progress_view_sub_fill_color);
        // Inset by the stroke width on each side so the outline sits inside the view bounds.
        rect.set(strokeWidth, strokeWidth, getWidth() - strokeWidth, getHeight() - strokeWidth);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(strokeColor);
        if (canvas != null) {
            canvas.drawRoundRect(rect, (float) radius, (float) radius, paint);
        }

        // Drawn after the outline over the same rect, so the fill covers the inner half of the
        // stroke, which is centered on the rect edge.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fillColor);
        if (canvas != null) {
            canvas.drawRoundRect(rect, (float) radius, (float) radius, paint);
        }

        if (ratio > 0.0f) {
            // The right edge is the width times ratio, minus the stroke: a 200-pixel view with a
            // 4-pixel stroke and a ratio of 0.5 gives a right edge at 96. Style and width are set
            // again because the previous step left the paint in fill mode.
            rect.set(strokeWidth, strokeWidth, getWidth() * ratio - strokeWidth, getHeight() - strokeWidth);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(strokeColor);
            if (canvas != null) {
                canvas.drawRoundRect(rect, (float) radius, (float) radius, paint);
            }

            paint.setStyle(Paint.Style.FILL);
            paint.setColor(subFillColor);
            if (canvas != null) {
                canvas.drawRoundRect(rect, (float) radius, (float) radius, paint);
            }
        }

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    public final void setRatio(float value) {
        ratio = value;
        invalidate();
    }

}
