/*
 * Loads contacts for the picker, keeps the SMS whitelist and sends text messages. loadContacts
 * first reads a whitelist from a config content provider; only when the whitelist is still empty
 * does it read the phone's own contacts. The whitelist set controls both isWhitelisted and
 * sendSms, and an empty set allows every number. The adapter lives here so that it outlasts the
 * fragment's view, and its clicks are exposed as observeSelection.
 */
package app.cydalix.messenger.main.contacts

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract
import android.telephony.SmsManager
import android.util.Log
import androidx.lifecycle.ViewModel
import cz.velverio.tg.common.prefs.Contact
import io.reactivex.Observable

class ContactsViewModel : ViewModel() {

    companion object {
        private val TAG = ContactsViewModel::class.java.simpleName
    }

    val adapter = ContactAdapter()

    /**
     * Filled only by loadContacts and never cleared. Numbers are matched by exact string equality,
     * so "123 456" does not match a whitelisted "123456".
     */
    private val whitelist = mutableSetOf<String>()

    /**
     * Handles one row of the contacts cursor. It queries the phone table by that contact's id and
     * adds one Contact per number, so a contact with two numbers gives two entries with the same
     * name.
     */
    private fun addContactsFromCursor(
            resolver: ContentResolver,
            contacts: MutableList<Contact>,
            cursor: Cursor
    ) {
        val hasNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))
        // A HAS_PHONE_NUMBER value of "0" means the contact has no number, so the phone query is
        // skipped.
        if (hasNumber.startsWith("0")) return

        val id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID))
        val name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))

        val phoneCursor = resolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null,
                "${ContactsContract.CommonDataKinds.Phone.CONTACT_ID} = ?",
                arrayOf(id),
                null)

        phoneCursor?.let {
            while (it.moveToNext()) {
                contacts.add(Contact(name, it.readNumber()))
            }
        }
        // A null cursor from the query adds nothing.
        phoneCursor?.close()
    }

    private fun Cursor.readNumber(): String =
            this.getString(this.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))

    fun observeSelection(): Observable<Contact> = adapter.clicks

    fun setContacts(list: Array<Contact>) {
        adapter.updateContacts(list)
    }

    fun isWhitelisted(number: String): Boolean {
        // With whitelist {"555"}: "555" gives true and "556" gives false; with an empty whitelist
        // both give true.
        return whitelist.isEmpty() || whitelist.contains(number)
    }

    /**
     * Because the whitelist persists across calls, once any whitelisted number has been loaded,
     * later calls skip the system contacts.
     */
    fun loadContacts(contentResolver: ContentResolver): List<Contact> {
        val contacts: MutableList<Contact> = ArrayList()

        // try the whitelist from the messenger config provider
        val cursor = contentResolver.query(
                Uri.parse("content://cz.velverio.tg.MessengerConfigProvider"),
                arrayOf("value"),
                "key = ?",
                arrayOf("whitelist"),
                null
        )
        cursor?.use {
            if (it.moveToFirst()) {
                // Only the value in the first matching row is used.
                Contact.parseContacts(it.getString(0)).forEach { contact ->
                    contacts.add(contact)
                    whitelist.add(contact.number)
                }
            }
        }

        // no whitelist configured, load contacts from OS
        if (whitelist.isEmpty()) {
            contentResolver.query(
                    ContactsContract.Contacts.CONTENT_URI,
                    arrayOf(
                            ContactsContract.Contacts._ID,
                            ContactsContract.Contacts.DISPLAY_NAME,
                            ContactsContract.Contacts.HAS_PHONE_NUMBER
                    ),
                    null,
                    null,
                    null)?.use {
                while (it.moveToNext()) {
                    addContactsFromCursor(contentResolver, contacts, it)
                }
            }
        }

        return contacts
    }

    fun sendSms(destinationAddress: String, text: String) {
        Log.d(TAG, "-- sendSms($destinationAddress, $text) --")
        if (isWhitelisted(destinationAddress)) {
            val smsManager = SmsManager.getDefault()
            // No sent or delivery intents are passed, so the result of the send is never reported
            // back.
            smsManager?.sendTextMessage(destinationAddress, null, text, null, null)
        } else {
            Log.w(TAG, "can't send message to number $destinationAddress, it is not on whitelist")
        }
    }
}
