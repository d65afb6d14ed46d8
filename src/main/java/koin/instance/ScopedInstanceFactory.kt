package koin.instance

import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.InstanceContext
import org.koin.core.instance.InstanceFactory
import org.koin.core.scope.Scope as KoinScope

/**
 * Keeps one instance per scope id, created on the first get in that scope.
 */
class ScopedInstanceFactory<T>(beanDefinition: BeanDefinition<T>) : InstanceFactory<T>(beanDefinition) {

    private val values = HashMap<String, T>()

    override fun create(context: InstanceContext): T {
        val id = (context.scope as KoinScope).id
        // An instance already made for this scope is returned instead of a new one.
        return values[id] ?: super.create(context)
    }

    override fun get(context: InstanceContext): T {
        val scope = context.scope as KoinScope
        // The scope's qualifier must match the definition's. A mismatch throws before the lock is
        // taken.
        if (scope.scopeQualifier != beanDefinition!!.scopeQualifier)
            throw IllegalStateException("Wrong Scope: trying to open instance for ${scope.id} in $beanDefinition")

        synchronized(this) {
            return values.getOrPut(scope.id) { create(context) }
        }
    }

    override fun isCreated(context: InstanceContext?) = values[context?.scope?.id] != null

    override fun drop(scope: KoinScope?) {
        scope?.let { beanDefinition.callbacks.onClose?.invoke(values.remove(it.id)) }
    }

    override fun dropAll() = values.clear()
}
