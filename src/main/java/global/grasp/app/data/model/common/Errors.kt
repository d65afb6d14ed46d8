/*
 * Error list whose description and type check look only at the first error.
 */
package global.grasp.app.data.model.common

import global.grasp.app.data.model.LocalModel

data class Errors(
        val hasErrors: Boolean = false,
        val errors: List<Error> = emptyList()
) : LocalModel() {

    val description = errors.firstOrNull()?.reasons?.firstOrNull() ?: ""

    /**
     * False when the list is empty.
     */
    fun hasErrorType(errorType: ErrorCode) =
            errors.firstOrNull()?.code == errorType
}
