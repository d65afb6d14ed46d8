package app.api

import global.grasp.app.data.model.common.Errors

/**
 * A failed API call: the original error and the errors the server listed in its answer.
 */
class ApiException(cause: Throwable, val errors: Errors) : RuntimeException(cause)
