/*
 * Lets code name units.UnitRepository as UnitSource; both names denote one type.
 */
package data

typealias UnitSource = units.UnitRepository
