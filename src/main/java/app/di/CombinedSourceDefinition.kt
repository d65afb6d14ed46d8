/*
 * Koin definition that builds an ApiRepository, resolving its settings and wrapped arguments from
 * the container by parameter type.
 */
package app.di

import api.ApiRepository
import org.koin.core.definition.Definition

object CombinedSourceDefinition {
    val instance: Definition<ApiRepository> = {
        ApiRepository(
            settings = get(),
            wrapped = get(),
        )
    }
}
