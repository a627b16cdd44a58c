/*
 * Holds one SMS or MMS entry as an immutable value with field-by-field equality, so two instances
 * with the same fields compare and hash alike and can serve as set or map keys.
 */
package app.cydalix.messenger.main.messages

import java.util.Date

class Message(
        val id: Int,
        val type: Int,
        val messageType: MessageType,
        val name: String?,
        val address: String,
        val body: String,
        val read: Boolean,
        val date: Date) {
    /**
     * Compares all eight fields in turn and stops at the first mismatch; a null name matches only
     * another null name.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Message) return false

        if (id != other.id) return false
        if (type != other.type) return false
        if (messageType != other.messageType) return false
        if (name != other.name) return false
        if (address != other.address) return false
        if (body != other.body) return false
        if (read != other.read) return false
        if (date != other.date) return false

        return true
    }

    /**
     * Folds each field into a running 31-based hash in the same order as equals, using 0 for a
     * null name and 1 or 0 for read, so equal messages always hash equally.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + type
        result = 31 * result + messageType.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + address.hashCode()
        result = 31 * result + body.hashCode()
        result = 31 * result + (if (read) 1 else 0)
        result = 31 * result + date.hashCode()
        return result
    }

    override fun toString(): String {
        return "Message(id=$id, type=$type, messageType=$messageType, name=$name, address=$address, body=$body, read=$read, date=$date)"
    }
}
