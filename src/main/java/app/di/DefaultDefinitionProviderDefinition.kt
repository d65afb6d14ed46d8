/*
 * Koin definition that constructs a DefaultDefinitionProvider without taking anything from the
 * container.
 */
package app.di

import defaults.DefaultDefinitionProvider
import org.koin.core.definition.Definition

object DefaultDefinitionProviderDefinition {
    val instance: Definition<DefaultDefinitionProvider> = {
        DefaultDefinitionProvider()
    }
}
