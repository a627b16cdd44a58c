package cz.velverio.tg.common.enums

/**
 * Typy mobilního alarmu.
 */
enum class MobileAlarmType {
    /** Alarm sklonu. */
    ANGLE,

    /** Alarm volného pádu. */
    FREE_FALL,

    /** Alarm nezískání pulsu. */
    HEARTBEAT,

    /** Nedefinováno. */
    HEARTBEAT_UNKNOWN,

    /** Alarm nečinnosti uživatele. */
    IDLE,

    /** Alram samoty. */
    LONEWORKER,

    /** Alarm ztráty kontaktu s tělem. */
    OFFBODY,

    /** Alarm nárazu. */
    SHOCK,

    /** Alarm spuštěný uživatelem. */
    USER
}
