@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // Koin keeps these for its inline DSL

package di

import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module

/** Koin's single definition: its factory, saved in [module] under [mapping]. */
object InstanceFactoryBuilder {
    /**
     * Koin builds the single on first get and reuses it; with allowOverride false, a second
     * mapping under the same key throws.
     */
    fun <T> build(definition: BeanDefinition<T>, module: Module, mapping: String, allowOverride: Boolean) =
        SingleInstanceFactory(definition).also { module.saveMapping(mapping, it, allowOverride) }
}
