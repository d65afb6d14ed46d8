package confirm

import android.content.DialogInterface
import app.sync.DashboardSyncAction
import global.grasp.app.ui.confirmation.Confirmation

/** Posts the confirmed answer, tagged with the dialog's action. */
class PositiveClickListener(private val dialog: Confirmation) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        // Dialog clicks arrive on the main thread, as setValue needs; the tag tells handlers which
        // action was answered.
        dialog.viewModel.result.setValue(DashboardSyncAction.Confirmed(dialog.args.arg.tag))
    }
}

/** Posts the cancelled answer, tagged with the dialog's action. */
class NegativeClickListener(private val dialog: Confirmation) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        // Posting Cancelled rather than nothing lets handlers know the memo stays as it is.
        dialog.viewModel.result.setValue(DashboardSyncAction.Cancelled(dialog.args.arg.tag))
    }
}
