package source

import retrofit2.Retrofit

/** Hands the app's [Retrofit] to the error parser. */
class WrappedDataSource(dep: Retrofit) {
    val retrofit: Retrofit = dep
}

/**
 * WrappedSource is only another name for this class.
 */
typealias WrappedSource = WrappedDataSource
