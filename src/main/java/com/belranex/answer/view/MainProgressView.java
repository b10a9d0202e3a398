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

    /**
     * Anti-aliased paint, reused on every draw. The corner radius is read from resources each
     * frame.
     */
    public final Paint paint = new Paint(1);
    public final RectF rect = new RectF();
    public float ratio;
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
        float rx = (float)radius;
        float ry = (float)radius;
        RectF bounds = this.rect;
        Paint fillPaint = this.paint;
        // Track: the full rounded rect in fillColor.
        if (canvas != null) {
            canvas.drawRoundRect(bounds, rx, ry, fillPaint);
        };

        // The bar is drawn only for a positive ratio, with width scaled by ratio and no clamping.
        // Example: width 200 and ratio 0.3 give a 60 px bar; a ratio above 1 would draw past the
        // view's right edge.
        if (this.ratio > 0.0F) {
            this.rect.set(0.0F, 0.0F, (float)this.getWidth() * this.ratio, (float)this.getHeight());
            this.paint.setStyle(Paint.Style.FILL);
            this.paint.setColor(this.subFillColor);
            rx = (float)radius;
            ry = (float)radius;
            bounds = this.rect;
            fillPaint = this.paint;
            if (canvas != null) {
                canvas.drawRoundRect(bounds, rx, ry, fillPaint);
            };
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();;
        if (Intrinsics.areEqual("windyAM", "snow")) {
            ColorResources.Helper helper = ColorResources.INSTANCE;
            int colorRes = R.color.main_progress_view_fill_color;
            this.fillColor = helper.color(colorRes);
            helper = ColorResources.INSTANCE;
            colorRes = R.color.main_progress_view_sub_fill_color;
            this.subFillColor = helper.color(colorRes);
        } else {
            ColorResources.Helper helper = ColorResources.INSTANCE;
            int colorRes = R.color.progress_view_fill_color;
            this.fillColor = helper.color(colorRes);
            helper = ColorResources.INSTANCE;
            colorRes = R.color.progress_view_sub_fill_color;
            this.subFillColor = helper.color(colorRes);
        };

    }

    /**
     * Redraws immediately. The value is stored as given.
     */
    public final void setRatio(float v) {
        this.ratio = v;
        this.invalidate();
    }
}
