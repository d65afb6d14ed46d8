package koin.instance

import app.scope.BeanDefinition
import koincontext.InstanceContext

class SingleInstanceFactory<T>(beanDefinition: BeanDefinition<T>) : InstanceFactoryHolder<T>(beanDefinition) {

    var instance: T? = null

    override fun create(context: InstanceContext): T {
        // Locking on the factory means concurrent first calls resolve only one instance, and later
        // calls reuse it.
        synchronized(this) {
            if (instance == null)
                instance = resolve(context)

            return instance ?: throw IllegalStateException("Single instance created couldn't return value")
        }
    }

    /**
     * Returns the cached instance when present, so resolving never builds a second one.
     */
    override fun resolve(context: InstanceContext) =
            instance ?: super.resolve(context)
}
