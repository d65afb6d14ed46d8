/*
 * Gives storage types and repositories the names the store package uses.
 */
package store

typealias ContextStore = storage.ContextStore

typealias ContextPrefs = storage.ContextPreferences

typealias QuadSource = repository.UserRepository

typealias TripleDependency = repository.GraspRepository

typealias TripleSource = repository.ObservationRepository
