/*
 * Material button with a loading state that disables it and hides its text, showing a spinning
 * progress drawable as foreground on API 23 and up; leaving the state restores the saved text.
 */
package global.grasp.app.core.widget

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

class ActionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : MaterialButton(context, attrs) {

    private var originalText: CharSequence = ""
    private var loading = false

    /**
     * Each read builds and starts a new drawable.
     */
    private val progressDrawable: CircularProgressDrawable
        get() = CircularProgressDrawable(context).apply {
            setStyle(CircularProgressDrawable.LARGE)
            invalidateSelf()
            start()
        }

    /**
     * Expects true and false calls to alternate, since originalText keeps only the text captured
     * by the latest true call.
     */
    fun setLoading(isLoading: Boolean) {
        loading = isLoading
        isEnabled = !loading

        if (loading) {
            originalText = text
            text = ""
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return
            } else {
                foreground = progressDrawable
            }
        } else {
            text = originalText
            originalText = ""
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return
            } else {
                foreground = null
            }
        }
    }
}
