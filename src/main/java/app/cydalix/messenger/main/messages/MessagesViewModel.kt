/*
 * Reads the device's SMS and MMS conversation rows through a ContentResolver, turns each row into
 * a Message with a display name, and gives the newest-first list to a MessageAdapter. Contact
 * names and MMS addresses are looked up once per key and kept in two in-memory caches that last as
 * long as the view model. Messages emitted by the adapter are marked read in the matching provider
 * table. A separate call deletes every SMS, deferred until the returned Single is subscribed.
 */
package app.cydalix.messenger.main.messages

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.ContactsContract
import android.util.Log
import android.util.SparseArray
import android.widget.Toast
import androidx.lifecycle.ViewModel
import app.cydalix.messenger.R
import io.reactivex.Observable
import io.reactivex.Single
import java.util.Date

class MessagesViewModel : ViewModel() {

    companion object {
        val TAG: String = MessagesViewModel::class.java.simpleName
    }

    private val adapter: MessageAdapter
    /**
     * Keyed by the raw address string and filled only when the phone lookup finds a row, so an
     * address with no matching contact is queried again on every load.
     */
    private val contactNameCache: MutableMap<String, String>
    /**
     * Keyed by MMS row id and holding the first address row found for that message.
     */
    private val addressCache: SparseArray<String>

    /**
     * Each message the adapter emits is marked read before it is passed on, and the update runs on
     * whatever thread delivers the emission. MMS messages update the mms table and all others
     * update the sms table. The original message is returned unchanged whether or not a row
     * matched.
     */
    fun click(context: Context): Observable<Message> =
        adapter.messageObservable.map { message ->
            val updateValues = ContentValues()
            updateValues.put("read", true)

            val updatedCount = context.contentResolver.update(Uri.parse(if (message.messageType == MessageType.MMS) "content://mms" else "content://sms"), updateValues,
                    "_id=" + message.id, null)
            Log.d(TAG, "$updatedCount sms has been updated (${message.id})")
            // A count of zero means no row with that _id exists in the chosen table, and the user
            // then sees a short error toast.
            if (updatedCount <= 0) Toast.makeText(context, R.string.sms_mark_as_read_error, Toast.LENGTH_SHORT).show()
            message
        }

    /**
     * The three vals are assigned here, so every view model starts with a new adapter and empty
     * caches.
     */
    init {
        this.contactNameCache = HashMap<String, String>()
        this.adapter = MessageAdapter()
        this.addressCache = SparseArray<String>()
    }

    /**
     * Nothing is deleted until the Single is subscribed. It then emits deleteAllSms's row count or
     * one of its negative codes.
     */
    fun deleteAllSmsAsync(contentResolver: ContentResolver?): Single<Int> {
        return Single.fromCallable { deleteAllSms(contentResolver) }
    }

    /**
     * Returns the deleted row count, -1 when no resolver is given, or -2 when the delete throws
     * NullPointerException. Any other exception reaches the caller, which here is the Single's
     * error path.
     */
    private fun deleteAllSms(contentResolver: ContentResolver?): Int {
        try {
            if (contentResolver != null) {
                val count = contentResolver.delete(Uri.parse("content://sms"), null, null)
                Log.d(TAG, "$count sms have been deleted")
                return count
            } else {
                Log.w(TAG, "content resolver is null")
                return -1
            }
        } catch (e: NullPointerException) {
            Log.e(TAG, "Can't delete all sms: " + e.message)
            return -2
        }

    }

    fun getAdapter(): MessageAdapter {
        return adapter
    }

    /**
     * Runs on the caller's thread and replaces the adapter's whole list. On a cache miss it can
     * make one extra contacts or MMS-address query for each row.
     */
    fun loadConversations(contentResolver: ContentResolver) {
        val conversations = ArrayList<Message>()
        val selectAll = arrayOf("_id", "address", "body", "read", "type", "date", "ct_t")
        val cursor = contentResolver.query(Uri.parse("content://mms-sms/complete-conversations"),
                selectAll, null, null, null)
        cursor?.use {

            if (it.moveToFirst())

                do {
                    for (columnName in it.columnNames) {
                        Log.d(TAG, "$columnName = ${it.getString(it.getColumnIndex(columnName))}")
                    }
                    // Missing columns fall back to "?" for text and to 0 for type. The read, _id
                    // and date columns are read without that check, so the query result must
                    // include them.
                    val address = it.getColumnIndex("address").takeIf { it >= 0 }
                            ?.let { column -> it.getString(column) } ?: "?"
                    val body = it.getColumnIndex("body").takeIf { it >= 0 }
                            ?.let { column -> it.getString(column) } ?: "?"
                    val contentType = it.getColumnIndex("ct_t").takeIf { it >= 0 }
                            ?.let { column -> it.getString(column) } ?: "?"
                    val messageType = it.getColumnIndex("type").takeIf { it >= 0 }
                            ?.let { column -> it.getString(column) }?.toInt() ?: 0
                    val read = it.getString(it.getColumnIndex("read")).toInt() == 1
                    val id = it.getString(it.getColumnIndex("_id")).toInt()
                    // A row whose ct_t matches the multipart MIME type is built as MMS: its date
                    // is scaled from seconds, so 1000 becomes 1000000 ms, and its name comes from
                    // its id. Every other row is built as SMS, keeping the date as is and taking
                    // the name from the address.
                    if (isMultipart(contentType)) {
                        val time = it.getString(it.getColumnIndex("date")).toLong() * 1000 // multipart stores date in seconds
                        conversations.add(Message(id, messageType, MessageType.MMS, resolveAddress(contentResolver, id), address, body, read, Date(time)))
                    } else {
                        val time = it.getString(it.getColumnIndex("date")).toLong()
                        conversations.add(Message(id, messageType, MessageType.SMS, resolveContactName(contentResolver, address), address, body, read, Date(time)))
                    }
                } while (it.moveToNext())
        }
        Log.d(TAG, "conversation = $conversations")
        // Rows with equal dates keep their query order, because the sort is stable.
        adapter.messages = conversations.sortedByDescending { it.date }
    }

    /**
     * Only that exact string counts; the "?" fallback and any other content type return false.
     */
    private fun isMultipart(contentType: String): Boolean {
        when (contentType) {
            "application/vnd.wap.multipart.related" -> {
                return true
            }
            else -> {
                return false
            }
        }
    }

    /**
     * On a miss, the first row of the message's addr table is cached and returned. With no cursor
     * or no rows, it returns "?" without caching, so the next call queries again.
     */
    private fun resolveAddress(contentResolver: ContentResolver, id: Int): String {
        val cachedAddress = addressCache[id]
        if (cachedAddress != null) {
            return cachedAddress
        } else {
            val addressCursor = contentResolver.query(Uri.parse("content://mms/$id/addr"),
                    null, "msg_id=$id", null, null)
            addressCursor?.use {
                if (it.moveToFirst()) {
                    val address = it.getString(it.getColumnIndex("address"))
                    addressCache.put(id, address)
                    return address
                }
            }
            return "?"
        }
    }

    private fun resolveContactName(contentResolver: ContentResolver, address: String): String {
        val cachedContactName = contactNameCache.get(address)
        if (cachedContactName != null) {
            return cachedContactName
        } else {
            // Encoding keeps characters such as + or spaces inside a single path segment of the
            // phone-lookup URI.
            val uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(address))
            val cursor = contentResolver.query(uri, null, null, null, null)
            cursor?.use {

                if (it.moveToFirst()) {
                    val contactName = it.getString(it.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME))
                    contactNameCache[address] = contactName
                    return contactName
                }
            }
            // When no contact matches, the raw address is shown instead and is not cached.
            return address
        }
    }
}
