// Stand-in for the phone's telephony provider: content://sms, content://mms (with
// content://mms/<id>/addr and content://mms/part) and content://mms-sms/complete-conversations.
package stubs

import android.content.ContentValues
import android.net.Uri

class TelephonyStandIn : SqliteStandInProvider(listOf(
        "CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, address TEXT, body TEXT, read INTEGER DEFAULT 0, " +
                "seen INTEGER DEFAULT 0, status INTEGER DEFAULT -1, type INTEGER DEFAULT 1, date INTEGER)",
        "CREATE TABLE mms (_id INTEGER PRIMARY KEY AUTOINCREMENT, read INTEGER DEFAULT 0, type INTEGER DEFAULT 1, " +
                "date INTEGER, ct_t TEXT DEFAULT 'application/vnd.wap.multipart.related')",
        "CREATE TABLE addr (_id INTEGER PRIMARY KEY AUTOINCREMENT, msg_id INTEGER, address TEXT, type INTEGER)",
        "CREATE TABLE part (_id INTEGER PRIMARY KEY AUTOINCREMENT, mid INTEGER, ct TEXT, text TEXT)")) {

    companion object {
        const val AUTHORITIES = "sms;mms;mms-sms"

        /** SMS and MMS rows together; an MMS row's date is in seconds and its address in addr. */
        private const val CONVERSATIONS = "(SELECT _id, address, body, read, type, date, NULL AS ct_t FROM sms " +
                "UNION ALL SELECT _id, NULL, NULL, read, type, date, ct_t FROM mms)"
    }

    override fun target(uri: Uri): Target {
        val segments = uri.pathSegments
        return when {
            uri.authority == "mms-sms" -> Target("", source = CONVERSATIONS)
            segments.isEmpty() -> Target(uri.authority!!)
            uri.authority == "sms" -> Target("sms", "_id = ?", arrayOf(segments[0]))
            segments[0] == "part" -> Target("part")
            segments.size > 1 -> Target("addr", "msg_id = ?", arrayOf(segments[0]), ContentValues().apply { put("msg_id", segments[0]) })
            else -> Target("mms", "_id = ?", arrayOf(segments[0]))
        }
    }
}
