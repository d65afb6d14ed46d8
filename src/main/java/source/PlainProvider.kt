package source

import app.grasp.model.GraspToken
import global.grasp.app.remote.model.grasp.RemoteGraspToken
import time.Timestamp

/** Maps the API's grasp link token; a missing expiry becomes now. */
class PlainProvider {
    /**
     * A missing token becomes an empty string, never null.
     */
    fun map(value: RemoteGraspToken): GraspToken = GraspToken(value.token ?: "", value.validTo ?: Timestamp())
}
