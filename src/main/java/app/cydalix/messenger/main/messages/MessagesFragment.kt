/*
 * Shows the message list after asking to become the device's default SMS app and for the needed
 * permissions, then has the view model load conversations. On start it subscribes to row clicks,
 * which reload the list and open a message dialog, and it registers a local receiver that reloads
 * when an SMS arrives; both are torn down on stop. Results from permission prompts and started
 * activities come back under request codes taken from enum ordinals, and they lead to a reload,
 * leaving the screen or opening contacts. A menu action deletes all SMS in the background while a
 * progress view is shown.
 */
package app.cydalix.messenger.main.messages

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.Telephony
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.cydalix.messenger.R
import app.cydalix.messenger.databinding.FragmentMessagesBinding
import app.cydalix.messenger.dialog.MessageDialog
import app.cydalix.messenger.main.contacts.ContactsFragment
import cz.velverio.tg.app.NeededPermissions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class MessagesFragment : Fragment(), MenuProvider {

    companion object {
        private val TAG: String = MessagesFragment::class.java.simpleName

        /**
         * The ordinal is the code passed to requestPermissions and matched in
         * onRequestPermissionsResult.
         */
        private enum class PermRequests {
            LOAD_ADAPTER
        }
    }

    /**
     * Subscriptions that live from onStart to onStop; clear keeps the container usable for the
     * next start.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()
    /** Work that touches the view; disposed in onDestroyView, before the binding is cleared. */
    private val viewDisposables: CompositeDisposable = CompositeDisposable()
    private var _binding: FragmentMessagesBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws.
     */
    private val binding get() = _binding!!
    private lateinit var viewModel: MessagesViewModel

    /**
     * Registered only while the fragment is started, so reloads happen only then.
     */
    private val newSmsBroadcastReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            viewModel.loadConversations(requireContext().contentResolver)
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Scoped to this fragment, so the view model and its adapter outlive a destroyed and
        // recreated view.
        viewModel = ViewModelProvider(this).get(MessagesViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View? {
        _binding = FragmentMessagesBinding.inflate(inflater, container, false)
        // The menu is tied to the view lifecycle and shown only while the fragment is resumed.
        requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)
        return binding.root
    }

    private fun loadMessages() {
        val context = requireContext()
        // If any basic permission is missing, the extended set is requested and loading waits for
        // onRequestPermissionsResult; otherwise conversations load at once.
        if (NeededPermissions.basicPermissions.any {
                    ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
                }) {
            requestPermissions(NeededPermissions.extendedPermissions, PermRequests.LOAD_ADAPTER.ordinal)
        } else {
            viewModel.loadConversations(context.contentResolver)
        }
    }

    override fun onStart() {
        super.onStart()
        val context = requireContext()
        // Each emitted item reloads the list and opens a dialog carrying its id, type, read flag
        // and kind; the dialog's result returns under UPDATE_MESSAGE.
        disposables.add(viewModel.click(context).subscribe {
            loadMessages()
            MessageDialog.show(this, ActivityResultCodes.UPDATE_MESSAGE.ordinal, Bundle().apply {
                putInt("_id", it.id)
                putInt("type", it.type)
                putBoolean("read", it.read)
                putSerializable("messageType", it.messageType)
            })
        })

        // Balanced by the unregister call in onStop.
        LocalBroadcastManager.getInstance(requireContext())
                .registerReceiver(newSmsBroadcastReceiver, IntentFilter("sms_received"))

        // Ask to become the default SMS app before loading messages
        val packageName = requireContext().packageName
        // When another app is the default, loading waits for the DEFAULT_APP result in
        // onActivityResult.
        if (packageName != Telephony.Sms.getDefaultSmsPackage(requireContext())) {
            Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT).apply {
                putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, packageName)
                startActivityForResult(this, ActivityResultCodes.DEFAULT_APP.ordinal)
            }
        } else {
            loadMessages()
        }
    }

    override fun onStop() {
        super.onStop()
        disposables.clear()
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(newSmsBroadcastReceiver)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val actionBar = (activity as AppCompatActivity).supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(false)
        actionBar?.setDisplayShowHomeEnabled(false)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = viewModel.getAdapter()
        binding.recyclerView.addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
        binding.fab.setOnClickListener { openContacts() }
    }

    /**
     * With an address, the contacts screen gets it as the "address" argument; without one it gets
     * no arguments. The transaction goes on the back stack, so Back returns here.
     */
    private fun openContacts(address: String? = null) {
        requireActivity().supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(android.R.anim.slide_in_left, 0, android.R.anim.slide_in_left, android.R.anim.slide_out_right)
            replace(R.id.fragmentContainer, ContactsFragment().apply {
                address?.let {
                    arguments = Bundle().apply {
                        putString("address", address)
                    }
                }
            }, ContactsFragment::class.java.simpleName)
            addToBackStack(tag)
            commit()
        }
    }

    /**
     * Only the delete-all item is handled; returning false leaves other items to other handlers.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            R.id.menu_delete_all -> {
                showDeleteAllDialog()
                true
            }
            else -> false
        }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.messages, menu)
    }

    private fun showDeleteAllDialog() {
        AlertDialog.Builder(requireContext())
                .setTitle(R.string.confirmation_delete_sms_all_title)
                .setMessage(R.string.confirmation_delete_sms_all)
                .setPositiveButton(R.string.confirmation_yes, ::deleteAllMessages)
                .setNegativeButton(R.string.confirmation_no, ::doNothing)
                .show()
    }

    /**
     * Runs the deletion on an IO thread and handles the outcome on the main thread. Progress shows
     * from subscription until the work ends, whether it succeeds or fails. On success the list
     * reloads; errors are only printed.
     */
    private fun deleteAllMessages(di: DialogInterface, i: Int) {
        viewDisposables.add(viewModel.deleteAllSmsAsync(context?.contentResolver)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    binding.progress.visibility = View.VISIBLE
                }
                .doFinally { hideProgress() }
                .subscribe({
                    loadMessages()
                }) { it.printStackTrace() })
    }

    private fun hideProgress() {
        binding.progress.visibility = View.GONE
    }

    /**
     * Negative-button callback; the dialog dismisses itself.
     */
    private fun doNothing(di: DialogInterface, i: Int) {}

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // An empty result means the request was interrupted, so the same permissions are asked for
        // again; the result then names none of them, so the set is named here.
        if (grantResults.isEmpty()) {
            requestPermissions(NeededPermissions.extendedPermissions, requestCode)
        } else {
            // Pairs each permission with its result by index and keeps the denied ones.
            permissions
                    .filterIndexed { i, _ ->
                        grantResults[i] == PackageManager.PERMISSION_DENIED
                    }.also { notGranted ->
                        if (notGranted.isNotEmpty()) {
                            // If any denied permission still allows a rationale, the plain message
                            // is shown; if none does, the denial is treated as permanent. In both
                            // cases the fragment pops the back stack.
                            Toast.makeText(
                                    requireContext(), getString(if (notGranted.any {
                                        shouldShowRequestPermissionRationale(it)
                                    }) R.string.permission_not_granted else R.string.permission_not_granted_forever),
                                    Toast.LENGTH_SHORT
                            ).show()

                            parentFragmentManager.popBackStack()
                        } else if (requestCode == PermRequests.LOAD_ADAPTER.ordinal) {
                            loadMessages()
                        }
                    }
        }
    }

    /**
     * A finished message dialog reloads the list, and a refused default-app prompt closes the
     * activity. An external launch pops the back stack, and a reply opens contacts with the
     * returned address, if any.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == ActivityResultCodes.UPDATE_MESSAGE.ordinal) {
            loadMessages()
        } else if (requestCode == ActivityResultCodes.DEFAULT_APP.ordinal) {
            // The outcome is judged by whether this package is now the default, not by resultCode.
            if (requireContext().packageName != Telephony.Sms.getDefaultSmsPackage(requireContext())) {
                Toast.makeText(
                        requireContext(), getString(R.string.permission_not_granted),
                        Toast.LENGTH_SHORT
                ).show()

                activity?.finish()
            } else {
                loadMessages()
            }
        } else if (requestCode == ActivityResultCodes.LAUNCH_EXTERNAL.ordinal) {
            parentFragmentManager.popBackStack()
        } else if (requestCode == ActivityResultCodes.REPLY_MESSAGE.ordinal) {
            openContacts(data?.getStringExtra("address"))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewDisposables.clear()
        _binding = null
    }
}
