/*
 * Lets code name api.ApiService as ApiProxy; both names denote one type.
 */
package proxy

typealias ApiProxy = api.ApiService
