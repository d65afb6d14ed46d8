/*
 * Shows an alert dialog that cannot be cancelled, with its title, message and button labels taken
 * from navigation arguments as resource ids. Button clicks go to PositiveClickListener and
 * NegativeClickListener, which each receive this fragment. Through viewModel, they can reach the
 * MemoViewModel shared with the host activity. Arguments are parsed on the first read of args, and
 * a fragment with no arguments throws IllegalStateException at that point.
 */
package global.grasp.app.ui.confirmation

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.navigation.NavArgsLazy
import confirm.ConfirmationArgs
import memo.MemoViewModel
import confirm.NegativeClickListener
import confirm.PositiveClickListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

class Confirmation : DialogFragment() {

    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    private val viewModelLazy = lazy {
        getSharedViewModel<MemoViewModel>()
    }
    val viewModel get() = viewModelLazy.value

    private val argsLazy = NavArgsLazy(ConfirmationArgs::class) {
        arguments
            ?: throw IllegalStateException("Fragment $this has null arguments")
    }

    /**
     * The cached views belong to the destroyed view hierarchy, so the cache is emptied with it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With this set, pressing back or touching outside the dialog does not dismiss it.
        isCancelable = false

        val dialog = AlertDialog.Builder(requireContext()).run {
            setTitle(args.arg.title)
            setMessage(args.arg.message)
            setPositiveButton(args.arg.positive, PositiveClickListener(this@Confirmation))
            setNegativeButton(args.arg.negative, NegativeClickListener(this@Confirmation))
            create()
        }

        // The window already exists after create(), so the status bars can be hidden before the
        // dialog is shown.
        dialog.window!!.let { win ->
            WindowInsetsControllerCompat(win, win.decorView).apply {
                // hide the status bars
                hide(WindowInsetsCompat.Type.statusBars())
            }
        }
        return dialog
    }

    val args: ConfirmationArgs get() = argsLazy.value
}
