// Stand-in for the phone's contacts provider: ContactsContract.Contacts.CONTENT_URI,
// CommonDataKinds.Phone.CONTENT_URI and PhoneLookup.CONTENT_FILTER_URI/<number>.
package stubs

import android.net.Uri

class ContactsStandIn : SqliteStandInProvider(listOf(
        "CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, display_name TEXT)",
        "CREATE TABLE phones (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER, data1 TEXT)")) {

    /**
     * Phone lookup here matches the stored number exactly; Android's provider also matches other
     * formattings of it.
     */
    override fun target(uri: Uri): Target = when (uri.pathSegments[0]) {
        // has_phone_number comes from whether the contact has phones, as the real provider keeps it
        "contacts" -> Target("contacts", source = "(SELECT _id, display_name, " +
                "EXISTS (SELECT 1 FROM phones WHERE contact_id = contacts._id) AS has_phone_number FROM contacts)")
        "phone_lookup" -> Target("", "number = ?", arrayOf(uri.lastPathSegment!!), source = "(SELECT display_name, " +
                "data1 AS number FROM contacts JOIN phones ON contacts._id = phones.contact_id)")
        else -> Target("phones")
    }
}
