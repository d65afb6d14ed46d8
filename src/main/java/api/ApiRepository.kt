package api

import source.WrappedDataSource
import storage.ContextPreferences

/** Bound by the API module; nothing reads it. */
class ApiRepository(settings: ContextPreferences, wrapped: WrappedDataSource)
