package app.bluetooth.scan

/** Whether scanning can run: location permission and the Bluetooth adapter. */
data class BluetoothState(val locationGranted: Boolean, val bluetoothEnabled: Boolean)
