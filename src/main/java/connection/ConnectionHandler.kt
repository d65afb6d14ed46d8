package connection

/**
 * The two handlers that ErrorConsumer kind 7 clears: the primary one is updated with no value,
 * then the secondary one is reset with no value.
 */
class ConnectionHandler(val primaryHandler: Updatable, val secondaryHandler: Resettable) {

    /**
     * Both accept null, which is how the handlers are cleared.
     */
    fun interface Updatable {
        fun update(value: Any?)
    }

    fun interface Resettable {
        fun reset(value: Any?)
    }
}
