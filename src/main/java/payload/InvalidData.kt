package payload

import no.nordicsemi.android.ble.data.Data

/** A characteristic value that a listener could not parse, handed on as received. */
typealias InvalidData = Data
