/*
 * Lets code name defaults.DefaultDefinitionProvider as DefaultProvider; both names denote one
 * type.
 */
package provider

typealias DefaultProvider = defaults.DefaultDefinitionProvider
