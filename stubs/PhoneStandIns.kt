// The host's part under Robolectric: registers the stand-ins of the phone's providers, fills them
// from a sample, and reads the rows that the conversation list shows.
package stubs

import android.content.ContentResolver
import android.content.ContentValues
import android.content.pm.ProviderInfo
import android.net.Uri
import android.provider.ContactsContract
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cydalix.messenger.R
import org.robolectric.Robolectric

object PhoneStandIns {

    fun register() {
        Robolectric.buildContentProvider(TelephonyStandIn::class.java)
                .create(ProviderInfo().apply { authority = TelephonyStandIn.AUTHORITIES })
        Robolectric.setupContentProvider(ContactsStandIn::class.java, ContactsContract.AUTHORITY)
        Robolectric.setupContentProvider(MessengerConfigStandIn::class.java, "cz.velverio.tg.MessengerConfigProvider")
    }

    /** Each line: a content URI, then tab-separated column=value pairs; blank lines and # comments skipped. */
    fun fill(resolver: ContentResolver, lines: List<String>) {
        lines.map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }.forEach { line ->
            val fields = line.split("\t")
            val values = ContentValues()
            fields.drop(1).forEach { values.put(it.substringBefore("="), it.substringAfter("=")) }
            resolver.insert(Uri.parse(fields[0]), values)
        }
    }

    /** Lays the list out at full height and returns the row views that it shows. */
    fun shownRows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** Each shown conversation row's icon, title, date and body. */
    fun conversationRows(list: RecyclerView): List<List<TextView>> = shownRows(list).map { row ->
        listOf(R.id.messageIcon, R.id.title, R.id.date, R.id.message).map { row.requireViewById<TextView>(it) }
    }
}
