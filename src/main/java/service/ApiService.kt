/*
 * Gives the API module's ApiService a name in the service package.
 */
package service

typealias ApiService = api.ApiService
