/*
 * Pairs an error code with its reason messages, defaulting to DEFAULT_ERROR.
 */
package global.grasp.app.data.model.common

import global.grasp.app.data.model.LocalModel

data class Error(
    val code: ErrorCode = ErrorCode.DEFAULT_ERROR,
    val reasons: List<String> = emptyList()
) : LocalModel()
