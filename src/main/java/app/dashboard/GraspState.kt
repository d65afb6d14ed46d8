package app.dashboard

/**
 * Screen state for a grasp: empty, loading, known data, or a physical UUID with no matching
 * record.
 */
sealed class GraspState() {

    object Empty: GraspState()
    object Loading: GraspState()

    /** The grasp info could not be fetched for another reason than an unknown grasp. */
    object Failed: GraspState()

    data class GraspBasicData(
        val graspId: String,
        val graspName: String,
        val graspColor: String,
        val physicalGraspUuid: String,
        val organizationName: String?,
        val organizationLogoUrl: String?,
    ): GraspState()

    /**
     * Carries only the physical UUID because nothing else is known for it.
     */
    data class GraspUnknown(
        val graspPhysicalUuid: String,
    ): GraspState()
}
