/*
 * The two kinds of message a Message can be.
 */
package app.cydalix.messenger.main.messages

enum class MessageType {
    SMS,
    MMS
}
