/*
 * Connectivity states posted by the observing strategies and the idle receiver.
 */
package app.network

sealed class NetworkState {
    object Idle :NetworkState()
    object Connected :NetworkState()
    object Disconnected :NetworkState()
}
