/*
 * Draws a horizontal bar: a rounded track over the whole view, then, when ratio is above zero, a
 * rounded fill from the left edge to ratio of the width. The colors are picked once, when the view
 * is inflated from a layout. setRatio stores the value and schedules a redraw.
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

import kotlin.jvm.internal.Intrinsics;

public final class MainProgressView extends View {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();
    /**
     * Not clamped: 0.25 on a 200-pixel view fills 50 pixels, and a value above 1 extends past the
     * view width.
     */
    public float ratio;
    /**
     * Set only in onFinishInflate, so a view built in code without inflation keeps 0 for both
     * colors.
     */
    public int fillColor;
    public int subFillColor;

    public MainProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int radius = ColorResources.INSTANCE.dimen(R.dimen.progress_view_radius);

        this.rect.set(0.0f, 0.0f, (float)this.getWidth(), (float)this.getHeight());

        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(this.fillColor);
        if (canvas != null) {
            canvas.drawRoundRect(this.rect, (float) radius, (float) radius, this.paint);
        }

        // At a ratio of 0 or below, only the track is drawn.
        if (this.ratio > 0.0F) {
            this.rect.set(0.0F, 0.0F, (float)this.getWidth() * this.ratio, (float)this.getHeight());
            this.paint.setStyle(Paint.Style.FILL);
            this.paint.setColor(this.subFillColor);
            if (canvas != null) {
                canvas.drawRoundRect(this.rect, (float) radius, (float) radius, this.paint);
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (Intrinsics.areEqual("windyAM", "snow")) {
            this.fillColor = ColorResources.INSTANCE.color(R.color.main_progress_view_fill_color);
            this.subFillColor = ColorResources.INSTANCE.color(R.color.main_progress_view_sub_fill_color);
        } else {
            this.fillColor = ColorResources.INSTANCE.color(R.color.progress_view_fill_color);
            this.subFillColor = ColorResources.INSTANCE.color(R.color.progress_view_sub_fill_color);
        }

    }

    public final void setRatio(float v) {
        this.ratio = v;
        this.invalidate();
    }
}
