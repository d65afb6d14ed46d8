/*
 * Koin definition for TripleDependencyRepository that resolves service, local and provider from
 * the container by their parameter types.
 */
package app.di

import org.koin.core.definition.Definition
import repository.TripleDependencyRepository

object TripleDependencyDefinition {
    val instance: Definition<TripleDependencyRepository> = {
        TripleDependencyRepository(
            service = get(),
            local = get(),
            provider = get(),
        )
    }
}
