/*
 * Koin definition that constructs a PlainProvider with no lookups in the container.
 */
package app.di

import org.koin.core.definition.Definition
import source.PlainProvider

object PlainProviderDefinition {
    val instance: Definition<PlainProvider> = {
        PlainProvider()
    }
}
