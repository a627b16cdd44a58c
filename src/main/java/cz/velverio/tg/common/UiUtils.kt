/*
 * Turns edits of an EditText into a debounced stream of its text. Subscribing attaches a
 * TextWatcher that pushes each changed text to the emitter, and disposing removes that watcher
 * again. Debounce then passes on a text only once the timeout has passed with no newer text.
 */
package cz.velverio.tg.common

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

fun EditText.createTextObservable(
    timeout: Long = 250L,
    scheduler: Scheduler = Schedulers.computation()
): Observable<String> {
    // Emits the text only after it has not changed for [timeout] milliseconds
    return Observable.create<String> { emitter -> bindTextWatcher(this, emitter) }
        .debounce(timeout, TimeUnit.MILLISECONDS, scheduler)
}

private fun bindTextWatcher(editText: EditText, emitter: ObservableEmitter<String>) {
    println("${System.currentTimeMillis()}: start")
    val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            // Fires on every change, and the text already in the field is not emitted until it
            // changes. Typing "a", "ab", "abc" within 250 ms yields only "abc".
            text?.toString()?.let { emitter.onNext(it) }
        }

        override fun afterTextChanged(editable: Editable?) {
        }
    }

    editText.addTextChangedListener(textWatcher)

    // Ties the watcher to the subscription, so it stops pushing text once the subscriber disposes.
    emitter.setCancellable { removeTextWatcher(editText, textWatcher)}
}

private fun removeTextWatcher(editText: EditText, watcher: TextWatcher) {
    editText.removeTextChangedListener(watcher)
}
