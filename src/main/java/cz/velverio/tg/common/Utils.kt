/*
 * Plays the device's default notification sound once. Exceptions from looking up or playing the
 * sound are printed, not thrown to the caller.
 */
package cz.velverio.tg.common

import android.content.Context
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri

class Utils {
    companion object {
        fun playRingtone(context: Context) {
            try {
                val notification: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                val ringtone: Ringtone = RingtoneManager.getRingtone(context, notification)
                ringtone.play()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
