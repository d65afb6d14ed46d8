// Stand-in for the Grasp squeeze device (the Bluetooth LE hardware the app connects to), played on
// Robolectric's Bluetooth shadows. It is not a copy of the device: it holds a few values and a memo
// (a list of records it encodes itself) and answers the app's GATT requests from them.
package device

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_READ
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import app.squeeze.SqueezeManager
import java.util.UUID
import no.nordicsemi.android.ble.error.GattError
import org.robolectric.Shadows.shadowOf

class SqueezeDeviceStandIn(val address: String = "AA:BB:CC:DD:EE:FF", val name: String = "GDEV") {
    /** One stored squeeze: the device clock (seconds) when it happened, and its amplitudes (1..255). */
    data class Record(val time: Int, val amplitudes: List<Int>)

    val memo = mutableListOf<Record>()
    var clock = 4_060_411
    var firmware = "1.0.0"
    var batteryPercent = 80
    var state = 0
    var macBytes: ByteArray = address.split(":").map { it.toInt(16).toByte() }.toByteArray()

    val adapter: BluetoothAdapter = BluetoothAdapter.getDefaultAdapter().also { shadowOf(it).setEnabled(true) }
    val device: BluetoothDevice = adapter.getRemoteDevice(address)
    var gatt: BluetoothGatt? = null
        private set

    private val chars = mutableMapOf<UUID, BluetoothGattCharacteristic>()
    private val deviceInfo = service(
        SqueezeManager.deviceInfoServiceUuid, SqueezeManager.firmwareRevisionUuid to PROPERTY_READ
    )
    private val squeeze = service(
        SqueezeManager.squeezeServiceUuid,
        SqueezeManager.stateUuid to (PROPERTY_READ or PROPERTY_WRITE),
        SqueezeManager.levelUuid to PROPERTY_READ,
        SqueezeManager.liveSqueezeUuid to PROPERTY_READ,
        SqueezeManager.dataUuid to (PROPERTY_READ or PROPERTY_NOTIFY),
        SqueezeManager.historyUuid to PROPERTY_NOTIFY,
        SqueezeManager.macUuid to PROPERTY_READ,
        SqueezeManager.calibrationUuid to PROPERTY_READ,
        SqueezeManager.batteryUuid to (PROPERTY_READ or PROPERTY_NOTIFY),
    )

    init {
        shadowOf(device).setGattConnectionInterceptor { g ->
            gatt = g
            // Answered once connectGatt has returned, as a device would.
            Handler(Looper.getMainLooper()).post {
                shadowOf(g).addDiscoverableService(deviceInfo)
                shadowOf(g).addDiscoverableService(squeeze)
                shadowOf(g).setGattCallback(Link(shadowOf(g).gattCallback))
                refresh()
                shadowOf(g).notifyConnection(address)
            }
        }
    }

    /** The memo bytes: per record, time (u32 LE), amplitudes, a 0, zeros up to a 4-byte boundary. */
    fun memoBytes(): ByteArray {
        val out = mutableListOf<Byte>()
        for (record in memo) {
            for (shift in listOf(0, 8, 16, 24)) out.add((record.time shr shift).toByte())
            record.amplitudes.forEach { out.add(it.toByte()) }
            do out.add(0) while (out.size % 4 != 0)
        }
        return out.toByteArray()
    }

    /** Puts the current values where the app reads them. */
    fun refresh() {
        val memoBytes = memoBytes()
        value(SqueezeManager.firmwareRevisionUuid, firmware.toByteArray())
        value(SqueezeManager.macUuid, macBytes)
        value(SqueezeManager.stateUuid, byteArrayOf(state.toByte()))
        value(SqueezeManager.levelUuid, ByteArray(4) { (clock shr (8 * it)).toByte() })
        value(SqueezeManager.liveSqueezeUuid, byteArrayOf(memoBytes.size.toByte(), (memoBytes.size shr 8).toByte()))
        value(SqueezeManager.dataUuid, memoBytes)
        value(SqueezeManager.calibrationUuid, byteArrayOf(0))
        value(SqueezeManager.batteryUuid, byteArrayOf(batteryPercent.toByte()))
    }

    /** Advertises the name to running scans and to scans started later. */
    fun advertise(rssi: Int = -60) {
        val nameBytes = name.toByteArray()
        val advert = byteArrayOf(2, 1, 6, (nameBytes.size + 1).toByte(), 9) + nameBytes
        val result = ScanResult(device, ScanRecord.parseFromBytes(advert), rssi, SystemClock.elapsedRealtimeNanos())
        val scanner = shadowOf(adapter.bluetoothLeScanner)
        scanner.addScanResult(result)
        scanner.scanCallbacks.forEach { it.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result) }
    }

    /** Whether the app has switched notifications of a characteristic on. */
    fun subscribed(uuid: UUID) =
        chars.getValue(uuid).getDescriptor(CCCD)?.value?.firstOrNull() == 1.toByte()

    /** Sends a notification if the app subscribed to it; returns whether it was sent. */
    fun notify(uuid: UUID, bytes: ByteArray): Boolean {
        val g = gatt ?: return false
        if (!subscribed(uuid)) return false
        val characteristic = chars.getValue(uuid)
        characteristic.value = bytes
        shadowOf(g).gattCallback.onCharacteristicChanged(g, characteristic, bytes)
        return true
    }

    fun setBattery(percent: Int): Boolean {
        batteryPercent = percent
        return notify(SqueezeManager.batteryUuid, byteArrayOf(percent.toByte()))
    }

    /** One live-mode sample (0..255) on the history characteristic. */
    fun sendLiveSample(value: Int) = notify(SqueezeManager.historyUuid, byteArrayOf(value.toByte()))

    /** The device ends the link (out of range, switched off). */
    fun dropLink() = shadowOf(device).simulateGattConnectionChange(GattError.GATT_CONN_TIMEOUT, BluetoothProfile.STATE_DISCONNECTED)

    private fun received(characteristic: BluetoothGattCharacteristic) {
        if (characteristic.uuid == SqueezeManager.stateUuid &&
            characteristic.value?.contentEquals(byteArrayOf(SqueezeManager.CLEAR_MEMO)) == true
        ) memo.clear()
        refresh()
    }

    private fun value(uuid: UUID, bytes: ByteArray) {
        chars.getValue(uuid).value = bytes
    }

    private fun service(uuid: UUID, vararg characteristics: Pair<UUID, Int>) =
        BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
            for ((id, properties) in characteristics) {
                val permissions = BluetoothGattCharacteristic.PERMISSION_READ or BluetoothGattCharacteristic.PERMISSION_WRITE
                val characteristic = BluetoothGattCharacteristic(id, properties, permissions)
                if (properties and PROPERTY_NOTIFY != 0) {
                    characteristic.addDescriptor(BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE))
                }
                addCharacteristic(characteristic)
                chars[id] = characteristic
            }
        }

    /** Hands the app's GATT callbacks on, and sees each write the app makes. */
    private inner class Link(val app: BluetoothGattCallback) : BluetoothGattCallback() {
        override fun onConnectionStateChange(g: BluetoothGatt, status: Int, newState: Int) =
            app.onConnectionStateChange(g, status, newState)

        override fun onServicesDiscovered(g: BluetoothGatt, status: Int) = app.onServicesDiscovered(g, status)

        @Deprecated("the app's library overrides this form")
        override fun onCharacteristicRead(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) =
            app.onCharacteristicRead(g, c, status)

        override fun onCharacteristicWrite(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
            received(c)
            app.onCharacteristicWrite(g, c, status)
        }

        override fun onDescriptorWrite(g: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) =
            app.onDescriptorWrite(g, d, status)

        @Deprecated("the app's library overrides this form")
        override fun onCharacteristicChanged(g: BluetoothGatt, c: BluetoothGattCharacteristic) =
            app.onCharacteristicChanged(g, c)

        override fun onMtuChanged(g: BluetoothGatt, mtu: Int, status: Int) = app.onMtuChanged(g, mtu, status)
    }

    companion object {
        val CCCD: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }
}
