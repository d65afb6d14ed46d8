/*
 * Koin definition that creates ContextPreferences from the context the container resolves for that
 * parameter's type.
 */
package app.di

import org.koin.core.definition.Definition
import storage.ContextPreferences

object ContextPrefsDefinition {
    val instance: Definition<ContextPreferences> = {
        ContextPreferences(
            context = get(),
        )
    }
}
