/*
 * Re-exports PlainAdapter and PlainHelper from package plain under package adapter.
 */
package adapter

typealias PlainAdapter = plain.PlainAdapter

typealias PlainHelper = plain.PlainHelper
