/*
 * Each observer is wrapped so that it gets a value only once, and only for values set or posted
 * after it started observing. Every setValue or postValue marks all wrappers pending. A wrapper
 * passes a value on only while pending and then clears the flag, so LiveData's redelivery of the
 * last value, for example after a lifecycle restart, is dropped.
 */
package app.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.collection.ArraySet
import androidx.lifecycle.MutableLiveData

/**
 * A LiveData class that can be used to model one time events.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    class ObserverWrapper<T>(val observer: Observer<T>) : Observer<T> {

        /**
         * Starts false, so an observer added after a value was set does not receive that old
         * value.
         */
        var pending = false

        override fun onChanged(t: T) {
            if (pending) {
                pending = false
                observer.onChanged(t)
            }
        }
    }

    val observers = ArraySet<ObserverWrapper<in T>>(0)

    /**
     * The flags are set at once although delivery comes later on the main thread; if two posts
     * arrive before dispatch, LiveData delivers only the latest, and only once.
     */
    override fun postValue(t: T) {
        for (o in observers) {
            o.pending = true
        }
        super.postValue(t)
    }


    override fun removeObserver(observer: Observer<in T>) {
        // Removal works with either the wrapper or the original observer. If the same observer was
        // added twice, only the first wrapper found is removed.
        if (observers.remove(observer)) {
            super.removeObserver(observer)
            return
        }
        val iterator = observers.iterator()
        for (o in iterator) {
            if (o.observer == observer) {
                iterator.remove()
                super.removeObserver(o)
                break
            }
        }
    }

    override fun setValue(t: T) {
        for (o in observers) {
            o.pending = true
        }
        super.setValue(t)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val wrapper = ObserverWrapper(observer)
        observers.add(wrapper)
        super.observe(owner, wrapper)
    }
}
