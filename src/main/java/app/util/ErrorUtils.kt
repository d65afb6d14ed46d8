package app.util

import androidx.annotation.StringRes
import app.api.ApiException
import global.grasp.app.data.model.common.ErrorCode
import global.grasp.app.GraspApplication

/**
 * getString reads through GraspApplication.instance, so callers need no Context of their own.
 */
object ErrorUtils {

    /** Whether the first error of [exception] has [code]; false for no exception. */
    fun hasErrorCode(exception: ApiException?, code: ErrorCode): Boolean =
        exception?.errors?.hasErrorType(code) == true

    /** A string of the app, read through the application context. */
    fun getString(@StringRes id: Int): String = GraspApplication.instance.getString(id)
}
