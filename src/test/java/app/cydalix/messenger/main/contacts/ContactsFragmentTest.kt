/*
 * Drives the contacts screen through MainActivity. Each test opens it with the messages screen's
 * button, then checks what the list shows for a whitelist or for the phone's contacts, how typing
 * filters it, and what sending does to SmsManager, the SMS table, broadcasts, toasts and the
 * fragment shown. JUnit makes a new instance per test, so every test gets a freshly prepared phone
 * from TestPhone.start().
 */
package app.cydalix.messenger.main.contacts

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.telephony.SmsManager
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import app.cydalix.messenger.R
import app.cydalix.messenger.main.MainActivity
import app.cydalix.messenger.main.TestPhone
import app.cydalix.messenger.main.TestPhone.idle
import app.cydalix.messenger.main.TestPhone.insert
import app.cydalix.messenger.main.messages.MessagesFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.PhoneStandIns

@RunWith(RobolectricTestRunner::class)
class ContactsFragmentTest {

    /**
     * Built when the instance is made, before the test body runs, but not yet set up, so rows a
     * test inserts exist when the activity starts.
     */
    private val controller = TestPhone.start()

    /**
     * Stores the whitelist as one key/value row whose value alternates names and numbers, so
     * "Bob;111;Carol;222" gives Bob 111 and Carol 222.
     */
    private fun whitelist(value: String) = insert("content://cz.velverio.tg.MessengerConfigProvider", "key" to "whitelist", "value" to value)

    private fun openContacts(): MainActivity {
        // Clearing first makes sent() null unless this test sends.
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams()
        val activity = controller.setup().get()
        activity.requireViewById<View>(R.id.fab).performClick()
        idle()
        return activity
    }

    private fun rows(activity: MainActivity): List<View> = PhoneStandIns.shownRows(activity.requireViewById<RecyclerView>(R.id.recyclerView))

    /**
     * Renders each shown row as "name number" to compare against expected lists.
     */
    private fun contacts(activity: MainActivity): List<String> = rows(activity).map {
        "${it.requireViewById<TextView>(R.id.name).text} ${it.requireViewById<TextView>(R.id.number).text}"
    }

    private fun field(activity: MainActivity, id: Int) = activity.requireViewById<EditText>(id)

    private fun sent() = shadowOf(SmsManager.getDefault()).lastSentTextMessageParams

    private fun shows(activity: MainActivity) = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)

    @Test
    fun aWhitelistListsExactlyItsContacts() {
        whitelist("Bob;111;Carol;222")
        insert("content://com.android.contacts/contacts", "display_name" to "Alice")
        // contact_id 1 is Alice, the first contact inserted; she is on the phone but not on the
        // whitelist, so she must not be listed.
        insert("content://com.android.contacts/data/phones", "contact_id" to 1, "data1" to "333")

        assertEquals(listOf("Bob 111", "Carol 222"), contacts(openContacts()))
    }

    @Test
    fun withoutAWhitelistThePhonesContactsAreListedARowPerNumber() {
        insert("content://com.android.contacts/contacts", "display_name" to "Alice")
        insert("content://com.android.contacts/contacts", "display_name" to "Dan")
        // Alice has two numbers and so two rows; Dan has none and so no row.
        insert("content://com.android.contacts/data/phones", "contact_id" to 1, "data1" to "333")
        insert("content://com.android.contacts/data/phones", "contact_id" to 1, "data1" to "444")

        assertEquals(listOf("Alice 333", "Alice 444"), contacts(openContacts()))
    }

    @Test
    fun typingFiltersAfterTheDebounceAndAClickPutsTheNumberInTheField() {
        whitelist("Bob;111;Carol;222")
        val activity = openContacts()

        field(activity, R.id.search).setText("car")
        // Right after typing, the list is unchanged; the filtered list arrives only after the
        // delay, hence the timed wait.
        assertEquals(2, contacts(activity).size)
        TestPhone.idleUntil { contacts(activity) == listOf("Carol 222") }

        rows(activity)[0].performClick()
        // Clicking Carol's row writes her number into the search field, which also serves as the
        // recipient when sending.
        assertEquals("222", field(activity, R.id.search).text.toString())
    }

    @Test
    fun sendSendsStoresBroadcastsToastsAndCloses() {
        val activity = openContacts()
        var broadcasts = 0
        LocalBroadcastManager.getInstance(activity).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) { broadcasts++ }
        }, IntentFilter("newSms"))
        field(activity, R.id.search).setText("555")
        field(activity, R.id.message).setText("hi")

        activity.requireViewById<View>(R.id.send).performClick()
        idle()

        assertEquals("555", sent().destinationAddress)
        assertEquals("hi", sent().text)
        TestPhone.app.contentResolver.query(Uri.parse("content://sms"), arrayOf("address", "body", "type"), null, null, null)!!.use {
            assertTrue(it.moveToFirst())
            // Type "2" is Telephony.Sms.MESSAGE_TYPE_SENT, so the message is stored as sent.
            assertEquals(listOf("555", "hi", "2"), (0..2).map(it::getString))
        }
        assertEquals(1, broadcasts)
        assertEquals(activity.getString(R.string.sms_sent), ShadowToast.getTextOfLatestToast())
        assertTrue(shows(activity) is MessagesFragment)
        // Back on the messages screen, the new sent message is listed under its number.
        assertEquals(listOf("555"), TestPhone.titles(activity))
    }

    @Test
    fun theKeyboardsSendActionSends() {
        val activity = openContacts()
        field(activity, R.id.search).setText("555")
        field(activity, R.id.message).setText("hi")

        // The keyboard's send action on the message field has the same effect as the button.
        field(activity, R.id.message).onEditorAction(EditorInfo.IME_ACTION_SEND)
        idle()

        assertEquals("hi", sent().text)
    }

    @Test
    fun nothingIsSentForABlankNumberOrTextOrANumberOffTheWhitelist() {
        whitelist("Bob;111")
        val activity = openContacts()
        // Three cases: an empty number, a text made only of a space, and a number off the
        // whitelist.
        for ((number, text) in listOf("" to "hi", "111" to " ", "999" to "hi")) {
            field(activity, R.id.search).setText(number)
            field(activity, R.id.message).setText(text)
            activity.requireViewById<View>(R.id.send).performClick()
            idle()
            assertNull(sent())
        }
        // Only the off-whitelist case shows a toast; the blank inputs are dropped silently, hence
        // one toast in all.
        assertEquals(activity.getString(R.string.sms_error_whitelist), ShadowToast.getTextOfLatestToast())
        assertEquals(1, ShadowToast.shownToastCount())
    }

    @Test
    fun upClosesTheScreen() {
        val activity = openContacts()

        // android.R.id.home is the Up arrow in the action bar.
        shadowOf(activity).clickMenuItem(android.R.id.home)
        idle()

        assertTrue(shows(activity) is MessagesFragment)
    }
}
