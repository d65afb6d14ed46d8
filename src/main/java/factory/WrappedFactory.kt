/*
 * Lets code name app.user.mapper.UserTokenMapper as WrappedFactory; both names denote one type.
 */
package factory

typealias WrappedFactory = app.user.mapper.UserTokenMapper
