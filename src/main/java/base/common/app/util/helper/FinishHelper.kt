/*
 * Stores one finish callback; each setOnFinish replaces the one stored before.
 */
package base.common.app.util.helper

/**
 * 保存页面的结束回调，需要关闭页面时调用
 */
class FinishHelper {
    private var onFinish: (() -> Unit)? = null

    fun setOnFinish(onFinish: () -> Unit) {
        this.onFinish = onFinish
    }
}
