package koin.instance

import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.InstanceContext
import org.koin.core.instance.InstanceFactory
import org.koin.core.scope.Scope

/**
 * Builds a fresh instance on every get call, with nothing cached.
 */
class FactoryInstance<T>(beanDefinition: BeanDefinition<T>) : InstanceFactory<T>(beanDefinition) {
    override fun get(context: InstanceContext) = create(context)

    override fun isCreated(context: InstanceContext?) = false

    override fun drop(scope: Scope?) {}

    override fun dropAll() {}
}
