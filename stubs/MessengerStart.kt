// The README's start command: the host's part, not in the default test run. It registers the
// stand-ins, fills them from a sample (-Dsample=FILE, else stubs/sample.txt), grants the
// permissions, makes the app the default SMS app, starts MainActivity and prints the list's rows.
package stubs

import android.graphics.Typeface
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.cydalix.messenger.R
import app.cydalix.messenger.main.MainActivity
import cz.velverio.tg.app.NeededPermissions
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTelephony

@RunWith(RobolectricTestRunner::class)
class MessengerStart {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        PhoneStandIns.register()
        PhoneStandIns.fill(app.contentResolver, File(System.getProperty("sample") ?: "stubs/sample.txt").readLines())
        shadowOf(app).grantPermissions(*NeededPermissions.extendedPermissions)
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.packageName)

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        println("== ${activity.title}: the conversation list ==")
        PhoneStandIns.conversationRows(activity.requireViewById<RecyclerView>(R.id.recyclerView)).forEach { row ->
            val bold = if (row[1].typeface == Typeface.DEFAULT_BOLD) " (unread)" else ""
            println(row.joinToString(" | ") { it.text } + bold)
        }
    }
}
