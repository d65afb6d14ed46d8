/*
 * Turns a login failure into message text and shows it in an error dialog. It ends the login
 * button's loading state, picks text by throwable type and API error code, falls back to a generic
 * string, and passes the text to ErrorDialogFragment as a parcelable argument.
 */
package app.login

import android.os.Bundle
import app.api.ApiException
import app.util.ErrorUtils
import global.grasp.R
import global.grasp.app.core.dialog.error.ErrorDialogArg
import global.grasp.app.core.dialog.error.ErrorDialogFragment
import global.grasp.app.data.model.common.ErrorCode
import global.grasp.app.ui.membership.LoginFragment

class ShowLoginErrorAction(private val fragment: LoginFragment) : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        // Runs before anything else, so the button stops loading even for a null or unknown
        // failure.
        fragment.binding.loginButton.setLoading(false)

        val text = when (throwable) {
            is ApiException -> {
                // Codes are checked top to bottom and the first match wins, so an exception
                // carrying several codes shows the earliest listed message; with no listed code,
                // the server's own description is used.
                when {
                    ErrorUtils.hasErrorCode(throwable, ErrorCode.EMAIL_INVALID) -> ErrorUtils.getString(R.string.email_invalid)
                    ErrorUtils.hasErrorCode(throwable, ErrorCode.EMAIL_OR_PASSWORD_IS_WRONG_ERROR) -> ErrorUtils.getString(R.string.email_or_password_is_wrong_error)
                    ErrorUtils.hasErrorCode(throwable, ErrorCode.USER_DOES_NOT_EXIST_ERROR) -> ErrorUtils.getString(R.string.user_does_not_exist_error)
                    ErrorUtils.hasErrorCode(throwable, ErrorCode.USER_EMAIL_NOT_CONFIRMED_ERROR) -> ErrorUtils.getString(R.string.user_email_not_confirmed_error)
                    ErrorUtils.hasErrorCode(throwable, ErrorCode.RESOURCE_DOES_NOT_EXIST_ERROR) -> ErrorUtils.getString(R.string.resource_does_not_exist_error)
                    ErrorUtils.hasErrorCode(throwable, ErrorCode.UNAUTHORIZED) -> ErrorUtils.getString(R.string.unauthorized)
                    ErrorUtils.hasErrorCode(throwable, ErrorCode.SERVER_SIDE_ERROR) -> ErrorUtils.getString(R.string.server_error)
                    else -> throwable.errors.description
                }
            }
            null -> null
            else -> throwable.localizedMessage
        }.takeIf {
            // Null or blank text, such as from a null throwable or an exception with an empty
            // message, becomes the unknown-error string.
            !it.isNullOrBlank()
        } ?: ErrorUtils.getString(R.string.unknown_error)

        ErrorDialogFragment().let { dialog ->
            dialog.arguments = Bundle().apply {
                putParcelable("ARGS_KEY", ErrorDialogArg(text))
            }

            // Shown with the fragment's parent manager under the tag ErrorDialog.
            dialog.show(fragment.parentFragmentManager, "ErrorDialog")
        }
    }
}
