/*
 * Converts a CreateObservationSet into the API's request body, keeping its values and their order.
 */
package plain

import global.grasp.app.data.model.observation.CreateObservationSet
import global.grasp.app.remote.model.observation.RemoteCreateObservation
import global.grasp.app.remote.model.observation.RemoteCreateObservationSet

/** Maps a new observation set to the API's request body. */
class PlainAdapter {
    /**
     * Each observation keeps only its amplitudes and start time; the UUID is not in the body, as
     * ObservationRepository passes it separately.
     */
    fun map(value: CreateObservationSet): RemoteCreateObservationSet = RemoteCreateObservationSet(
        value.schemaVersion, value.timeStart, value.timeEnd,
        value.observations.map { RemoteCreateObservation(it.amplitudes, it.timeStart) },
        value.sampleRateInHz
    )
}
