package koin.instance

import app.scope.BeanDefinition
import koincontext.InstanceContext

/**
 * Builds a fresh instance on every create call, with nothing cached.
 */
class FactoryInstance<T>(beanDefinition: BeanDefinition<T>) : InstanceFactoryHolder<T>(beanDefinition) {
    override fun create(context: InstanceContext) = resolve(context)
}
