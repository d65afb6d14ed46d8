/*
 * Registers the supplied Context as a Koin singleton under the root qualifier and also binds the
 * same definition to the Application type. invoke builds the definition and turns it into an
 * instance factory. It queues the factory for eager creation when the module is created at start,
 * then adds Application as a secondary type and stores an extra index mapping for it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // Module.saveMapping is Koin's published internal

package app.koin.modules

import android.app.Application
import android.content.Context
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import di.InstanceFactoryBuilder
import org.koin.core.module.Module as ModuleBuilder
import org.koin.core.parameter.ParametersHolder
import app.registry.CoreQualifiers
import org.koin.core.scope.Scope
import org.koin.core.definition.indexKey

class ApplicationModule(private val context: Context) : Function1<ModuleBuilder, Unit> {

    override fun invoke(moduleBuilder: ModuleBuilder) {
        val definition: Scope.(ParametersHolder) -> Context = { context }
        val beanDefinition = BeanDefinition(CoreQualifiers.ROOT_QUALIFIER, Context::class, null, definition,
            Kind.Singleton, emptyList())
        val factory = InstanceFactoryBuilder.build(beanDefinition, moduleBuilder,
            indexKey(beanDefinition.primaryType, null, CoreQualifiers.ROOT_QUALIFIER), false)
        if (moduleBuilder.createdAtStart) {
            moduleBuilder.eagerInstances.add(factory)
        }
        val pair = Pair(moduleBuilder, factory)

        // the same instance is also resolvable as Application
        val secondaryType = Application::class
        pair.second.beanDefinition.secondaryTypes = pair.second.beanDefinition.secondaryTypes + secondaryType
        // The secondary key reuses the definition's own qualifier and scope qualifier. Passing
        // true to saveMapping lets it replace an existing entry under that key.
        val mapping = indexKey(secondaryType, pair.second.beanDefinition.qualifier,
            pair.second.beanDefinition.scopeQualifier)
        pair.first.saveMapping(mapping, pair.second, true)
    }

}
