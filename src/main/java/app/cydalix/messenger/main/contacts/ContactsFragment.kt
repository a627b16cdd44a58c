/*
 * Shows a list of contacts with a number field and a message field, and sends an SMS from them.
 * Typing in the number field filters the adapter held by ContactsViewModel, and tapping a contact
 * writes its number into the field. Sending checks both fields and the whitelist, asks the view
 * model to send, records the message in the system SMS provider, broadcasts "newSms" locally and
 * leaves the screen. The Rx subscriptions are made in onStart and cleared in onStop. The view
 * binding only exists between onCreateView and onDestroyView.
 */
package app.cydalix.messenger.main.contacts

import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Telephony
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.cydalix.messenger.R
import app.cydalix.messenger.databinding.FragmentContactsBinding
import cz.velverio.tg.common.createTextObservable
import cz.velverio.tg.common.prefs.Contact
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

class ContactsFragment : Fragment() {

    companion object {
        private val TAG = ContactsFragment::class.java.simpleName
        fun getTag() = TAG
    }

    /**
     * Assigned in onCreate, so it is ready before onViewCreated and onStart use it.
     */
    private lateinit var viewModel: ContactsViewModel
    private var binding: FragmentContactsBinding? = null
    /**
     * Throws a NullPointerException outside the onCreateView to onDestroyView window, so use it
     * only while the view exists.
     */
    private val requireBinding get() = binding!!
    /**
     * clear() in onStop disposes the subscriptions but leaves the container usable, so onStart can
     * add new ones on each restart.
     */
    private val disposables = CompositeDisposable()

    /**
     * Also fills the view model's whitelist as a side effect, which the whitelist checks in
     * sendSms depend on.
     */
    private fun loadContacts(): List<Contact> {
        val contentResolver = requireContext().contentResolver
        return viewModel.loadContacts(contentResolver)
    }

    /**
     * Each failed check returns early, so the screen stays open with its input untouched; only a
     * full success clears the message and pops the back stack.
     */
    private fun sendSms() {
        val destination = requireBinding.search.text.toString()
        if (destination.isBlank()) {
            Log.w(TAG, "blank number")
            return
        }
        val text = requireBinding.message.text.toString()
        if (text.isBlank()) {
            Log.w(TAG, "blank msg")
            return
        }

        // Checked here to show a toast. viewModel.sendSms repeats the check and only logs when it
        // fails.
        if (!viewModel.isWhitelisted(destination)) {
            Toast.makeText(requireContext(), R.string.sms_error_whitelist, Toast.LENGTH_SHORT).show()
            return
        }

        // The system refuses the send with a SecurityException when the SMS permission is missing;
        // the return skips recording the message as sent.
        try {
            viewModel.sendSms(destination, text)
        } catch (e: SecurityException) {
            Toast.makeText(requireContext(), R.string.permission_not_granted, Toast.LENGTH_SHORT)
                    .show()
            return
        }

        // The message is recorded in the system SMS provider only after viewModel.sendSms returned
        // without throwing. No delivery result is awaited.
        val values = ContentValues().also {
            it.put("address", destination)
            it.put("date", System.currentTimeMillis())
            it.put("status", 1)
            it.put("read", 0)
            it.put("seen", 0)
            it.put("type", Telephony.Sms.MESSAGE_TYPE_SENT)
            it.put("body", text)
        }
        val contentResolver = requireContext().contentResolver
        contentResolver?.insert(Uri.parse("content://sms"), values)

        // Only receivers registered with LocalBroadcastManager in this process get this broadcast.
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(Intent("newSms"))

        requireBinding.message.setText("")
        requireBinding.search.append("")
        Toast.makeText(requireContext(), R.string.sms_sent, Toast.LENGTH_SHORT).show()

        fragmentManager?.popBackStack()
    }

    /**
     * Every menu item, including the home/up button enabled in onViewCreated, just leaves the
     * screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        parentFragmentManager.popBackStack()
        return true;
    }

    override fun onStart() {
        super.onStart()

        // Runs the adapter filter on each change of the number field; the map is used only for
        // that side effect.
        disposables.add(
                requireBinding.search.createTextObservable()
                        .map { text ->
                            Log.d(TAG, "filter by $text")
                            viewModel.adapter.filter.filter(text)
                        }
                        .subscribe()
        )

        // Clearing the field and then appending leaves the cursor after the number, and the change
        // also filters the list down to the selected number.
        disposables.add(
                viewModel.observeSelection().subscribe { selected ->
                    requireBinding.search.setText("")
                    requireBinding.search.append(selected.number)
                }
        )

        // The loaded list replaces the adapter contents; on failure the error is only logged and
        // the list keeps what it had.
        disposables.add(
                Single.fromCallable { loadContacts() }
                        .subscribe(
                                {
                                    viewModel.setContacts(it.toTypedArray())
                                },
                                { Log.e(TAG, "can't load contacts", it) })
        )

        // Optional "address" argument pre-fills the number field once, which triggers the filter
        // too; the field keeps its text across later starts.
        arguments?.getString("address")?.let {
            // Removing the argument makes the pre-fill happen only once.
            arguments?.remove("address")
            requireBinding.search.append(it)
        }
    }

    override fun onStop() {
        super.onStop()

        disposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Needed so that onOptionsItemSelected receives the up button.
        setHasOptionsMenu(true)
        (activity as AppCompatActivity).supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(false)
        }

        requireBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        requireBinding.recyclerView.adapter = viewModel.adapter
        requireBinding.recyclerView.addItemDecoration(
                DividerItemDecoration(
                        activity,
                        DividerItemDecoration.VERTICAL
                )
        )
        requireBinding.send.setOnClickListener {
            sendSms()
        }

        // Lets the keyboard's send action do the same as the send button; other actions are not
        // consumed.
        requireBinding.message.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                sendSms()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoped to this fragment, so the adapter and whitelist survive recreating the view and
        // configuration changes.
        viewModel = ViewModelProvider(this).get(ContactsViewModel::class.java)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = FragmentContactsBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy so the fragment holds no views after they are destroyed.
        binding = null
    }
}
