/*
 * Holds a fragment's view binding and clears it when the fragment's view is destroyed. On fragment
 * create, it observes viewLifecycleOwnerLiveData forever. Each new view owner gets an observer
 * that nulls the binding when that view is destroyed. On fragment destroy, the forever observer is
 * removed.
 */
package cz.velverio.tg.common.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding

class FragmentViewBindingDelegate<T : ViewBinding>(
    private val fragment: Fragment
) {

    private var binding: T? = null

    init {
        // Clears the binding whenever the fragment's view is destroyed.
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            val viewLifecycleOwnerLiveDataObserver = Observer<LifecycleOwner?> { viewLifecycleOwner ->
                viewLifecycleOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                    override fun onDestroy(owner: LifecycleOwner) {
                        binding = null
                    }
                })
            }

            override fun onCreate(owner: LifecycleOwner) {
                fragment.viewLifecycleOwnerLiveData.observeForever(viewLifecycleOwnerLiveDataObserver)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                fragment.viewLifecycleOwnerLiveData.removeObserver(viewLifecycleOwnerLiveDataObserver)
            }
        })
    }
}
