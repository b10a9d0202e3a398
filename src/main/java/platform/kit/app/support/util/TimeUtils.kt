package platform.kit.app.support.util

/**
 * 时间格式化
 */
object TimeUtils {
    /** 秒数转 mm:ss，例如 75 -> 01:15 */
    fun format(seconds: Long): String = String.format("%02d:%02d", seconds / 60, seconds % 60)
}
