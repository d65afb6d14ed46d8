/*
 * Shows a confirm dialog; its positive button runs LogoutUseCase and, once the session is cleared,
 * navigates to the welcome page, while the negative button just closes it.
 */
package global.grasp.app.ui.membership

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import app.usecase.LogoutUseCase
import global.grasp.R
import org.koin.android.ext.android.inject

/** Asks before logging out; logging out forgets the session and returns to the welcome page. */
class LogoutDialog : DialogFragment() {

    /**
     * Resolved lazily from Koin on first use, which happens when the positive button is pressed.
     */
    private val logoutUseCase: LogoutUseCase by inject()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.logout_dialog_title)
            .setMessage(R.string.logout_dialog_message)
            .setPositiveButton(R.string.logout_dialog_positive_button) { _, _ ->
                val controller = NavHostFragment.findNavController(this)
                // The subscribe lambda runs on completion only, so the welcome page is shown after
                // the stored session is cleared.
                logoutUseCase.execute(Unit).subscribe {
                    controller.navigate(R.id.action_logoutDialog_to_welcome_page)
                }
            }
            .setNegativeButton(R.string.logout_dialog_negative_button, null)
            .create()
}
