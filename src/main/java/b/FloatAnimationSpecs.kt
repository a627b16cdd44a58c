package b

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.FloatAnimationSpec
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.VectorizedAnimationSpec
import androidx.compose.animation.core.VectorizedFloatAnimationSpec

/**
 * The result of getDurationNanos over the three arguments is passed to getValueFromNanos along
 * with the same arguments.
 */
fun FloatAnimationSpec.getValue(initialValue: Float, targetValue: Float, initialVelocity: Float): Float {
    return getValueFromNanos(getDurationNanos(initialValue, targetValue, initialVelocity), initialValue, targetValue, initialVelocity)
}

fun <V : AnimationVector> FloatAnimationSpec.toVectorizedSpec(converter: TwoWayConverter<Float, V>): VectorizedAnimationSpec<V> {
    return vectorize(converter)
}

/**
 * Wraps this spec directly, without calling vectorize.
 */
fun <V : AnimationVector> FloatAnimationSpec.toVectorizedFloatSpec(converter: TwoWayConverter<Float, V>): VectorizedFloatAnimationSpec<V> {
    return VectorizedFloatAnimationSpec(this)
}
