package cz.velverio.tg.common.enums

/**
 * Typy aplikace.
 */
enum class MobileDeviceAppType {
    /** Komunikace s TGME. */
    TG,

    /** Samostatná komunikace se serverem. */
    TGME,

    /** Verze pro Samsung Galaxy Watch. */
    WEARTG,

    /** Messenger. */
    MESSENGER
}
