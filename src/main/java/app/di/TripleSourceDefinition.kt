/*
 * Koin definition for TripleSourceRepository that resolves service, local and mapper from the
 * container by their parameter types.
 */
package app.di

import org.koin.core.definition.Definition
import repository.TripleSourceRepository

object TripleSourceDefinition {
    val instance: Definition<TripleSourceRepository> = {
        TripleSourceRepository(
            service = get(),
            local = get(),
            mapper = get(),
        )
    }
}
