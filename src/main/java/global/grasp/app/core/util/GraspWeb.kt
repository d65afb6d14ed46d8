package global.grasp.app.core.util

/**
 * Pages of the Grasp web site, as paths that openLink appends to the site's address.
 */
enum class GraspWeb(private val path: String) {
    SIGN_UP("/signup"),
    PASSWORD_RESET("/password-reset");

    /**
     * Only the path; openLink adds the site's address.
     */
    fun url(): String = path
}
