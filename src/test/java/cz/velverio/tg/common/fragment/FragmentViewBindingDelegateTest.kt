/*
 * Checks that FragmentViewBindingDelegate keeps observing the fragment's view lifecycle owner
 * while the fragment lives, across its view being destroyed and recreated, and stops observing
 * once the fragment is destroyed. A real FragmentActivity from Robolectric hosts the fragment, and
 * each transaction is committed synchronously so that the checks see its effect at once.
 */
package cz.velverio.tg.common.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.cydalix.messenger.R
import app.cydalix.messenger.databinding.ListitemContactBinding
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FragmentViewBindingDelegateTest {

    @Test
    fun followsTheViewLifecyclesAndLetsGoWhenTheFragmentIsDestroyed() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Fragment(R.layout.listitem_contact)
        // Built only for its side effect; the test then watches the fragment's
        // viewLifecycleOwnerLiveData for the observer it adds.
        FragmentViewBindingDelegate<ListitemContactBinding>(fragment)

        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        assertTrue(fragment.viewLifecycleOwnerLiveData.hasObservers())
        // Detaching destroys the fragment's view and attaching recreates it without destroying the
        // fragment, so the observer must survive a change of view lifecycle.
        activity.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        assertTrue(fragment.viewLifecycleOwnerLiveData.hasObservers())

        // Removal destroys the fragment, after which no observer may remain on the live data.
        activity.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        assertFalse(fragment.viewLifecycleOwnerLiveData.hasObservers())
    }
}
