/*
 * Koin definition that builds a WrappedDataSource around a dep the container resolves by type.
 */
package app.di

import org.koin.core.definition.Definition
import source.WrappedDataSource

object WrappedBDefinition {
    val instance: Definition<WrappedDataSource> = {
        WrappedDataSource(dep = get())
    }
}
