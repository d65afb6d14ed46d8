package source

/** Bound by the API module; nothing reads it yet. */
class DataSource

typealias BasicSource = DataSource
