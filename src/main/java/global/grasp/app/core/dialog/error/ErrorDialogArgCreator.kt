/*
 * Rebuilds ErrorDialogArg by reading back the single string it wrote, which is never null.
 */
package global.grasp.app.core.dialog.error

import android.os.Parcel
import android.os.Parcelable

class ErrorDialogArgCreator : Parcelable.Creator<ErrorDialogArg> {
    override fun createFromParcel(source: Parcel) = ErrorDialogArg(source.readString()!!)
    override fun newArray(size: Int) = arrayOfNulls<ErrorDialogArg>(size)
}
