package app.bluetooth.scan

import android.app.Application
import android.os.Looper
import app.bluetooth.scan.MemoConnectionState.*
import app.squeeze.SqueezeManager
import device.SqueezeDeviceStandIn
import global.grasp.app.ble.adapter.DiscoveredBluetoothDevice
import no.nordicsemi.android.support.v18.scanner.ScanResult
import org.joda.time.DateTime
import org.joda.time.Seconds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The dashboard's side of the device: BluetoothViewModel and SqueezeManager on the device stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BluetoothViewModelTest {
    private lateinit var standIn: SqueezeDeviceStandIn
    private lateinit var viewModel: BluetoothViewModel
    private val states = mutableListOf<MemoConnectionState>()

    @Before
    fun setUp() {
        standIn = SqueezeDeviceStandIn()
        viewModel = BluetoothViewModel(SqueezeManager(RuntimeEnvironment.getApplication()))
        viewModel.connectionState.observeForever { states.add(it) }
    }

    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun connect() {
        viewModel.connect(
            DiscoveredBluetoothDevice(standIn.device, ScanResult(standIn.device, null, -60, 0), "GDEV", -60, -60, -60)
        )
        settle()
    }

    @Test
    fun connectRunsToReadyWithGraspFirmwareAndBattery() {
        connect()
        val ready = states.indexOf(MemoReadyState)
        assertEquals(
            listOf(MemoConnectionConnecting, MemoConnectionConnected, MemoConnectionSettled, MemoReadyState),
            states.subList(0, ready + 1).distinct()
        )
        assertTrue(MemoGraspSelected("00000000-0000-0000-0000-aabbccddeeff", BluetoothViewModel.SAMPLE_RATE_HZ) in states)
        assertEquals("1.0.0", viewModel.firmwareRevision.value)
        assertTrue(standIn.setBattery(42))
        settle()
        assertEquals(MemoState(42), states.last())
    }

    @Test
    fun memoTransferYieldsTheDeviceObservations() {
        standIn.memo += SqueezeDeviceStandIn.Record(4_000_000, listOf(200, 3))
        standIn.memo += SqueezeDeviceStandIn.Record(4_000_060, listOf(120))
        connect()
        val observations = states.filterIsInstance<MemoObservationsUpdated>().single().observations
        assertEquals(listOf(listOf(200, 3), listOf(120)), observations.map { it.amplitudes })
        assertEquals(60, Seconds.secondsBetween(observations[0].time, observations[1].time).seconds)
        val age = Seconds.secondsBetween(observations[1].time, DateTime.now()).seconds
        assertTrue("$age", age in (4_060_411 - 4_000_060)..(4_060_411 - 4_000_060 + 5))
        assertTrue(states.indexOf(MemoTimelineShown) < states.indexOfFirst { it is MemoObservationsUpdated })
    }

    @Test
    fun clearEmptiesTheMemo() {
        standIn.memo += SqueezeDeviceStandIn.Record(4_000_000, listOf(200))
        connect()
        states.clear()
        viewModel.clearMemo()
        settle()
        assertTrue(standIn.memo.isEmpty())
        assertEquals(MemoTimelineCleared, states.first())
        assertEquals(MemoObservationsReset, states.last())
        assertFalse(states.any { it is MemoObservationsUpdated })
    }

    @Test
    fun liveModeDeliversSamplesUntilSwitchedOff() {
        connect()
        val manager = viewModel.squeezeManager
        // what the dashboard's live-mode switch does
        manager.setNotificationCallback(manager.historyCharacteristic).with(manager.historyDataCallback)
        manager.enableNotifications(manager.historyCharacteristic).enqueue()
        settle()
        assertTrue(standIn.sendLiveSample(200))
        settle()
        assertEquals(LiveModeSample(200), states.last())
        manager.disableNotifications(manager.historyCharacteristic).enqueue()
        settle()
        assertFalse(standIn.sendLiveSample(100))
    }

    @Test
    fun droppedLinkIsLost() {
        connect()
        standIn.dropLink()
        settle()
        assertEquals(MemoConnectionLost, states.last())
    }

    @Test
    fun requestedDisconnectIsNotLost() {
        connect()
        states.clear()
        viewModel.onActionClick()
        settle()
        assertEquals(MemoDisconnectRequested, states.first())
        assertEquals(MemoConnectionDisconnected, states.last())
        assertFalse(MemoConnectionLost in states)
    }

    @Test
    fun wrongSizeMacStopsTheSetup() {
        standIn.macBytes = byteArrayOf(1, 2, 3, 4, 5)
        connect()
        assertTrue(MemoReadyState in states)
        assertFalse(states.any { it is MemoGraspSelected })
        assertNull(viewModel.firmwareRevision.value)
    }
}
