/*
 * Lists eight event kinds: device boot, pre-alarm raise and cancel, offline warnings with two
 * postponement variants, and person login and logout.
 */
package cz.velverio.tg.common.remote.dto

/**
 * Business event enum type
 */
enum class BusinessEventType {
    MobileDeviceBootedEvent,
    MobileDevicePreAlarmRaisedEvent,
    MobileDevicePreAlarmCanceledEvent,
    OfflineWarnEvent,
    OfflineWarnForcePostponedEvent,
    OfflineWarnPostponedEvent,
    PersonLoginEvent,
    PersonLogoutEvent
}
