package plain

/** Bound by the API module; nothing reads it. */
class PlainHelper
