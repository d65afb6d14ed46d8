/*
 * Declares the web API's calls as Retrofit methods, each returning a Single that emits one
 * envelope. Each envelope pairs the payload type with RemoteErrorsMeta. The grasp calls fill the
 * {physical_grasp_uuid} placeholder from their argument, and every relative path resolves against
 * the client's base URL.
 */
package api

import global.grasp.app.remote.model.common.RemoteEnvelope
import global.grasp.app.remote.model.common.RemoteErrorsMeta
import global.grasp.app.remote.model.grasp.RemoteGraspInfo
import global.grasp.app.remote.model.grasp.RemoteGraspToken
import global.grasp.app.remote.model.observation.RemoteCreateObservationSet
import global.grasp.app.remote.model.observation.RemoteObservationSet
import global.grasp.app.remote.model.user.RemoteLoginModel
import global.grasp.app.remote.model.user.RemoteUserTokenModel
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** The web API's endpoints. */
interface ApiService {

    /**
     * Sends the login model as the request body; the envelope carries the user token.
     */
    @POST("auth/login")
    fun login(@Body body: RemoteLoginModel): Single<RemoteEnvelope<RemoteUserTokenModel, RemoteErrorsMeta>>

    @GET("physical-grasps/{physical_grasp_uuid}")
    fun getGraspInfo(@Path("physical_grasp_uuid") physicalGraspUuid: String): Single<RemoteEnvelope<RemoteGraspInfo, RemoteErrorsMeta>>

    /**
     * A POST with no body; only the UUID in the path selects the grasp.
     */
    @POST("physical-grasps/{physical_grasp_uuid}/token")
    fun getGraspToken(@Path("physical_grasp_uuid") physicalGraspUuid: String): Single<RemoteEnvelope<RemoteGraspToken, RemoteErrorsMeta>>

    /**
     * Sends the new observation set for the grasp named in the path; the answer holds the created
     * set.
     */
    @POST("physical-grasps/{physical_grasp_uuid}/observation-sets")
    fun createObservationSet(
        @Path("physical_grasp_uuid") physicalGraspUuid: String,
        @Body body: RemoteCreateObservationSet
    ): Single<RemoteEnvelope<RemoteObservationSet, RemoteErrorsMeta>>
}
