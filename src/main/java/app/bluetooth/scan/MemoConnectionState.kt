package app.bluetooth.scan

import app.model.MemoObservation

/** What the dashboard shows of the device connection; BluetoothViewModel.connectionState carries it. */
sealed class MemoConnectionState {
    object MemoConnectionConnecting : MemoConnectionState()
    object MemoConnectionConnected : MemoConnectionState()
    /** Services discovered. */
    object MemoConnectionSettled : MemoConnectionState()
    /** The device is set up; the MAC read follows. */
    object MemoReadyState : MemoConnectionState()
    object MemoConnectionDisconnecting : MemoConnectionState()
    /** Disconnected as the user asked. */
    object MemoConnectionDisconnected : MemoConnectionState()
    /** Not a squeeze device, or an error. */
    object MemoConnectionUnavailable : MemoConnectionState()
    /** Disconnected without the user asking. */
    object MemoConnectionLost : MemoConnectionState()
    object MemoConnectionClosed : MemoConnectionState()
    /**
     * Set by the memo's disconnect button before the disconnect is enqueued.
     */
    object MemoDisconnectRequested : MemoConnectionState()
    /**
     * Battery level in percent.
     */
    data class MemoState(val batteryLevel: Int) : MemoConnectionState()
    /**
     * The live squeeze value as the device reports it.
     */
    data class LiveModeSample(val value: Int) : MemoConnectionState()
    /** graspToken is the physical grasp UUID; progress the sample rate in Hz. */
    data class MemoGraspSelected(val graspToken: String?, val progress: Float?) : MemoConnectionState()
    /**
     * Data class equality compares the list contents, so two updates with equal lists are equal.
     */
    data class MemoObservationsUpdated(val observations: MutableList<MemoObservation>) : MemoConnectionState()
    /** The device holds squeezes; their transfer follows. */
    object MemoTimelineShown : MemoConnectionState()
    /** The clear command was accepted. */
    object MemoTimelineCleared : MemoConnectionState()
    /**
     * Sent right after MemoTimelineShown when the device holds squeezes.
     */
    object MemoClearEnabled : MemoConnectionState()
    /** The memo is empty after a clear. */
    object MemoObservationsReset : MemoConnectionState()
    /**
     * BluetoothViewModel sets neither live mode state.
     */
    object LiveModeEntered : MemoConnectionState()
    object LiveModeExited : MemoConnectionState()
}
