/*
 * Holds a public, mutable listener set that keeps insertion order and drops duplicates.
 */
package app.tracking;

import java.util.LinkedHashSet;
import java.util.Set;

import events.Listener;

public final class ListenerRegistry {

  public final Set<Listener> listeners = new LinkedHashSet<>();
}
