/*
 * Re-exports app.usecase.LogoutUseCase under the usecase package's name.
 */
package usecase

typealias LogoutUseCase = app.usecase.LogoutUseCase
