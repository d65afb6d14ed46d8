package app.koin.modules

import android.app.Application
import android.content.Context
import app.scope.BeanDefinition
import definition.Kind
import di.InstanceFactoryBuilder
import dsl.ModuleBuilder
import parameter.ParameterHolder
import registry.CoreQualifiers
import app.scope.ObjectScope
import app.util.KeyGenerator

/**
 * Registers the given context as a root-scope singleton under Context, then also maps the same
 * factory to Application so both types resolve to one instance.
 */
class ApplicationModule(private val context: Context) : Function1<ModuleBuilder, Unit> {

    override fun invoke(moduleBuilder: ModuleBuilder) {
        val definition: ObjectScope.(ParameterHolder) -> Context = { context }
        val beanDefinition = BeanDefinition(CoreQualifiers.rootScopeQualifier, Context::class, null, definition,
            Kind.Singleton, emptyList())
        val factory = InstanceFactoryBuilder.build(beanDefinition, moduleBuilder,
            KeyGenerator.generateKey(beanDefinition.primaryType, null, CoreQualifiers.rootScopeQualifier), false)
        // Only modules flagged createdAtStart queue the factory for eager creation at start.
        if (moduleBuilder.createdAtStart) {
            moduleBuilder.eagerInstances.add(factory)
        }
        val pair = Pair(moduleBuilder, factory)

        // the same instance is also resolvable as Application
        val secondaryType = Application::class
        pair.second.beanDefinition.secondaryTypes = pair.second.beanDefinition.secondaryTypes + secondaryType
        val mapping = KeyGenerator.generateKey(secondaryType, pair.second.beanDefinition.qualifier,
            pair.second.beanDefinition.scopeQualifier)
        // The mapping is saved with override allowed, so an existing Application binding in this
        // module is replaced.
        pair.first.saveMapping(mapping, pair.second, true)
    }

}
