package app.sync

import global.grasp.app.data.model.observation.CreateObservation

/**
 * An upload: the grasp's physical UUID ([token]), its observations, and the sample rate in Hz
 * ([progress]).
 */
data class SyncObservationsRequest(
    val token: String,
    val observations: List<CreateObservation>,
    val progress: Float
)
