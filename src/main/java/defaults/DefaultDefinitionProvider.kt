package defaults

/** Bound by the API module; nothing reads it. */
class DefaultDefinitionProvider
