/*
 * Shows contacts in a RecyclerView and turns row clicks into a stream of Contact values.
 * updateContacts() sets the full list, which the filter narrows into the shown list. Counts,
 * binding and clicks all read the shown list, while every filter pass starts over from the full
 * one, so successive filters never compound.
 */
package app.cydalix.messenger.main.contacts

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import androidx.recyclerview.widget.RecyclerView
import app.cydalix.messenger.databinding.ListitemContactBinding
import cz.velverio.tg.common.prefs.Contact
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class ContactAdapter : RecyclerView.Adapter<ContactAdapter.ViewHolder>() {
    private val subject: PublishSubject<Contact> = PublishSubject.create<Contact>()
    /**
     * Exposed as a plain Observable so only the view holders can emit; a subscriber gets just the
     * clicks made after it subscribes.
     */
    val clicks: Observable<Contact> = subject
    private var allContacts: List<Contact> = emptyList()
    private var contacts: List<Contact> = emptyList()

    /** The thread that made the adapter, where the filter's results are shown. */
    private val handler = Handler(Looper.myLooper()!!)

    /**
     * Keeps the contacts whose name or number contains the text. Made with the adapter, on the
     * main thread, so its results are published there whatever thread filters; they are posted
     * there too, for a host whose Filter publishes on the calling thread.
     */
    val filter: Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val text = constraint?.toString().orEmpty()
            // Names match case-insensitively and numbers by plain substring; an empty or null
            // constraint keeps everyone. With Bob 111 and Carol 222, "car" keeps Carol, and "22"
            // keeps only Carol too.
            val matches = allContacts.filter { it.name.contains(text, true) || it.number.contains(text) }
            return FilterResults().apply {
                values = matches
                count = matches.size
            }
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            // The swap runs in a later pass of that looper, so the shown rows change only after
            // the main thread next idles.
            handler.post {
                @Suppress("UNCHECKED_CAST")
                contacts = results.values as List<Contact>
                notifyDataSetChanged()
            }
        }
    }

    fun updateContacts(list: Array<Contact>) {
        allContacts = list.toList()
        // A new full list also drops any filter and shows every contact.
        contacts = allContacts
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = contacts.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(contacts[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ListitemContactBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(private val binding: ListitemContactBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                // The position is read at click time, so the emitted contact is the one the row
                // shows now, even after the holder was rebound.
                subject.onNext(contacts[bindingAdapterPosition])
            }
        }

        fun bind(contact: Contact) {
            binding.name.text = contact.name
            binding.number.text = contact.number
        }
    }
}
