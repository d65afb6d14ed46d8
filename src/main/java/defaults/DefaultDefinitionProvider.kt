package defaults

/** Bound by the API module; nothing reads it yet. */
class DefaultDefinitionProvider
