/*
 * Rebuilds the confirmation dialog's navigation arguments from a Bundle.
 */
package confirm

import android.os.Bundle
import androidx.navigation.NavArgs
import global.grasp.app.ui.confirmation.ConfirmationArg

/**
 * Navigation arguments of the confirmation dialog: the [ConfirmationArg] under "confirmationArg".
 */
data class ConfirmationArgs(val arg: ConfirmationArg) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ConfirmationArgs {
            // Set before reading so the Parcelable can be unmarshalled with this app's classes.
            bundle.classLoader = ConfirmationArgs::class.java.classLoader
            // A missing key or a null value ends in IllegalArgumentException.
            val arg = bundle.getParcelable<ConfirmationArg>("confirmationArg")
                ?: throw IllegalArgumentException("Required argument \"confirmationArg\" is missing or null")
            return ConfirmationArgs(arg)
        }
    }
}
