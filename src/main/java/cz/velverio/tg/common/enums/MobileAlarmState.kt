package cz.velverio.tg.common.enums

/**
 * Stavy mobilního alarmu.
 */
enum class MobileAlarmState {
    /** Nový alarm. */
    NEW,

    /** Přijatý alarm. */
    CONFIRMED,

    /** Ukončený alarm. */
    CLOSED
}
