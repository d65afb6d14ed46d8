/*
 * Lets domain code name scanner.ScannerAvailability; both names denote one type.
 */
package domain

typealias ScannerAvailability = scanner.ScannerAvailability
