/*
 * Koin definition that constructs a DataSource with no lookups in the container.
 */
package app.di

import org.koin.core.definition.Definition
import source.DataSource

object EmptyDependencyDefinition {
    val instance: Definition<DataSource> = {
        DataSource()
    }
}
