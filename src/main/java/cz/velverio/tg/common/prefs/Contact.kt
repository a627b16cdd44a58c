package cz.velverio.tg.common.prefs

import android.util.Log

/** Pomocná třída reprezentující kontakt uložený v nastavení/konfiguraci. */
class Contact(val name: String, val number: String) {

    companion object {
        var tag = Contact::class.java.simpleName

        /**
         * Format zapisovaných/čtených kontaktů je "Jméno;Telefonní číslo" a více kontaktů je oddělených ";"
         * v případě čtění je potřebné kontakty po jednom správně namapovat.
         */
        fun parseContacts(toBeParsed: String): List<Contact> {
            // Only logged. A blank string still gives an empty list, since its single item forms
            // no pair.
            if (toBeParsed.isBlank()) {
                Log.w(tag, "parsing blank string")
            }

            // Pairs items in order: "A;1;B;2" gives A/1 and B/2. A trailing unpaired item is
            // dropped.
            return toBeParsed.split(";").windowed(2, 2, false).map { Contact(it[0], it[1]) }
        }
    }

    /**
     * Equality and hashCode both use exactly name and number.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is Contact) return false

        if (name != other.name) return false
        if (number != other.number) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + number.hashCode()
        return result
    }

    override fun toString(): String {
        return "Contact(name=$name, number=$number)"
    }
}
