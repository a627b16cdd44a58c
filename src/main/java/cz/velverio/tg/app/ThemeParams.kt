/*
 * Maps a Theme value to its style resource: four listed themes get their own style, and any other
 * value falls back to the default style.
 */
package cz.velverio.tg.app

import androidx.annotation.StyleRes
import app.cydalix.messenger.R
import cz.velverio.tg.app.utils.Theme

class ThemeParams {
    companion object {
        @StyleRes
        fun getThemeResId(theme: Theme): Int {
            return when (theme) {
                Theme.G4S -> R.style.G4sTheme
                Theme.OBS -> R.style.ObsTheme
                Theme.PBS -> R.style.PbsTheme
                Theme.M2C -> R.style.M2cTheme
                else -> R.style.DefaultTheme
            }
        }
    }
}
