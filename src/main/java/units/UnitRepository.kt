/*
 * Lets the units package refer to network.RequestInterceptor as UnitRepository.
 */
package units

typealias UnitRepository = network.RequestInterceptor
