package source

/** Bound by the API module; nothing reads it. */
class DataSource

/**
 * BasicSource names this same class.
 */
typealias BasicSource = DataSource
