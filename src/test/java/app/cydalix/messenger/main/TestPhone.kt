/*
 * Prepares each test's device before any activity exists. start() runs PhoneStandIns.register(),
 * sets the SMS role and grants permissions, then returns a controller that has not run yet, so a
 * test can still insert rows before calling setup(). The other helpers write provider rows, answer
 * permission requests and drive the main looper, including a bounded wait for work finished on
 * other threads.
 */
package app.cydalix.messenger.main

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cydalix.messenger.R
import cz.velverio.tg.app.NeededPermissions
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowTelephony
import stubs.PhoneStandIns

/** The phone as the tests set it up: the stand-ins of stubs/, the SMS role and the permissions. */
object TestPhone {
    val app get() = RuntimeEnvironment.getApplication()

    fun start(defaultSmsApp: Boolean = true, granted: Boolean = true): ActivityController<MainActivity> {
        PhoneStandIns.register()
        if (defaultSmsApp) ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.packageName)
        if (granted) shadowOf(app).grantPermissions(*NeededPermissions.extendedPermissions)
        // buildActivity runs no lifecycle step yet; setup() later creates and resumes the
        // activity.
        return Robolectric.buildActivity(MainActivity::class.java)
    }

    /**
     * Every value goes in as its toString text, so 1000L becomes "1000"; the !! fails the test at
     * once if the provider rejects the insert.
     */
    fun insert(uri: String, vararg values: Pair<String, Any>): Uri =
            app.contentResolver.insert(Uri.parse(uri), ContentValues().apply {
                values.forEach { (key, value) -> put(key, value.toString()) }
            })!!

    /**
     * The defaults give a read message of type 1, the inbox type in Android's Telephony.Sms.
     */
    fun sms(address: String, body: String, date: Long, read: Int = 1, type: Int = 1): Uri =
            insert("content://sms", "address" to address, "body" to body, "date" to date, "read" to read, "type" to type)

    /** Answers the activity's pending permission request as the system would; null results are an interrupted request. */
    fun answerPermissions(activity: MainActivity, results: ((String) -> Int)?) {
        val names = if (results == null) emptyArray() else shadowOf(activity).lastRequestedPermission.requestedPermissions
        // With null results the names array is empty, so the lambda is never invoked and its !!
        // never runs.
        val data = Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, names.map { results!!(it) }.toIntArray())
        // Consumes the recorded request and answers it as its result, then idles so the fragment's
        // callbacks run.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, data)
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main thread until the condition holds, for work done on other threads. */
    fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (true) {
            idle()
            if (condition()) return
            // The condition is tested before the deadline, so one met on the last pass still
            // passes; past 5000 ms, check throws IllegalStateException.
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    /** Each shown row's icon, title, date and body. */
    fun rows(activity: MainActivity): List<List<TextView>> =
            PhoneStandIns.conversationRows(activity.requireViewById<RecyclerView>(R.id.recyclerView))

    fun titles(activity: MainActivity): List<String> = rows(activity).map { it[1].text.toString() }
}
