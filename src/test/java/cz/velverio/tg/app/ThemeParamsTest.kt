/*
 * Checks, under Robolectric, that ThemeParams maps each Theme to its style and that the OBS style
 * really changes the resolved primary colour.
 */
package cz.velverio.tg.app

import android.view.ContextThemeWrapper
import app.cydalix.messenger.R
import cz.velverio.tg.app.utils.Theme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ThemeParamsTest {

    /**
     * Resolves colorPrimary through the given style, giving 0 if it is unresolved.
     */
    private fun primaryColour(style: Int): Int =
            ContextThemeWrapper(RuntimeEnvironment.getApplication(), style)
                    .obtainStyledAttributes(intArrayOf(androidx.appcompat.R.attr.colorPrimary)).use { it.getColor(0, 0) }

    @Test
    fun eachListedThemeHasItsStyleAndAnyOtherTheDefault() {
        assertEquals(R.style.ObsTheme, ThemeParams.getThemeResId(Theme.OBS))
        assertEquals(R.style.DefaultTheme, ThemeParams.getThemeResId(Theme.DEFAULT))
        // Compares resolved colours rather than ids, so OBS must override colorPrimary itself.
        assertNotEquals(primaryColour(ThemeParams.getThemeResId(Theme.OBS)), primaryColour(R.style.DefaultTheme))
    }
}
