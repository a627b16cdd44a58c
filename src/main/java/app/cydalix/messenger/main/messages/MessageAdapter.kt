/*
 * Shows a list of messages in a RecyclerView and reports taps on rows as a stream. Assigning
 * messages replaces the whole list and redraws every row. Each ViewHolder fills its row from one
 * Message. A tap looks up the message at the row's current position and pushes it to
 * messageObservable, which callers subscribe to.
 */
package app.cydalix.messenger.main.messages

import android.graphics.Typeface
import android.provider.Telephony
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.cydalix.messenger.R
import app.cydalix.messenger.databinding.ListitemConversationBinding
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.text.DateFormat

class MessageAdapter : RecyclerView.Adapter<MessageAdapter.ViewHolder>() {
    private val dateFormat = DateFormat.getDateTimeInstance()
    /**
     * Taps reach only the subscribers present when they happen; none are replayed to later
     * subscribers.
     */
    private val subject: PublishSubject<Message> = PublishSubject.create<Message>()
    val messageObservable: Observable<Message> = subject
    /**
     * Replacing the list triggers a full redraw rather than per-item updates.
     */
    var messages: List<Message> = mutableListOf<Message>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = messages.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val message = messages[position]
        holder.bind(message)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ListitemConversationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(private val binding: ListitemConversationBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                // Reads the message at the row's position at click time instead of keeping the one
                // bound earlier, so a tap follows a replaced list.
                subject.onNext(messages[bindingAdapterPosition])
            }
        }

        fun bind(message: Message) {
            // An inbox message gets one arrow glyph and a sent message the other; any other type
            // shows no icon.
            binding.messageIcon.text = when (message.type) {
                Telephony.Sms.MESSAGE_TYPE_INBOX -> binding.root.resources.getString(R.string.fa_arrow_to_top)
                Telephony.Sms.MESSAGE_TYPE_SENT -> binding.root.resources.getString(R.string.fa_arrow_to_bottom)
                else -> ""
            }
            // Falls back to the raw address when no name is known.
            binding.title.text = message.name ?: message.address
            binding.date.text = dateFormat.format(message.date)
            binding.message.text = message.body
            // Unread messages show their title in bold.
            binding.title.typeface = if (message.read) Typeface.DEFAULT else Typeface.DEFAULT_BOLD
        }
    }
}
