/*
 * Passes a dialog's tag and the resource ids for its title, message and button labels between
 * screens as a Parcelable. writeToParcel writes the five fields in declaration order, and CREATOR
 * reads them back in that same order. Because of this, a change to one must be matched in the
 * other.
 */
package global.grasp.app.ui.confirmation

import android.os.Parcel
import android.os.Parcelable

data class ConfirmationArg(
    val tag: String,
    val title: Int,
    val message: Int,
    val positive: Int,
    val negative: Int
) : Parcelable {

    companion object {

        @kotlin.jvm.JvmField
        val CREATOR: Parcelable.Creator<ConfirmationArg> =
            object : Parcelable.Creator<ConfirmationArg> {

                override fun createFromParcel(parcel: Parcel): ConfirmationArg =
                    ConfirmationArg(
                        parcel.readString()!!, parcel.readInt(),
                        parcel.readInt(), parcel.readInt(), parcel.readInt()
                    )

                override fun newArray(size: Int): Array<ConfirmationArg?> = arrayOfNulls(size)
            }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(tag)
        out.writeInt(title)
        out.writeInt(message)
        out.writeInt(positive)
        out.writeInt(negative)
    }
}
