/*
 * Lets code name api.ApiConfigHolder as Initializer; both names denote one type.
 */
package config

typealias Initializer = api.ApiConfigHolder
