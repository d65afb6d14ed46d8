/*
 * Koin definition that builds a UnitRepository whose service the container resolves by type.
 */
package app.di

import org.koin.core.definition.Definition
import units.UnitRepository

object UnitDefinition {
    val instance: Definition<UnitRepository> = {
        UnitRepository(service = get())
    }
}
