/*
 * The fragment passes each constant's ordinal as a request code.
 */
package app.cydalix.messenger.main.messages

enum class ActivityResultCodes {
    DEFAULT_APP,
    UPDATE_MESSAGE,
    REPLY_MESSAGE,
    LAUNCH_EXTERNAL
}
