package app.koin.modules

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
 * Registers the given context as a root-scope singleton resolvable only as Context.
 */
class ContextModule(private val context: Context) : Function1<ModuleBuilder, Unit> {

    override fun invoke(moduleBuilder: ModuleBuilder) {

        val definition: ObjectScope.(ParameterHolder) -> Context = { context }
        val beanDefinition = BeanDefinition(CoreQualifiers.rootScopeQualifier, Context::class, null, definition,
            Kind.Singleton, emptyList())
        val factory = InstanceFactoryBuilder.build(beanDefinition, moduleBuilder,
            KeyGenerator.generateKey(beanDefinition.primaryType, null, CoreQualifiers.rootScopeQualifier), false)
        // The factory joins the eager list only when the module is created at start.
        if (moduleBuilder.createdAtStart) {
            moduleBuilder.eagerInstances.add(factory)
        }
        Pair(moduleBuilder, factory)
    }

}
