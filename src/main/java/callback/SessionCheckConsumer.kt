package callback

import androidx.navigation.findNavController
import app.api.ApiException
import app.util.ErrorUtils
import auth.AuthSession
import global.grasp.R
import global.grasp.app.data.model.common.ErrorCode
import global.grasp.app.ui.NavigationActivity
import io.reactivex.functions.BiConsumer

/**
 * The start-up session check: a session that is no longer valid ends in the welcome page (unless
 * the permission screen still decides where to go).
 */
class SessionCheckConsumer(private val activity: NavigationActivity) : BiConsumer<AuthSession?, Throwable?> {
    override fun accept(session: AuthSession?, error: Throwable?) {
        // Only an UNAUTHORIZED ApiException leads anywhere; a valid session or any other error is
        // ignored.
        if (!ErrorUtils.hasErrorCode(error as? ApiException, ErrorCode.UNAUTHORIZED)) return
        val controller = activity.findNavController(R.id.nav_host_fragment)
        // The permission screen decides where to go itself, so it is not left here.
        if (controller.currentDestination?.id != R.id.permissions) {
            controller.navigate(R.id.action_logoutDialog_to_welcome_page)
        }
    }
}
