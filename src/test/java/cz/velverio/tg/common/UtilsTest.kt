/*
 * Checks three helpers. Contact parsing pairs names with numbers. A text observable waits until
 * the text has rested before emitting and stops once disposed. The ringtone helper starts one
 * media player. Robolectric supplies the views, the audio service and shadowed media players, and
 * an RxJava TestScheduler drives time by hand.
 */
package cz.velverio.tg.common

import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Looper
import android.widget.EditText
import cz.velverio.tg.common.prefs.Contact
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class UtilsTest {

    @Test
    fun parseContactsPairsNamesWithNumbersAndDropsATrailingItem() {
        // Items are taken as name/number pairs, so the unpaired trailing "C" yields nothing, and
        // an empty string yields an empty list.
        assertEquals(listOf(Contact("A", "1"), Contact("B", "2")), Contact.parseContacts("A;1;B;2;C"))
        assertEquals(emptyList<Contact>(), Contact.parseContacts(""))
    }

    @Test
    fun theTextObservableEmitsTheLastTextOnceItRestsAndStopsWhenDisposed() {
        val scheduler = TestScheduler()
        val field = EditText(RuntimeEnvironment.getApplication())
        val texts = mutableListOf<String>()
        val subscription = field.createTextObservable(250, scheduler).subscribe { texts.add(it) }

        field.setText("a")
        field.setText("ab")
        // Both setText calls happen at scheduler time 0, so after 249 ms the 250 ms quiet period
        // has not yet elapsed.
        scheduler.advanceTimeBy(249, TimeUnit.MILLISECONDS)
        assertEquals(emptyList<String>(), texts)
        // At exactly 250 ms only the last text, "ab", comes out, and the earlier "a" is dropped.
        scheduler.advanceTimeBy(1, TimeUnit.MILLISECONDS)
        assertEquals(listOf("ab"), texts)

        subscription.dispose()
        field.setText("abc")
        // After dispose, a full second passes with no new emission for "abc".
        scheduler.advanceTimeBy(1, TimeUnit.SECONDS)
        assertEquals(listOf("ab"), texts)
    }

    @Test
    fun playRingtoneStartsTheDefaultNotificationSound() {
        val players = mutableListOf<ShadowMediaPlayer>()
        // Records each created player's shadow so that the test can read its playback state
        // afterwards.
        ShadowMediaPlayer.setCreateListener { _: MediaPlayer, shadow -> players.add(shadow) }
        // Every data source reports a 1000 ms duration and a preparation delay of 0, so preparing
        // completes without waiting.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }

        val app = RuntimeEnvironment.getApplication()
        app.getSystemService(AudioManager::class.java)!!.setStreamVolume(AudioManager.STREAM_RING, 5, 0)

        Utils.playRingtone(app)
        // Idling the main looper runs any callbacks posted there before the state is checked.
        shadowOf(Looper.getMainLooper()).idle()

        // single() also fails if no player or more than one player was created.
        assertEquals(ShadowMediaPlayer.State.STARTED, players.single().state)
    }
}
