/*
 * Keeps one lazily created instance for the whole factory, built under the factory's monitor on
 * the first get. drop passes it to the definition's onClose callback and clears it, so the next
 * get builds a new one.
 */
package koin.instance

import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.InstanceContext
import org.koin.core.instance.InstanceFactory
import org.koin.core.scope.Scope

class SingleInstanceFactory<T>(beanDefinition: BeanDefinition<T>) : InstanceFactory<T>(beanDefinition) {

    var instance: T? = null

    override fun get(context: InstanceContext): T {
        synchronized(this) {
            if (instance == null)
                instance = create(context)

            return instance ?: throw IllegalStateException("Single instance created couldn't return value")
        }
    }

    /**
     * Returns the held instance when one exists and builds a new one only otherwise.
     */
    override fun create(context: InstanceContext) =
            instance ?: super.create(context)

    override fun isCreated(context: InstanceContext?) = instance != null

    override fun drop(scope: Scope?) {
        beanDefinition.callbacks.onClose?.invoke(instance)
        instance = null
    }

    override fun dropAll() = drop()
}
