/*
 * Adds indexAt, an int-to-int lookup, to a disposable Queue.
 */
package app.collections;

import io.reactivex.disposables.Disposable;

public interface IndexedQueue<T> extends Disposable, Queue{

  int indexAt(int index);
}
