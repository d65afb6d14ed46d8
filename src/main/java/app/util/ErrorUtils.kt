package app.util

import android.content.Context
import androidx.annotation.StringRes
import app.api.ApiException
import global.grasp.app.data.model.common.ErrorCode
import org.koin.core.context.GlobalContext

object ErrorUtils {

    /** Whether the first error of [exception] has [code]; false for no exception. */
    fun hasErrorCode(exception: ApiException?, code: ErrorCode): Boolean =
        exception?.errors?.hasErrorType(code) == true

    /** A string of the app, read through the app's Koin context. */
    fun getString(@StringRes id: Int): String = GlobalContext.get().get<Context>().getString(id)
}
