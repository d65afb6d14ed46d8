/*
 * Extra names for the three repositories; each alias is the same type as its target.
 */
package repository

typealias ConfigStore = UserRepository

typealias QuadSourceRepository = UserRepository

typealias TripleDependencyRepository = GraspRepository

typealias TripleSourceRepository = ObservationRepository
