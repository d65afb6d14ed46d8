/*
 * Callback that receives a found Bluetooth device and its rssi reading.
 */
package app.bluetooth;

import android.bluetooth.BluetoothDevice;

public interface DeviceFoundListener {
    void onDeviceFound(BluetoothDevice newDevice, int rssi);
}
