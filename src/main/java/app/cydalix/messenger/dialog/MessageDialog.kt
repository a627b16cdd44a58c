/*
 * Builds an alert for one stored message and reports the user's choice back to the fragment that
 * opened it. show() stores the arguments and the target fragment with its request code.
 * onCreateDialog reads the sender and the text from the SMS or MMS provider tables. Both buttons
 * and a cancel end in report(), which calls the target's onActivityResult with RESULT_OK.
 */
package app.cydalix.messenger.dialog

import android.app.Activity
import android.app.Dialog
import android.content.ContentResolver
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.cydalix.messenger.R
import app.cydalix.messenger.main.messages.ActivityResultCodes
import app.cydalix.messenger.main.messages.MessageType

/**
 * Shows one message, loaded from its _id and messageType, with its sender; reports REPLY_MESSAGE
 * with the sender's "address", or the request code it was shown with when it is closed.
 */
class MessageDialog : DialogFragment() {

    companion object {
        private val TAG: String = MessageDialog::class.java.simpleName

        fun show(fragment: Fragment, requestCode: Int, args: Bundle) {
            MessageDialog().apply {
                arguments = args
                @Suppress("DEPRECATION")
                setTargetFragment(fragment, requestCode)
            }.show(fragment.parentFragmentManager, TAG)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val id = args.getInt("_id")
        val resolver = requireContext().contentResolver
        val sms = Uri.parse("content://sms/$id")
        // Only a messageType equal to MessageType.MMS takes the MMS path; a missing or any other
        // value reads the row as an SMS.
        val (address, text) = if (args.getSerializable("messageType") == MessageType.MMS) {
            // For an MMS the sender is the first row of that message's addr table, and the text is
            // the first part whose mid is the id and whose content type is text/plain.
            query(resolver, Uri.parse("content://mms/$id/addr"), "address", null, null) to
                    query(resolver, Uri.parse("content://mms/part"), "text", "mid = ? AND ct = ?", arrayOf(id.toString(), "text/plain"))
        } else {
            query(resolver, sms, "address", null, null) to query(resolver, sms, "body", null, null)
        }
        // A missing sender is shown as "?", and a missing body as an empty message.
        return AlertDialog.Builder(requireContext())
                .setTitle(address ?: "?")
                .setMessage(text.orEmpty())
                .setPositiveButton(R.string.reply) { _, _ ->
                    report(ActivityResultCodes.REPLY_MESSAGE.ordinal, Intent().putExtra("address", address))
                }
                .setNegativeButton(R.string.close) { _, _ -> report(targetRequestCode, null) }
                .create()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        report(targetRequestCode, null)
    }

    @Suppress("DEPRECATION")
    private fun report(requestCode: Int, data: Intent?) {
        targetFragment?.onActivityResult(requestCode, Activity.RESULT_OK, data)
    }

    /**
     * Returns the first row's only column, or null when the provider gives no cursor or no rows;
     * use closes the cursor either way.
     */
    private fun query(resolver: ContentResolver, uri: Uri, column: String, selection: String?, args: Array<String>?): String? =
            resolver.query(uri, arrayOf(column), selection, args, null)?.use {
                if (it.moveToFirst()) it.getString(0) else null
            }
}
