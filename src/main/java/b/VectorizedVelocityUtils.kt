package b

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.VectorizedAnimationSpec

/**
 * The result of getDurationNanos is passed to getVelocityFromNanos along with the same three
 * values.
 */
fun <V : AnimationVector> VectorizedAnimationSpec<V>.getVelocity(initialValue: V, targetValue: V, initialVelocity: V): V {
    return getVelocityFromNanos(getDurationNanos(initialValue, targetValue, initialVelocity), initialValue, targetValue, initialVelocity)
}
