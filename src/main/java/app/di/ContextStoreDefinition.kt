/*
 * Koin definition that creates a ContextStore around the context the container resolves for that
 * parameter's type.
 */
package app.di

import org.koin.core.definition.Definition
import storage.ContextStore

object ContextStoreDefinition {
    val instance: Definition<ContextStore> = {
        ContextStore(
            context = get(),
        )
    }
}
