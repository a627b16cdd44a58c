/*
 * Holds two fixed arrays of Android permission names; the extended array repeats both basic
 * entries and adds permission to send SMS.
 */
package cz.velverio.tg.app

import android.Manifest

class NeededPermissions {
    companion object {
        val basicPermissions = arrayOf(
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_SMS
        )
        val extendedPermissions = arrayOf(
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_SMS,
            Manifest.permission.SEND_SMS
        )
    }
}
