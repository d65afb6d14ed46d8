/*
 * Koin definition that builds a UserTokenMapper, with its remoteUserModelMapper resolved from the
 * container by type.
 */
package app.di

import app.user.mapper.UserTokenMapper
import org.koin.core.definition.Definition

object WrappedFactoryDefinition {
    val instance: Definition<UserTokenMapper> = {
        UserTokenMapper(remoteUserModelMapper = get())
    }
}
