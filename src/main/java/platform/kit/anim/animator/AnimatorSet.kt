/*
 * Stores property values in insertion order. Adding a property again replaces its value but keeps
 * its position.
 */
package platform.kit.anim.animator

import platform.kit.anim.interpolator.Interpolator

/**
 * 一个命名的 View 状态：若干属性及其取值
 */
class AnimatorSet(val name: String) {
    val values = LinkedHashMap<Interpolator, Float>()

    fun add(property: Interpolator, value: Float) {
        values[property] = value
    }
}
