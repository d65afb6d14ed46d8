/*
 * Inflates the constructor's layout without attaching it, caches views found by id for each view
 * instance, and gives subclasses a CompositeDisposable. The cache empties in onDestroyView, while
 * the disposables clear only in onDestroy, so subscriptions survive view recreation.
 */
package global.grasp.app.core.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import io.reactivex.disposables.CompositeDisposable

@Suppress("LeakingThis")
abstract class BaseFragment(
    @LayoutRes protected val layout: Int
) : Fragment() {

    private val fragmentViews = mutableMapOf<Int, View>()
    val viewCleaner = CompositeDisposable()

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this, a recreated view would be served views cached from the destroyed one.
        clearViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewCleaner.clear()
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(layout, container, false)
    }

    protected open fun clearViews() {
        fragmentViews.clear()
    }

    /** The view with this id in this fragment's view, looked up once per view. */
    fun findCachedViewById(id: Int): View = fragmentViews.getOrPut(id) { requireView().findViewById(id) }
}
