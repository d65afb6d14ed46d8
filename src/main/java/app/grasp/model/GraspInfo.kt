/*
 * Value object for a grasp's id, name, color and physical UUID, with optional organization fields.
 */
package app.grasp.model

data class GraspInfo(
    val graspId: String,
    val graspName: String,
    val graspColor: String,
    val physicalGraspUuid: String,
    val organizationId: String?,
    val organizationName: String?,
    val organizationLogoUrl: String?
)
