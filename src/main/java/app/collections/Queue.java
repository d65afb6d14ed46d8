/*
 * Declares four queue operations: clear, peek, offer reporting success, and isEmpty.
 */
package app.collections;

public interface Queue<T> {

  void clear();

  T peek();

  boolean offer(T item);

  boolean isEmpty();
}
