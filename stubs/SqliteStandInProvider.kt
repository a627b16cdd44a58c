// Stand-in: base of the replacements for the phone's content providers, which Robolectric lacks.
// Each keeps its rows in an in-memory SQLite database and answers every call from what was inserted.
package stubs

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri

abstract class SqliteStandInProvider(private val schema: List<String>) : ContentProvider() {

    /**
     * Where a URI's rows live: the table written to, the source read from (a view over the
     * tables), a condition that picks the URI's rows, and values that an insert fills in.
     */
    protected class Target(
            val table: String,
            val where: String? = null,
            val whereArgs: Array<String> = emptyArray(),
            val fixed: ContentValues = ContentValues(),
            val source: String = table)

    private lateinit var db: SQLiteDatabase

    protected abstract fun target(uri: Uri): Target

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        schema.forEach(db::execSQL)
        return true
    }

    private fun where(target: Target, selection: String?): String? =
            listOfNotNull(target.where, selection?.let { "($it)" }).joinToString(" AND ").ifEmpty { null }

    private fun args(target: Target, selectionArgs: Array<String>?): Array<String> =
            target.whereArgs + (selectionArgs ?: emptyArray())

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
        val target = target(uri)
        return db.query(target.source, projection, where(target, selection), args(target, selectionArgs), null, null, sortOrder)
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val target = target(uri)
        val row = ContentValues(values ?: ContentValues()).apply { putAll(target.fixed) }
        return ContentUris.withAppendedId(uri, db.insertOrThrow(target.table, null, row))
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        val target = target(uri)
        return db.update(target.table, values, where(target, selection), args(target, selectionArgs))
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        val target = target(uri)
        return db.delete(target.table, where(target, selection), args(target, selectionArgs))
    }

    /**
     * Always null here, whereas Android's contacts and telephony providers report a MIME type for
     * their URIs.
     */
    override fun getType(uri: Uri): String? = null
}
