/*
 * Koin definition that constructs a PlainAdapter with no lookups in the container.
 */
package app.di

import org.koin.core.definition.Definition
import plain.PlainAdapter

object PlainAdapterDefinition {
    val instance: Definition<PlainAdapter> = {
        PlainAdapter()
    }
}
