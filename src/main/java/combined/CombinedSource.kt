/*
 * Lets code name api.ApiRepository as CombinedSource; both names denote one type.
 */
package combined

typealias CombinedSource = api.ApiRepository
