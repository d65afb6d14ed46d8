/*
 * Handles three kinds of click through one class, chosen by clickType. Types 0 and 1 come from the
 * Dashboard constructor: each disables the clear and transfer buttons, builds a ConfirmationArg
 * from string resources, and navigates to the confirmation screen with it in a Bundle. Type 2 is
 * fixed by the adapter constructor and tells the adapter's listener which device was tapped. The
 * fragment and message fields hold different types depending on the constructor used, and the
 * casts in each branch depend on that pairing.
 */
package app.dashboard

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.button.MaterialButton
import global.grasp.R
import global.grasp.app.ui.confirmation.ConfirmationArg
import global.grasp.app.ui.dashboard.Dashboard
import app.ble.devices.MemoAdapter
import java.io.Serializable

/**
 * fragment holds a Dashboard or a MemoAdapter, and message holds a tag String or a view holder;
 * clickType decides which casts are made.
 */
class MemoClickListener private constructor(
    val fragment: Any,
    val message: Any,
    val clickType: Int
) : View.OnClickListener {

    constructor(dashboard: Dashboard, tag: String, clickType: Int) :
            this(dashboard as Any, tag as Any, clickType)

    constructor(adapter: MemoAdapter, holder: MemoAdapter.MemoViewHolder) :
            this(adapter, holder, 2)

    override fun onClick(v: View) {
        when (clickType) {
            // Type 0 uses the upload_memo strings for the dialog title, message and buttons.
            0 -> {
                val dashboard = fragment as Dashboard
                val tag = message as String
                (dashboard.findCachedViewById(R.id.memo_clear_data_action) as MaterialButton).isEnabled = false
                dashboard.transferButton.isEnabled = false
                // The tag travels with the argument, so result handlers can ignore dialogs that
                // are not theirs, as ClearMemoEventHandler does with "clear_memo".
                val arg = ConfirmationArg(
                    tag,
                    R.string.upload_memo_confirmation_title,
                    R.string.upload_memo_confirmation_message,
                    R.string.upload_memo_confirmation_positive_button,
                    R.string.upload_memo_confirmation_negative_button
                )
                val controller = NavHostFragment.findNavController(dashboard)
                val bundle = Bundle()
                // The check is on the class, not the instance, so every click takes the same path:
                // put as Parcelable, else as Serializable, else throw
                // UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(ConfirmationArg::class.java)) {
                    bundle.putParcelable("confirmationArg", arg)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(ConfirmationArg::class.java)) {
                        throw UnsupportedOperationException(
                            ConfirmationArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                    bundle.putSerializable("confirmationArg", arg as Serializable)
                }
                controller.navigate(R.id.action_dashboard_to_clear_memo_confirmation, bundle)
            }
            // Type 1 matches type 0 step for step but uses the clear_memo strings.
            1 -> {
                val dashboard = fragment as Dashboard
                val tag = message as String
                (dashboard.findCachedViewById(R.id.memo_clear_data_action) as MaterialButton).isEnabled = false
                dashboard.transferButton.isEnabled = false
                val arg = ConfirmationArg(
                    tag,
                    R.string.clear_memo_confirmation_title,
                    R.string.clear_memo_confirmation_message,
                    R.string.clear_memo_confirmation_positive_button,
                    R.string.clear_memo_confirmation_negative_button
                )
                val controller = NavHostFragment.findNavController(dashboard)
                val bundle = Bundle()
                if (Parcelable::class.java.isAssignableFrom(ConfirmationArg::class.java)) {
                    bundle.putParcelable("confirmationArg", arg)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(ConfirmationArg::class.java)) {
                        throw UnsupportedOperationException(
                            ConfirmationArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                    bundle.putSerializable("confirmationArg", arg as Serializable)
                }
                controller.navigate(R.id.action_dashboard_to_clear_memo_confirmation, bundle)
            }
            else -> {
                val adapter = fragment as MemoAdapter
                val holder = message as MemoAdapter.MemoViewHolder
                // With no listener set, the click is ignored.
                val listener = adapter.listener
                if (listener != null) {
                    // The position is read at click time, so the device chosen matches what the
                    // holder currently shows.
                    listener.onDeviceSelected(adapter.devices[holder.bindingAdapterPosition])
                }
            }
        }
    }
}
