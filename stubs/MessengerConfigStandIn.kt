// Stand-in for the TG app's content://cz.velverio.tg.MessengerConfigProvider: rows of key and value.
package stubs

import android.net.Uri

class MessengerConfigStandIn : SqliteStandInProvider(listOf("CREATE TABLE config (key TEXT PRIMARY KEY, value TEXT)")) {

    override fun target(uri: Uri): Target = Target("config")
}
