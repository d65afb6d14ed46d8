package errorutil

import app.api.ApiException
import app.util.ErrorUtils
import global.grasp.app.data.model.common.ErrorCode

fun hasErrorCode(exception: ApiException?, code: ErrorCode): Boolean = ErrorUtils.hasErrorCode(exception, code)
