/*
 * Parcelable argument carrying the error dialog's message, written to and read from a parcel as
 * one string through ErrorDialogArgCreator.
 */
package global.grasp.app.core.dialog.error

import android.os.Parcel
import android.os.Parcelable

data class ErrorDialogArg(val errorMessage: String = "") : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(errorMessage)
    }

    companion object {
        @JvmField
        val CREATOR = ErrorDialogArgCreator()
    }
}
