package b

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.VectorizedAnimationSpec

/**
 * The result of c is passed to e along with the same three values.
 */
fun <V : AnimationVector> VectorizedAnimationSpec<V>.getVelocity(initialValue: V, targetValue: V, initialVelocity: V): V {
    return e(c(initialValue, targetValue, initialVelocity), initialValue, targetValue, initialVelocity)
}
