/*
 * Pairs each animatable View property with a Property that sets it at once and a
 * ViewPropertyAnimator call that animates it. setTo in GlideChain uses the first, animateTo the
 * second.
 */
package platform.kit.anim.interpolator

import android.util.Property
import android.view.View
import android.view.ViewPropertyAnimator

/**
 * 可做动画的 View 属性：直接设值用 property，动画用 animate
 */
enum class Interpolator(
    val property: Property<View, Float>,
    val animate: (ViewPropertyAnimator, Float) -> ViewPropertyAnimator
) {
    TRANSLATION_X(View.TRANSLATION_X, { animator, value -> animator.translationX(value) }),
    SCALE_Y(View.SCALE_Y, { animator, value -> animator.scaleY(value) })
}
