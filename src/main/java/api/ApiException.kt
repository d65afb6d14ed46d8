package api

typealias ApiException = app.api.ApiException
