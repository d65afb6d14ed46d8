package app.dashboard

import android.widget.CompoundButton
import app.bluetooth.scan.MemoConnectionState
import global.grasp.app.ui.dashboard.Dashboard
import no.nordicsemi.android.ble.o0_2

class CharacteristicNotifyListener(
    val dashboard: Dashboard
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        val bluetoothViewModel = dashboard.bluetoothViewModel
        if (isChecked) {
            // Turning the switch on marks live mode, then re-subscribes to the history
            // characteristic.
            bluetoothViewModel.connectionState.h(MemoConnectionState.LiveModeEntered)
            val squeezeManager = bluetoothViewModel.squeezeManager
            // An existing subscription is torn down first so the callback is not registered twice.
            if (squeezeManager.initialized) {
                val request = o0_2(
                    18,
                    squeezeManager.historyCharacteristic
                )
                request.i(squeezeManager.b)
                request.a()
                squeezeManager.initialized = false
            }
            // The callback is set before notifications are enabled so no early data is missed.
            squeezeManager.d(squeezeManager.historyCharacteristic).a =
                squeezeManager.historyDataCallback
            squeezeManager.a(squeezeManager.historyCharacteristic).a()
            squeezeManager.initialized = true
        } else {
            // Turning it off always sends the unsubscribe request, even if nothing is subscribed.
            bluetoothViewModel.connectionState.h(MemoConnectionState.LiveModeExited)

            val request = o0_2(
                18,
                bluetoothViewModel.squeezeManager.historyCharacteristic
            )
            request.i(bluetoothViewModel.squeezeManager.b)
            request.a()
            bluetoothViewModel.squeezeManager.initialized = false
        }
    }
}
