/*
 * Shows an alert with the message from the fragment's ErrorDialogArg and a single OK button.
 */
package global.grasp.app.core.dialog.error

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import global.grasp.R

class ErrorDialogFragment : DialogFragment() {

    private val fragmentViews = mutableMapOf<Int, View>()

    override fun onDestroyView() {
        super.onDestroyView()
        fragmentViews.clear()
    }

    private val argsLazy = lazy {
        // The lazy read runs on first use in onCreateDialog and throws if the arguments lack an
        // ErrorDialogArg under ARGS_KEY, so the fragment must be given that argument before it is
        // shown.
        arguments?.getParcelable<ErrorDialogArg>("ARGS_KEY")!!
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Blank messages, such as the default empty one, fall back to the unknown-error string.
        val errorMessage = argsLazy.value.errorMessage.takeIf { it.isNotBlank() }
            ?: getString(R.string.unknown_error)

        val builder = AlertDialog.Builder(requireContext()).apply {
            setMessage(errorMessage)
            setPositiveButton(getString(R.string.error_dialog_ok)) { _, _ ->

            }
        }

        return builder.create()
    }

    companion object{
        const val DEFAULT_THEME = 0
    }
}
