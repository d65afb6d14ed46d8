/*
 * Shows the no-internet banner only while the state is Disconnected; Idle and Connected hide it
 * with GONE. A null state leaves the visibility as it was. The when has no else branch, so it
 * covers every NetworkState value.
 */
package app.dashboard

import android.view.View
import global.grasp.app.ui.dashboard.Dashboard
import app.network.NetworkState

class NoInternetVisibilityHandler(
    val dashboard: Dashboard
): (NetworkState?) -> Unit {

    override fun invoke(networkState: NetworkState?) {
        if (networkState != null) {
            dashboard.binding.noInternetBinding.root.visibility = when (networkState) {
                NetworkState.Idle, NetworkState.Connected -> {
                    View.GONE
                }
                NetworkState.Disconnected -> {
                    View.VISIBLE
                }
            }
        }
    }
}
