package koin.instance

import koincontext.InstanceContext
import koinscope.KoinScope

class ScopedInstanceFactory<T> protected constructor() : InstanceFactoryHolder<T>(null) {

    override fun resolve(context: InstanceContext): T {
        val id = (context.scope as KoinScope).id
        // this factory keeps no instances
        throw NullPointerException()
    }

    override fun create(context: InstanceContext): T {
        val scope = context.scope as KoinScope
        // The scope's qualifier must match the definition's. A mismatch throws before the lock is
        // taken.
        if (scope.scopeQualifier != beanDefinition!!.scopeQualifier)
            throw IllegalStateException("Wrong Scope: trying to open instance for ${scope.id} in $beanDefinition")

        synchronized(this) {
            throw NullPointerException()
        }
    }

}
