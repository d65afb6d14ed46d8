/*
 * Koin definition for QuadSourceRepository that resolves service, local, mapper and helper from
 * the container by parameter type, so each of those types must be registered there.
 */
package app.di

import org.koin.core.definition.Definition
import repository.QuadSourceRepository

object QuadSourceDefinition {
    val instance: Definition<QuadSourceRepository> = {
        QuadSourceRepository(
            service = get(),
            local = get(),
            mapper = get(),
            helper = get(),
        )
    }
}
