/*
 * Turns live mode on or off from a switch. Checking it routes notifications of the history
 * characteristic to the live squeeze callback, and unchecking it turns those notifications off. In
 * both cases the connection state LiveData is updated first. squeezeManager.initialized records
 * whether notifications are on, so a second subscription is never stacked on top of a running one.
 */
package app.dashboard

import android.widget.CompoundButton
import app.bluetooth.scan.MemoConnectionState
import global.grasp.app.ui.dashboard.Dashboard

class CharacteristicNotifyListener(
    val dashboard: Dashboard
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        val bluetoothViewModel = dashboard.bluetoothViewModel
        if (isChecked) {
            bluetoothViewModel.connectionState.setValue(MemoConnectionState.LiveModeEntered)
            val squeezeManager = bluetoothViewModel.squeezeManager
            // If notifications are already on, a disable request is enqueued before the new
            // enable, so enabling again starts from a switched-off characteristic.
            if (squeezeManager.initialized) {
                val request = squeezeManager.disableNotifications(
                    squeezeManager.historyCharacteristic
                )
                request.enqueue()
                squeezeManager.initialized = false
            }
            // The callback is attached before the enable request is enqueued, so the first
            // notification after enabling already reaches the live callback.
            squeezeManager.setNotificationCallback(squeezeManager.historyCharacteristic)
                .with(squeezeManager.liveSqueezeCallback)
            squeezeManager.enableNotifications(squeezeManager.historyCharacteristic).enqueue()
            squeezeManager.initialized = true
        } else {
            bluetoothViewModel.connectionState.setValue(MemoConnectionState.LiveModeExited)

            // Unchecking always disables, even when initialized is already false.
            val request = bluetoothViewModel.squeezeManager.disableNotifications(
                bluetoothViewModel.squeezeManager.historyCharacteristic
            )
            request.enqueue()
            bluetoothViewModel.squeezeManager.initialized = false
        }
    }
}
