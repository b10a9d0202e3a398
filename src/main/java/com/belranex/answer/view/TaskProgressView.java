/*
 * Draws a task progress bar: an inset track with a stroke and a fill, then a progress rect from
 * the left with a stroke and a fill. The progress color switches to the completion color once
 * ratio reaches 1. setRatio caps values above 1 at 1 before scheduling a redraw.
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
 * 任务的进度条
 */
public final class TaskProgressView extends View {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();
    public float ratio;

    public TaskProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TaskProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ColorResources.Helper resources = ColorResources.INSTANCE;
        float strokeWidth = resources.dimen(R.dimen.progress_view_stroke_width);
        int radius = resources.dimen(R.dimen.progress_view_radius);
        int strokeColor = resources.color(R.color.task_progress_view_stroke_color);
        int fillColor = resources.color(R.color.task_progress_view_fill_color);
        int subFillColor;
        // Chosen on each draw: 1.0, the cap, uses the completion color, and anything below it uses
        // the normal progress color.
        if (this.ratio >= 1.0f) {
            subFillColor = resources.color(R.color.task_progress_view_complete_fill_color);

        } else {
            subFillColor = resources.color(R.color.task_progress_view_sub_fill_color);
        }
        rect.set(strokeWidth, strokeWidth, (float) getWidth() - strokeWidth, (float) getHeight() - strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(strokeColor);
        if (canvas != null) {
            canvas.drawRoundRect(rect, (float) radius, (float) radius, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fillColor);
        if (canvas != null) {
            canvas.drawRoundRect(rect, (float) radius, (float) radius, paint);
        }

        if (this.ratio > 0.0f) {
            // The right edge is at least half the height, so a small nonzero ratio still shows a
            // stub. Width 300, height 20, stroke 2 and a ratio of 0.01 give max(1, 10) = 10. At
            // 1.0 the edge is 298, matching the track.
            rect.set(strokeWidth, strokeWidth, Math.max(getWidth() * ratio - strokeWidth, (float) getHeight() / 2), getHeight() - strokeWidth);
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

    public final void setRatio(float v) {
        this.ratio = v;
        // Only the top is capped; zero or negative values are kept and draw no progress rect.
        if (this.ratio >= 1.0f) {
            this.ratio = 1.0f;
        }

        invalidate();
    }

}
