/*
 * Draws the countdown bar for an envelope slot: a rounded track across the whole view, then a
 * rounded fill from the left edge to ratio of the width. The radius and both colors are read from
 * resources on every draw. setRatio stores a value and schedules a redraw.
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
 * 开红包进度条
 */
public final class OpenRedProgressView extends View {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();

    /**
     * 比率
     */
    public float ratio = 0.5f;

    public OpenRedProgressView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public OpenRedProgressView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ColorResources.Helper resources = ColorResources.INSTANCE;
        int radius = resources.dimen(R.dimen.progress_view_radius);
        int fillColor = resources.color(R.color.open_red_progress_view_fill_color);
        int subFillColor = resources.color(R.color.open_red_progress_view_sub_fill_color);

        rect.set(0.0f, 0.0f, (float) getWidth(), (float) getHeight());
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fillColor);

        if (canvas != null) {
            canvas.drawRoundRect(rect, (float) radius, (float) radius, paint);
        }
        // Unlike the other bars, the fill is drawn even at a ratio of 0, as a zero-width rect. A
        // ratio of 0.5 on a 120-pixel view reaches 60 pixels.
        rect.set(0.0f, 0.0f, (float) getWidth() * ratio, (float) getHeight());
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(subFillColor);
        if (canvas != null) {
            canvas.drawRoundRect(rect, (float) radius, (float) radius, paint);
        }

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * 设置比率
     */
    public final void setRatio(float value) {
        ratio = value;
        invalidate();
    }
}
