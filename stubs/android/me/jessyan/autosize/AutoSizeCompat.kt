package me.jessyan.autosize

import android.content.res.Resources
import android.util.DisplayMetrics

/**
 * AndroidAutoSize 替身：只实现 autoConvertDensity，
 * 按设计图尺寸（dp）改写 Resources 的 density，使设计宽度铺满屏幕。
 */
object AutoSizeCompat {
    @JvmStatic
    fun autoConvertDensity(resources: Resources, sizeInDp: Float, isBaseOnWidth: Boolean) {
        val metrics = resources.displayMetrics
        val pixels = if (isBaseOnWidth) metrics.widthPixels else metrics.heightPixels
        val density = pixels / sizeInDp
        // 保持用户字体缩放比例
        val fontScale = metrics.scaledDensity / metrics.density
        // Only density, densityDpi and scaledDensity change here, whereas AndroidAutoSize also
        // rewrites xdpi and the screen size in dp.
        metrics.density = density
        metrics.densityDpi = (density * DisplayMetrics.DENSITY_DEFAULT).toInt()
        metrics.scaledDensity = density * fontScale
    }
}
