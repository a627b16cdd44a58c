/*
 * Checks helpers for Compose tween specs: the value and velocity they report for a 0-to-10
 * animation, the total duration with the start delay added, and the point at which a target-based
 * animation counts as finished. The fields share one 300 ms linear tween with a 50 ms delay, and
 * the vectors 0 and 10 are passed as the start, target and velocity arguments.
 */
package b

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FloatTweenSpec
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.TargetBasedAnimation
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.VectorizedTweenSpec
import androidx.compose.animation.core.tween
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import b.getDurationNanos as durationWithDelayNanos

class AnimationHelpersTest {

    private val spec = FloatTweenSpec(300, 50, LinearEasing)
    private val zero = AnimationVector1D(0f)
    private val ten = AnimationVector1D(10f)

    @Test
    fun aFloatSpecEndsAtItsTargetWithItsEndVelocity() {
        assertEquals(10f, spec.getValue(0f, 10f, 0f), 0f)
        val vectorized = spec.toVectorizedSpec(Float.VectorConverter)
        // Linear easing covers 10 units in 0.3 s, so the expected velocity is about 33.3 units per
        // second, accepted within 0.5.
        assertEquals(10f / 0.3f, vectorized.getVelocity(zero, ten, zero).value, 0.5f)
        // 350 ms is the 50 ms delay plus the 300 ms duration, the first point at which the value
        // must equal the target exactly.
        assertEquals(10f, spec.toVectorizedFloatSpec(Float.VectorConverter).getValueFromNanos(350_000_000L, zero, ten, zero).value, 0f)
    }

    @Test
    fun durationCountsTheDelayAndTheEndCountsAsFinished() {
        val tween = VectorizedTweenSpec<AnimationVector1D>(300, 50, LinearEasing)
        // Expected 350,000,000 ns: the 300 ms duration plus the 50 ms delay, converted to
        // nanoseconds.
        assertEquals(350_000_000L, tween.durationWithDelayNanos(zero, ten, zero))
        assertFalse(tween.isInfinite())

        val animation = TargetBasedAnimation(tween(300), Float.VectorConverter, 0f, 10f)
        // tween(300) has no delay, so 300 ms is the boundary: exactly the duration counts as
        // finished, and one nanosecond earlier does not.
        assertTrue(animation.isFinished(300_000_000L))
        assertFalse(animation.isFinished(299_999_999L))
    }
}
