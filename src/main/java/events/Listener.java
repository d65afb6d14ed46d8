package events;

/** A listener kept by app.tracking.ListenerRegistry; the registry calls no member of it. */
public interface Listener {
}
