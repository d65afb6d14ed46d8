/*
 * Koin definition that constructs a BaseFactory with no lookups in the container.
 */
package app.di

import app.user.mapper.BaseFactory
import org.koin.core.definition.Definition

object BaseFactoryDefinition {
    val instance: Definition<BaseFactory> = {
        BaseFactory()
    }
}
