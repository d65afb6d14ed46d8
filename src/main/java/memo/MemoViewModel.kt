package memo

import androidx.lifecycle.ViewModel
import app.livedata.SingleLiveEvent
import app.sync.DashboardSyncAction

/**
 * Shared by the activity's fragments: the confirmation dialog posts its answer to [result] and the
 * dashboard's memo handlers read it. Each answer is delivered once, so a later dashboard does not
 * act on an old one.
 */
class MemoViewModel : ViewModel() {
    /**
     * An answer is delivered once and then consumed, so it is not replayed.
     */
    val result = SingleLiveEvent<DashboardSyncAction>()
}
