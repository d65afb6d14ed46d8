// BleManagerGattCallback is a protected nested class of BleManager: Kotlin lets only BleManager's
// subclasses name it, the JVM (public class) lets any class extend it.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package app.squeeze

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import no.nordicsemi.android.ble.BleManager

class SqueezeGattCallback(
    val manager: SqueezeManager
) : BleManager.BleManagerGattCallback() {
    /**
     * Looks up both services, stores every characteristic it finds on the manager, and returns
     * true only when the state characteristic exists and has the write property; the same result
     * is kept in manager.ready.
     */
    override fun isRequiredServiceSupported(gatt: BluetoothGatt): Boolean {
        val deviceInfoService: BluetoothGattService?
                = gatt.getService(SqueezeManager.Companion.deviceInfoServiceUuid)
        if (deviceInfoService != null) {
            deviceInfoService.getCharacteristic(SqueezeManager.Companion.manufacturerNameUuid)
            // getCharacteristic yields null when the service lacks that characteristic, so any of
            // these manager fields may stay null and later requests on them must cope with that.
            manager.firmwareRevisionCharacteristic =
                deviceInfoService.getCharacteristic(SqueezeManager.Companion.firmwareRevisionUuid)
        }
        val squeezeService: BluetoothGattService?
                = gatt.getService(SqueezeManager.Companion.squeezeServiceUuid)
        // When the squeeze service is absent, this block is skipped and these manager fields keep
        // whatever they held before, so the readiness check below sees the previous state
        // characteristic.
        if (squeezeService != null) {
            manager.macCharacteristic =
                squeezeService.getCharacteristic(SqueezeManager.Companion.macUuid)
            manager.batteryCharacteristic =
                squeezeService.getCharacteristic(SqueezeManager.Companion.batteryUuid)
            manager.stateCharacteristic =
                squeezeService.getCharacteristic(SqueezeManager.Companion.stateUuid)
            manager.levelCharacteristic =
                squeezeService.getCharacteristic(SqueezeManager.Companion.levelUuid)
            manager.liveSqueezeCharacteristic =
                squeezeService.getCharacteristic(SqueezeManager.Companion.liveSqueezeUuid)
            manager.historyCharacteristic =
                squeezeService.getCharacteristic(SqueezeManager.Companion.historyUuid)
            manager.calibrationCharacteristic =
                squeezeService.getCharacteristic(SqueezeManager.Companion.calibrationUuid)
            manager.dataCharacteristic =
                squeezeService.getCharacteristic(SqueezeManager.Companion.dataUuid)
        }
        val stateCharacteristic: BluetoothGattCharacteristic? = manager.stateCharacteristic
        // Infix `and` binds tighter than `>`, so this masks the properties first: properties 0x0A
        // (READ 0x02 | WRITE 0x08) gives 0x08 > 0, so the characteristic is writable; a
        // write-without-response-only characteristic (0x04) gives 0, so it is not.
        val stateWritable = stateCharacteristic != null && stateCharacteristic.properties and BluetoothGattCharacteristic.PROPERTY_WRITE > 0
        manager.ready = manager.stateCharacteristic != null && stateWritable
        return manager.ready
    }

    /**
     * Nothing is queued during connection setup; the reads and subscriptions start only when
     * readMac is called on the manager.
     */
    override fun initialize() {}

    /**
     * Drops the manager's characteristic references when the services go away, so requests built
     * afterwards get null instead of a stale characteristic.
     */
    override fun onServicesInvalidated() {
        manager.batteryCharacteristic = null
        manager.macCharacteristic = null
        manager.stateCharacteristic = null
        manager.levelCharacteristic = null
        manager.liveSqueezeCharacteristic = null
        manager.historyCharacteristic = null
        manager.calibrationCharacteristic = null
    }
}
