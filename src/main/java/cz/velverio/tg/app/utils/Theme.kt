/*
 * Lists five named theme choices; the constants carry no data.
 */
package cz.velverio.tg.app.utils

/**
 * The app themes; ThemeParams maps each to its style.
 */
enum class Theme {
    DEFAULT,
    G4S,
    OBS,
    PBS,
    M2C
}
