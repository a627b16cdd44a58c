/*
 * Carries device details, with version, battery and push data supplied by the caller, while app
 * and push type are fixed.
 */
package cz.velverio.tg.common.remote.dto

import android.os.Build

import cz.velverio.tg.common.enums.MobileDeviceAppType

data class MobileDeviceDto(
    private val version: Int?,
    private val appVersion: String,
    private val rawAppVersion: Int,
    private val imei: String?,
    private val pushRegistrationId: String?,
    private val battery: Int?,
    private val charging: Boolean?
) {
    // wear only
    private val appType = MobileDeviceAppType.WEARTG
    // fcm only
    private val pushType = "FCM"
    /**
     * These are read from android.os.Build for each instance, and because they are declared in the
     * body, data-class equals, hashCode, copy and toString ignore them.
     */
    private val apiVersion = Build.VERSION.SDK_INT
    private val manufacturer: String = Build.MANUFACTURER
    private val model: String = Build.MODEL
}
