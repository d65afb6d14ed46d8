package global.grasp.app.ui.confirmation

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.navigation.NavArgsLazy
import confirm.ConfirmationArgs
import confirm.EmptyViewModelState
import confirm.NegativeClickListener
import confirm.PositiveClickListener
import confirm.ViewModelOwnerProducer
import insets.SystemBarsController
import viewmodel.ViewModelResolver

class Confirmation : DialogFragment() {

    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    private val viewModelLazy = lazy {
        ViewModelResolver.resolve(this, null, EmptyViewModelState::class, ViewModelOwnerProducer(this), null)
    }

    /**
     * Fails when the fragment is opened without arguments, as navigation args are required to
     * build the dialog.
     */
    private val argsLazy = NavArgsLazy(ConfirmationArgs::class) {
        arguments
            ?: throw IllegalStateException("Fragment $this has null arguments")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The user must pick a button; back press and outside touches never dismiss this dialog.
        isCancelable = false

        val dialog = AlertDialog.Builder(requireContext()).run {
            setTitle(args.arg.title)
            setMessage(args.arg.message)
            setPositiveButton(args.arg.positive, PositiveClickListener(this@Confirmation))
            setNegativeButton(args.arg.negative, NegativeClickListener(this@Confirmation))
            create()
        }

        // The status bars are hidden on the dialog's own window as well, since it has its own
        // decor view.
        dialog.window!!.let { win ->
            SystemBarsController(win, win.decorView).apply {
                // hide the status bars
                impl.hide(1)
            }
        }
        return dialog
    }

    private val args: ConfirmationArgs get() = argsLazy.value
}
