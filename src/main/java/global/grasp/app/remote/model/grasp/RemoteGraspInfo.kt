package global.grasp.app.remote.model.grasp

import com.google.gson.annotations.SerializedName
import global.grasp.app.remote.model.RemoteModel

/** A grasp as the API describes it for its physical UUID. */
data class RemoteGraspInfo(
    @SerializedName("grasp_id")
    val graspId: String? = null,
    @SerializedName("grasp_name")
    val graspName: String? = null,
    @SerializedName("grasp_color")
    val graspColor: String? = null,
    @SerializedName("physical_grasp_uuid")
    val physicalGraspUuid: String? = null,
    @SerializedName("organization_id")
    val organizationId: String? = null,
    @SerializedName("organization_name")
    val organizationName: String? = null,
    @SerializedName("organization_logo_url")
    val organizationLogoUrl: String? = null
) : RemoteModel()
