package apierrors

typealias ApiErrorException = app.api.ApiException
