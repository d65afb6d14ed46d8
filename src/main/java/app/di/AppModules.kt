/*
 * Declares two Koin modules, building each singleton definition by hand instead of through the
 * single DSL call. Every entry follows the same three steps: a BeanDefinition in the root scope
 * with a null qualifier, a factory built from it under the key made by indexKey, and an eager
 * registration guarded by createdAtStart. The modules depend on each other when instances are
 * resolved: networkModule's OkHttpClient factory asks for RequestInterceptor, which is defined in
 * apiModule, so both must be loaded before anything from networkModule is resolved. Resolution is
 * lazy, so the order of entries within a module does not matter.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // Koin keeps these for its inline DSL

package app.di

import adapter.PlainAdapter
import adapter.PlainHelper
import api.ApiService
import combined.CombinedSource
import com.google.gson.Gson
import app.user.mapper.BaseFactory
import factory.WrappedFactory
import network.RequestInterceptor
import provider.DefaultProvider
import proxy.ApiProxy
import source.BasicSource
import source.PlainProvider
import source.WrappedSource
import store.ContextPrefs
import store.ContextStore
import store.QuadSource
import store.TripleDependency
import store.TripleSource
import di.InstanceFactoryBuilder
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.indexKey
import org.koin.core.registry.ScopeRegistry
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Passing false makes createdAtStart false, so none of the eager branches below run and each
 * singleton here is created on its first get.
 */
val networkModule = module(false) {
    val module = this
    // Singleton kind means one instance is created once and reused by every later get of the same
    // type.
    val kind = Kind.Singleton
    // Every definition is bound to the root scope qualifier, which is also the third part of each
    // index key below.
    val rootScope = ScopeRegistry.rootScopeQualifier

    // Gson takes nothing from the scope here; RetrofitFactory pulls it from the scope when it
    // builds the Gson converter.
    val gsonDefinition = BeanDefinition(rootScope, Gson::class, null, GsonFactory, kind, emptyList())
    // The key combines the primary type, a null qualifier and the root scope, so a second
    // definition for the same type in the same scope would produce the same key.
    val gsonFactory = InstanceFactoryBuilder.build(gsonDefinition, module, indexKey(gsonDefinition.primaryType, null, rootScope), false)
    // Only taken for a module created at start; the added factory would then be instantiated when
    // the Koin application starts rather than on first use.
    if (module.createdAtStart) {
        module.eagerInstances.add(gsonFactory)
    }

    // OkHttpClientFactory resolves RequestInterceptor and HttpLoggingInterceptor from the scope,
    // so both definitions must be loaded when the client is first requested.
    val clientDefinition = BeanDefinition(rootScope, OkHttpClient::class, null, OkHttpClientFactory, kind, emptyList())
    val clientFactory = InstanceFactoryBuilder.build(clientDefinition, module, indexKey(clientDefinition.primaryType, null, rootScope), false)
    if (module.createdAtStart) {
        module.eagerInstances.add(clientFactory)
    }

    // RetrofitFactory needs the Gson and OkHttpClient singletons above, plus Initializer.config
    // for the base URL.
    val retrofitDefinition = BeanDefinition(rootScope, Retrofit::class, null, RetrofitFactory, kind, emptyList())
    val retrofitFactory = InstanceFactoryBuilder.build(retrofitDefinition, module, indexKey(retrofitDefinition.primaryType, null, rootScope), false)
    if (module.createdAtStart) {
        module.eagerInstances.add(retrofitFactory)
    }

    // The logging level is read from Initializer.config once, when this singleton is first
    // created; later config changes do not affect it.
    val loggingDefinition = BeanDefinition(rootScope, HttpLoggingInterceptor::class, null, LoggingConfigFactory, kind, emptyList())
    val loggingFactory = InstanceFactoryBuilder.build(loggingDefinition, module, indexKey(loggingDefinition.primaryType, null, rootScope), false)
    if (module.createdAtStart) {
        module.eagerInstances.add(loggingFactory)
    }

    // ApiService sits at the end of the chain ApiService, Retrofit, OkHttpClient and Gson, so the
    // first get of ApiService builds each of those it does not yet find.
    val apiServiceDefinition = BeanDefinition(rootScope, ApiService::class, null, ApiServiceFactory, kind, emptyList())
    val apiServiceFactory = InstanceFactoryBuilder.build(apiServiceDefinition, module, indexKey(apiServiceDefinition.primaryType, null, rootScope), false)
    if (module.createdAtStart) {
        module.eagerInstances.add(apiServiceFactory)
    }
}

/**
 * Same construction as networkModule, with createdAtStart also false; each definition object's
 * instance value is passed as the factory function BeanDefinition calls.
 */
val apiModule = module(false) {
    val module = this
    val kind = Kind.Singleton
    val rootScope = ScopeRegistry.rootScopeQualifier

    // Every definition in this module has a null qualifier, so each type is looked up by its class
    // alone.
    val basicSourceDefinition = BeanDefinition(rootScope, BasicSource::class, null, EmptyDependencyDefinition.instance, kind, emptyList())
    val basicSourceFactory = InstanceFactoryBuilder.build(basicSourceDefinition, module, indexKey(basicSourceDefinition.primaryType, null, rootScope), false)
    if (module.createdAtStart) {
        module.eagerInstances.add(basicSourceFactory)
    }

    val wrappedSourceDefinition = BeanDefinition(rootScope, WrappedSource::class, null, WrappedBDefinition.instance, kind, emptyList())
    val wrappedSourceFactory = InstanceFactoryBuilder.build(wrappedSourceDefinition, module, indexKey(wrappedSourceDefinition.primaryType, null, rootScope), false)
    if (module.createdAtStart) {
        module.eagerInstances.add(wrappedSourceFactory)
    }

    val baseFactoryDefinition = BeanDefinition(rootScope, BaseFactory::class, null, BaseFactoryDefinition.instance, kind, emptyList())
    val baseFactoryFactory = InstanceFactoryBuilder.build(baseFactoryDefinition, module, indexKey(baseFactoryDefinition.primaryType, null, rootScope), false)
    if (module.createdAtStart) {
        module.eagerInstances.add(baseFactoryFactory)
    }

    val wrappedFactoryDefinition = BeanDefinition(rootScope, WrappedFactory::class, null, WrappedFactoryDefinition.instance, kind, emptyList())
    val wrappedFactoryFactory = InstanceFactoryBuilder.build(wrappedFactoryDefinition, module, indexKey(wrappedFactoryDefinition.primaryType, null, rootScope), false)
    if (module.createdAtStart) {
        module.eagerInstances.add(wrappedFactoryFactory)
    }

    val plainAdapterDefinition = BeanDefinition(rootScope, PlainAdapter::class, null, PlainAdapterDefinition.instance, kind, emptyList())
    val plainAdapterFactory = InstanceFactoryBuilder.build(plainAdapterDefinition, module, indexKey(plainAdapterDefinition.primaryType, null, rootScope), false)
    if (module.createdAtStart) {
        module.eagerInstances.add(plainAdapterFactory)
    }

    val plainHelperDefinition = BeanDefinition(rootScope, PlainHelper::class, null, PlainHelperDefinition.instance, kind, emptyList())
    val plainHelperFactory = InstanceFactoryBuilder.build(plainHelperDefinition, module, indexKey(plainHelperDefinition.primaryType, null, rootScope), false)
    if (module.createdAtStart) {
        module.eagerInstances.add(plainHelperFactory)
    }

    val plainProviderDefinition = BeanDefinition(rootScope, PlainProvider::class, null, PlainProviderDefinition.instance, kind, emptyList())
    val plainProviderFactory = InstanceFactoryBuilder.build(plainProviderDefinition, module, indexKey(plainProviderDefinition.primaryType, null, rootScope), false)
    if (module.createdAtStart) {
        module.eagerInstances.add(plainProviderFactory)
    }

    val defaultProviderDefinition = BeanDefinition(rootScope, DefaultProvider::class, null, DefaultDefinitionProviderDefinition.instance, kind, emptyList())
    val defaultProviderFactory = InstanceFactoryBuilder.build(defaultProviderDefinition, module, indexKey(defaultProviderDefinition.primaryType, null, rootScope), false)
    if (module.createdAtStart) {
        module.eagerInstances.add(defaultProviderFactory)
    }

    // RequestInterceptor is registered here rather than in networkModule, yet OkHttpClientFactory
    // in networkModule resolves it, which ties the two modules together.
    val interceptorDefinition = BeanDefinition(rootScope, RequestInterceptor::class, null, UnitDefinition.instance, kind, emptyList())
    val interceptorFactory = InstanceFactoryBuilder.build(interceptorDefinition, module, indexKey(interceptorDefinition.primaryType, null, rootScope), false)
    if (module.createdAtStart) {
        module.eagerInstances.add(interceptorFactory)
    }

    // As for the rest of apiModule, this singleton's dependencies are resolved inside its
    // definition object; the BeanDefinition here only fixes type, scope and kind.
    val combinedSourceDefinition = BeanDefinition(rootScope, CombinedSource::class, null, CombinedSourceDefinition.instance, kind, emptyList())
    val combinedSourceFactory = InstanceFactoryBuilder.build(combinedSourceDefinition, module, indexKey(combinedSourceDefinition.primaryType, null, rootScope), false)
    if (module.createdAtStart) {
        module.eagerInstances.add(combinedSourceFactory)
    }

    val apiProxyDefinition = BeanDefinition(rootScope, ApiProxy::class, null, ApiProxyDefinition.instance, kind, emptyList())
    val apiProxyFactory = InstanceFactoryBuilder.build(apiProxyDefinition, module, indexKey(apiProxyDefinition.primaryType, null, rootScope), false)
    if (module.createdAtStart) {
        module.eagerInstances.add(apiProxyFactory)
    }

    val contextStoreDefinition = BeanDefinition(rootScope, ContextStore::class, null, ContextStoreDefinition.instance, kind, emptyList())
    val contextStoreFactory = InstanceFactoryBuilder.build(contextStoreDefinition, module, indexKey(contextStoreDefinition.primaryType, null, rootScope), false)
    if (module.createdAtStart) {
        module.eagerInstances.add(contextStoreFactory)
    }

    val contextPrefsDefinition = BeanDefinition(rootScope, ContextPrefs::class, null, ContextPrefsDefinition.instance, kind, emptyList())
    val contextPrefsFactory = InstanceFactoryBuilder.build(contextPrefsDefinition, module, indexKey(contextPrefsDefinition.primaryType, null, rootScope), false)
    if (module.createdAtStart) {
        module.eagerInstances.add(contextPrefsFactory)
    }

    val tripleSourceDefinition = BeanDefinition(rootScope, TripleSource::class, null, TripleSourceDefinition.instance, kind, emptyList())
    val tripleSourceFactory = InstanceFactoryBuilder.build(tripleSourceDefinition, module, indexKey(tripleSourceDefinition.primaryType, null, rootScope), false)
    if (module.createdAtStart) {
        module.eagerInstances.add(tripleSourceFactory)
    }

    val quadSourceDefinition = BeanDefinition(rootScope, QuadSource::class, null, QuadSourceDefinition.instance, kind, emptyList())
    val quadSourceFactory = InstanceFactoryBuilder.build(quadSourceDefinition, module, indexKey(quadSourceDefinition.primaryType, null, rootScope), false)
    if (module.createdAtStart) {
        module.eagerInstances.add(quadSourceFactory)
    }

    // The last entry follows the same pattern; adding a definition means repeating all three steps
    // with its own type and definition object.
    val tripleDependencyDefinition = BeanDefinition(rootScope, TripleDependency::class, null, TripleDependencyDefinition.instance, kind, emptyList())
    val tripleDependencyFactory = InstanceFactoryBuilder.build(tripleDependencyDefinition, module, indexKey(tripleDependencyDefinition.primaryType, null, rootScope), false)
    if (module.createdAtStart) {
        module.eagerInstances.add(tripleDependencyFactory)
    }
}
