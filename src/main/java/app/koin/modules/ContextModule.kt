/*
 * Registers the supplied Context as a Koin singleton under the root qualifier, with no extra type
 * binding. invoke builds the definition and its instance factory, and queues the factory for eager
 * creation when the module is created at start.
 */
package app.koin.modules

import android.content.Context
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import di.InstanceFactoryBuilder
import org.koin.core.module.Module as ModuleBuilder
import org.koin.core.parameter.ParametersHolder
import app.registry.CoreQualifiers
import org.koin.core.scope.Scope
import org.koin.core.definition.indexKey

class ContextModule(private val context: Context) : Function1<ModuleBuilder, Unit> {

    override fun invoke(moduleBuilder: ModuleBuilder) {

        // The lambda returns the instance captured at construction, so every resolution yields
        // that same Context.
        val definition: Scope.(ParametersHolder) -> Context = { context }
        val beanDefinition = BeanDefinition(CoreQualifiers.ROOT_QUALIFIER, Context::class, null, definition,
            Kind.Singleton, emptyList())
        val factory = InstanceFactoryBuilder.build(beanDefinition, moduleBuilder,
            indexKey(beanDefinition.primaryType, null, CoreQualifiers.ROOT_QUALIFIER), false)
        if (moduleBuilder.createdAtStart) {
            moduleBuilder.eagerInstances.add(factory)
        }
        Pair(moduleBuilder, factory)
    }

}
