/*
 * Sets up the single layout and, on a first start only, places a MessagesFragment in
 * R.id.fragmentContainer, where later screens replace it.
 */
package app.cydalix.messenger.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.cydalix.messenger.R
import app.cydalix.messenger.main.messages.MessagesFragment

/**
 * The launcher activity: holds the fragment container and shows the conversation list first.
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // A re-created activity gets its fragments back from the saved state.
        if (savedInstanceState == null) {
            // replace rather than add, so the container ends up holding exactly one fragment.
            supportFragmentManager.beginTransaction()
                    .replace(R.id.fragmentContainer, MessagesFragment())
                    .commit()
        }
    }
}
