/*
 * Reads dimension and color resources through App.instance, so callers need no Context. The single
 * Helper in the companion serves both Java callers and getColor.
 */
package platform.kit.app.support.helper

import androidx.core.content.ContextCompat
import com.belranex.answer.App

/**
 * 颜色、尺寸资源读取（Java 通过 ColorResources.INSTANCE 取 Helper）
 */
class ColorResources {

    class Helper {
        /** 尺寸，单位 px */
        fun dimen(id: Int): Int = App.instance.resources.getDimensionPixelSize(id)

        fun color(id: Int): Int = ContextCompat.getColor(App.instance, id)
    }

    companion object {
        @JvmField
        val INSTANCE = Helper()

        @JvmStatic
        fun getColor(id: Int): Int = INSTANCE.color(id)
    }
}
