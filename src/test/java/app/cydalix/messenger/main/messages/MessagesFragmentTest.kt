/*
 * Tests the conversation list hosted by MainActivity: how SMS and MMS rows are ordered and drawn,
 * how the SMS role and the permission requests gate loading, what reloads the list, and what a row
 * click, its MessageDialog, reply and delete-all do. Tests that must see state while background
 * work is pending swap RxJava's io scheduler for gated threads, and they reset RxJavaPlugins
 * afterwards because the plugin hooks are global.
 */
package app.cydalix.messenger.main.messages

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.net.Uri
import android.provider.Telephony
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import app.cydalix.messenger.R
import app.cydalix.messenger.dialog.MessageDialog
import app.cydalix.messenger.main.MainActivity
import app.cydalix.messenger.main.TestPhone
import app.cydalix.messenger.main.TestPhone.idle
import app.cydalix.messenger.main.TestPhone.sms
import app.cydalix.messenger.main.TestPhone.titles
import app.cydalix.messenger.main.contacts.ContactsFragment
import cz.velverio.tg.app.NeededPermissions
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.CountDownLatch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.PhoneStandIns
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTelephony
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MessagesFragmentTest {

    /**
     * The cast throws when the container shows another fragment, which fails the test right there.
     */
    private fun fragment(activity: MainActivity) =
            activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as MessagesFragment

    @Test
    fun listsSmsAndMmsNewestFirstWithContactNamesArrowsAndUnreadBold() {
        val controller = TestPhone.start()
        TestPhone.insert("content://com.android.contacts/contacts", "display_name" to "Alice")
        TestPhone.insert("content://com.android.contacts/data/phones", "contact_id" to 1, "data1" to "+420601")
        // +420601 matches Alice's phone row, so this row's title is her name; read 0 makes it the
        // only unread row.
        sms("+420601", "from Alice", 3000, read = 0, type = Telephony.Sms.MESSAGE_TYPE_INBOX)
        sms("555", "to a stranger", 1000, type = Telephony.Sms.MESSAGE_TYPE_SENT)
        // Android's Telephony provider counts MMS dates in seconds and SMS dates in milliseconds,
        // so this 2 ranks as 2000, between 3000 and 1000, which gives the asserted order.
        TestPhone.insert("content://mms", "read" to 1, "type" to 1, "date" to 2)
        TestPhone.insert("content://mms/1/addr", "address" to "+420602")

        val rows = TestPhone.rows(controller.setup().get())

        assertEquals(listOf("Alice", "+420602", "555"), rows.map { it[1].text.toString() })
        // Inbox rows, whether SMS or MMS of type 1, show "↑", and the sent row shows "↓".
        assertEquals(listOf("↑", "↑", "↓"), rows.map { it[0].text.toString() })
        // No text part was inserted for this MMS, so its body shows "?".
        assertEquals(listOf("from Alice", "?", "to a stranger"), rows.map { it[3].text.toString() })
        assertEquals(listOf(Typeface.DEFAULT_BOLD, Typeface.DEFAULT, Typeface.DEFAULT), rows.map { it[1].typeface })
    }

    @Test
    fun notTheDefaultSmsAppAsksForTheRoleAndFinishesWhenDeclined() {
        val controller = TestPhone.start(defaultSmsApp = false)
        sms("555", "hello", 1000)
        val activity = controller.setup().get()

        // As the activity is not the default SMS app, it starts the role request and loads nothing
        // in the meantime.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT, request.intent.action)
        assertEquals(activity.packageName, request.intent.getStringExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME))
        assertEquals(emptyList<String>(), titles(activity))

        // Declining the role shows a toast and finishes the activity.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        idle()
        assertEquals(activity.getString(R.string.permission_not_granted), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun acceptingTheSmsRoleLoadsTheList() {
        val activity = TestPhone.start(defaultSmsApp = false).setup().get()
        // The message is added after setup, so seeing it below proves the list loads on acceptance
        // and not at start.
        sms("555", "hello", 1000)
        val request = shadowOf(activity).nextStartedActivityForResult

        // The role is set before the result arrives, as the system would have set it on
        // acceptance.
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(activity.packageName)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null)
        idle()

        assertEquals(listOf("555"), titles(activity))
        assertTrue(!activity.isFinishing)
    }

    @Test
    fun missingPermissionsRequestTheExtendedSetAndGrantingLoads() {
        val controller = TestPhone.start(granted = false)
        sms("555", "hello", 1000)
        val activity = controller.setup().get()

        val request = shadowOf(activity).lastRequestedPermission
        // The whole extended set is asked for at once.
        assertEquals(NeededPermissions.extendedPermissions.toList(), request.requestedPermissions.toList())
        assertEquals(emptyList<String>(), titles(activity))

        // Granting on the app too keeps any later permission check consistent with the answer
        // delivered next.
        shadowOf(TestPhone.app).grantPermissions(*NeededPermissions.extendedPermissions)
        TestPhone.answerPermissions(activity) { PackageManager.PERMISSION_GRANTED }
        assertEquals(listOf("555"), titles(activity))
    }

    @Test
    fun deniedPermissionsToastByRationaleAndPopTheBackStack() {
        // Runs twice, each time with a fresh activity: with a rationale the plain denial toast is
        // expected, and without one the "forever" toast.
        for (rationale in listOf(true, false)) {
            val activity = TestPhone.start(granted = false).setup().get()
            // An empty back stack entry, so that popping it shows as a count of zero.
            activity.supportFragmentManager.beginTransaction().addToBackStack(null).commit()
            idle()
            shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.READ_SMS, rationale)

            TestPhone.answerPermissions(activity) {
                // Only READ_SMS is denied; every other permission is granted.
                if (it == Manifest.permission.READ_SMS) PackageManager.PERMISSION_DENIED else PackageManager.PERMISSION_GRANTED
            }

            val text = if (rationale) R.string.permission_not_granted else R.string.permission_not_granted_forever
            assertEquals(activity.getString(text), ShadowToast.getTextOfLatestToast())
            assertEquals(0, activity.supportFragmentManager.backStackEntryCount)
        }
    }

    @Test
    fun anEmptyPermissionResultAsksAgain() {
        val activity = TestPhone.start(granted = false).setup().get()
        val first = shadowOf(activity).lastRequestedPermission

        // An empty answer, as for an interrupted request, makes the fragment ask again.
        TestPhone.answerPermissions(activity, null)

        val again = shadowOf(activity).lastRequestedPermission
        assertTrue(first !== again)
        assertEquals(NeededPermissions.extendedPermissions.toList(), again.requestedPermissions.toList())
    }

    @Test
    fun anSmsReceivedBroadcastReloadsTheList() {
        val activity = TestPhone.start().setup().get()
        assertEquals(emptyList<String>(), titles(activity))

        sms("555", "new one", 1000)
        // The message was inserted before the broadcast but goes unnoticed until the local
        // "sms_received" broadcast triggers a reload.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent("sms_received"))
        idle()

        assertEquals(listOf("555"), titles(activity))
    }

    @Test
    fun launchExternalResultPopsTheBackStack() {
        val activity = TestPhone.start().setup().get()
        activity.supportFragmentManager.beginTransaction().addToBackStack(null).commit()
        idle()

        // The request code is the ordinal, the same form MessageDialog uses when it reports
        // REPLY_MESSAGE.
        fragment(activity).onActivityResult(ActivityResultCodes.LAUNCH_EXTERNAL.ordinal, Activity.RESULT_OK, null)
        idle()

        assertEquals(0, activity.supportFragmentManager.backStackEntryCount)
    }

    private fun clickRow(activity: MainActivity, index: Int) {
        // Idling after the click lets the row's posted work run and the dialog appear before the
        // assertions.
        PhoneStandIns.shownRows(activity.requireViewById<RecyclerView>(R.id.recyclerView))[index].performClick()
        idle()
    }

    /**
     * The tag is the dialog class's simple name, the one MessageDialog.show passes.
     */
    private fun messageDialog(activity: MainActivity): AlertDialog =
            (activity.supportFragmentManager.findFragmentByTag(MessageDialog::class.java.simpleName) as DialogFragment).dialog as AlertDialog

    /**
     * Reads the read flag of the row at uri; the row has to exist.
     */
    private fun read(uri: Uri) = TestPhone.app.contentResolver.query(uri, arrayOf("read"), null, null, null)!!.use {
        it.moveToFirst()
        it.getInt(0)
    }

    /** Runs io work on threads that wait for the gate; returns those threads. */
    private fun holdIoWork(gate: CountDownLatch): List<Thread> {
        val workers = mutableListOf<Thread>()
        // Each io task gets a new thread of its own, which blocks on the gate before running, so
        // the work stays pending until the test counts the gate down; the hook stays global until
        // RxJavaPlugins.reset(), which each caller runs.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.from { work -> Thread { gate.await(); work.run() }.also(workers::add).start() } }
        return workers
    }

    private fun text(dialog: AlertDialog, id: Int) = dialog.requireViewById<TextView>(id).text.toString()

    @Test
    fun clickingARowMarksItReadAndShowsItInADialogWhoseCloseReloads() {
        val controller = TestPhone.start()
        val uri = sms("555", "hello there", 1000, read = 0)
        val activity = controller.setup().get()

        clickRow(activity, 0)

        assertEquals(1, read(uri))
        assertEquals(Typeface.DEFAULT, TestPhone.rows(activity)[0][1].typeface)
        val dialog = messageDialog(activity)
        assertEquals("555", text(dialog, androidx.appcompat.R.id.alertTitle))
        assertEquals("hello there", text(dialog, android.R.id.message))

        // Inserted while the dialog is open; it appears only because closing the dialog reloads
        // the list.
        sms("777", "meanwhile", 2000)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        // Newest first: 777 at 2000, then 555 at 1000.
        assertEquals(listOf("777", "555"), titles(activity))
    }

    @Test
    fun anMmsRowIsMarkedReadInTheMmsTableAndOpensWithItsAddressAndText() {
        val controller = TestPhone.start()
        // The SMS and the MMS both get _id 1 in their own tables, so marking or loading in the
        // wrong table would hit the other row.
        val smsWithTheSameId = sms("555", "unrelated", 1000, read = 0)
        val mms = TestPhone.insert("content://mms", "read" to 0, "type" to 1, "date" to 2)
        TestPhone.insert("content://mms/1/addr", "address" to "+420602")
        TestPhone.insert("content://mms/part", "mid" to 1, "ct" to "text/plain", "text" to "photo caption")
        val activity = controller.setup().get()

        // Row 0 is the MMS, because its date 2 counts as 2000 ms, newer than the SMS at 1000.
        clickRow(activity, 0)

        // Only the MMS row becomes read; the SMS with the same id stays unread.
        assertEquals(listOf(1, 0), listOf(mms, smsWithTheSameId).map { read(it) })
        assertEquals(0, ShadowToast.shownToastCount())
        val dialog = messageDialog(activity)
        assertEquals("+420602", text(dialog, androidx.appcompat.R.id.alertTitle))
        // The text comes from the part with mid 1 and type text/plain, which is the part
        // MessageDialog queries for an MMS.
        assertEquals("photo caption", text(dialog, android.R.id.message))
    }

    @Test
    fun replyOpensTheContactsScreenWithTheSendersNumber() {
        val controller = TestPhone.start()
        sms("555", "call me", 1000)
        val activity = controller.setup().get()
        clickRow(activity, 0)

        messageDialog(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Reply reports REPLY_MESSAGE with the sender's address, and the list screen then opens
        // the contacts screen with that number.
        idle()

        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is ContactsFragment)
        assertEquals("555", activity.requireViewById<EditText>(R.id.search).text.toString())

        // Stopping and restarting the activity must not clear the number placed in the search
        // field.
        controller.pause().stop().start().resume()
        idle()
        assertEquals("555", activity.requireViewById<EditText>(R.id.search).text.toString())
    }

    @Test
    fun deleteAllAsksAndDeletesEverySmsOnlyOnYes() {
        val controller = TestPhone.start()
        sms("555", "one", 1000)
        sms("777", "two", 2000)
        val activity = controller.setup().get()
        assertTrue(shadowOf(activity).optionsMenu.findItem(R.id.menu_delete_all) != null)

        shadowOf(activity).clickMenuItem(R.id.menu_delete_all)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        // Answering No leaves both messages listed.
        assertEquals(listOf("777", "555"), titles(activity))

        shadowOf(activity).clickMenuItem(R.id.menu_delete_all)
        val gate = CountDownLatch(1)
        // Installed after the menu click and before Yes, so only the deletion work is held while
        // the progress bar is checked.
        holdIoWork(gate)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        val progress = activity.requireViewById<View>(R.id.progress)
        // While the deletion is held, the progress bar is shown.
        assertEquals(View.VISIBLE, progress.visibility)
        gate.countDown()
        // The result comes back to the main thread from a worker, so the wait keeps idling until
        // the progress bar hides.
        TestPhone.idleUntil { progress.visibility == View.GONE }
        RxJavaPlugins.reset()
        assertEquals(emptyList<String>(), titles(activity))
        // The SMS table itself is emptied, not just the list.
        TestPhone.app.contentResolver.query(Uri.parse("content://sms"), null, null, null, null)!!.use {
            assertEquals(0, it.count)
        }
    }

    @Test
    fun leavingWhileDeleteAllRunsTouchesNoGoneView() {
        val activity = TestPhone.start().setup().get()
        val errors = mutableListOf<Throwable>()
        // Collects errors RxJava cannot deliver to a subscriber, which are routed to this hook
        // instead.
        RxJavaPlugins.setErrorHandler { errors += it }
        val gate = CountDownLatch(1)
        val workers = holdIoWork(gate)
        shadowOf(activity).clickMenuItem(R.id.menu_delete_all)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()

        // The button leaves for the contacts screen while the deletion is still held.
        activity.requireViewById<View>(R.id.fab).performClick()
        idle()
        gate.countDown()
        // Joining every worker makes sure the held deletion has finished before the last idle runs
        // whatever it posted to the main thread.
        workers.forEach(Thread::join)
        idle()
        RxJavaPlugins.reset()

        // Finishing the deletion after its view is gone must raise no error.
        assertEquals(emptyList<Throwable>(), errors)
    }
}
