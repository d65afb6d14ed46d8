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
import t7.z_2

/**
 * Every entry here is a singleton in the root scope, created once and shared.
 */
val networkModule = d.n_2.g(false, { module: d9.a_2 ->
    val kind = z8.c_2.Singleton
    val rootScope = g9.a_2.f

    // Each block builds a definition, wraps it into a factory, then adds it to the module's list
    // only when the module flag allows.
    val gsonDefinition = z8.a_2(rootScope, Gson::class, null, GsonFactory, kind, emptyList())
    val gsonFactory = i5.a_2.a(gsonDefinition, module, d.c_2.e(gsonDefinition.b, null, rootScope), false)
    if (module.a) {
        module.b.add(gsonFactory)
    }

    // The client needs the RequestInterceptor, which is registered in the API module, so both
    // modules must be loaded together.
    val clientDefinition = z8.a_2(rootScope, z_2::class, null, OkHttpClientFactory, kind, emptyList())
    val clientFactory = i5.a_2.a(clientDefinition, module, d.c_2.e(clientDefinition.b, null, rootScope), false)
    if (module.a) {
        module.b.add(clientFactory)
    }

    // Retrofit resolves Gson and the client from this module, so all three must stay registered
    // here.
    val retrofitDefinition = z8.a_2(rootScope, j9.e0_2::class, null, RetrofitFactory, kind, emptyList())
    val retrofitFactory = i5.a_2.a(retrofitDefinition, module, d.c_2.e(retrofitDefinition.b, null, rootScope), false)
    if (module.a) {
        module.b.add(retrofitFactory)
    }

    // Logging setup reads the loaded config when first resolved, not when the module is declared.
    val loggingDefinition = z8.a_2(rootScope, s4.b_2::class, null, LoggingConfigFactory, kind, emptyList())
    val loggingFactory = i5.a_2.a(loggingDefinition, module, d.c_2.e(loggingDefinition.b, null, rootScope), false)
    if (module.a) {
        module.b.add(loggingFactory)
    }

    // The API service depends on the Retrofit singleton registered above.
    val apiServiceDefinition = z8.a_2(rootScope, ApiService::class, null, ApiServiceFactory, kind, emptyList())
    val apiServiceFactory = i5.a_2.a(apiServiceDefinition, module, d.c_2.e(apiServiceDefinition.b, null, rootScope), false)
    if (module.a) {
        module.b.add(apiServiceFactory)
    }
}, 1)

/**
 * Each definition passes an empty list of extra types, so every binding is looked up only by its
 * own class.
 */
val apiModule = d.n_2.g(false, { module: d9.a_2 ->
    val kind = z8.c_2.Singleton
    val rootScope = g9.a_2.f

    // The flag checked after each definition decides whether the factory is added to the module's
    // list; skipping that step leaves it out of the list.
    val basicSourceDefinition = z8.a_2(rootScope, BasicSource::class, null, EmptyDependencyDefinition, kind, emptyList())
    val basicSourceFactory = i5.a_2.a(basicSourceDefinition, module, d.c_2.e(basicSourceDefinition.b, null, rootScope), false)
    if (module.a) {
        module.b.add(basicSourceFactory)
    }

    val wrappedSourceDefinition = z8.a_2(rootScope, WrappedSource::class, null, WrappedBDefinition, kind, emptyList())
    val wrappedSourceFactory = i5.a_2.a(wrappedSourceDefinition, module, d.c_2.e(wrappedSourceDefinition.b, null, rootScope), false)
    if (module.a) {
        module.b.add(wrappedSourceFactory)
    }

    val baseFactoryDefinition = z8.a_2(rootScope, BaseFactory::class, null, BaseFactoryDefinition, kind, emptyList())
    val baseFactoryFactory = i5.a_2.a(baseFactoryDefinition, module, d.c_2.e(baseFactoryDefinition.b, null, rootScope), false)
    if (module.a) {
        module.b.add(baseFactoryFactory)
    }

    val wrappedFactoryDefinition = z8.a_2(rootScope, WrappedFactory::class, null, WrappedFactoryDefinition, kind, emptyList())
    val wrappedFactoryFactory = i5.a_2.a(wrappedFactoryDefinition, module, d.c_2.e(wrappedFactoryDefinition.b, null, rootScope), false)
    if (module.a) {
        module.b.add(wrappedFactoryFactory)
    }

    val plainAdapterDefinition = z8.a_2(rootScope, PlainAdapter::class, null, PlainAdapterDefinition, kind, emptyList())
    val plainAdapterFactory = i5.a_2.a(plainAdapterDefinition, module, d.c_2.e(plainAdapterDefinition.b, null, rootScope), false)
    if (module.a) {
        module.b.add(plainAdapterFactory)
    }

    val plainHelperDefinition = z8.a_2(rootScope, PlainHelper::class, null, PlainHelperDefinition, kind, emptyList())
    val plainHelperFactory = i5.a_2.a(plainHelperDefinition, module, d.c_2.e(plainHelperDefinition.b, null, rootScope), false)
    if (module.a) {
        module.b.add(plainHelperFactory)
    }

    val plainProviderDefinition = z8.a_2(rootScope, PlainProvider::class, null, PlainProviderDefinition, kind, emptyList())
    val plainProviderFactory = i5.a_2.a(plainProviderDefinition, module, d.c_2.e(plainProviderDefinition.b, null, rootScope), false)
    if (module.a) {
        module.b.add(plainProviderFactory)
    }

    val defaultProviderDefinition = z8.a_2(rootScope, DefaultProvider::class, null, DefaultDefinitionProvider, kind, emptyList())
    val defaultProviderFactory = i5.a_2.a(defaultProviderDefinition, module, d.c_2.e(defaultProviderDefinition.b, null, rootScope), false)
    if (module.a) {
        module.b.add(defaultProviderFactory)
    }

    // RequestInterceptor is declared here but used by the HTTP client in the network module.
    val interceptorDefinition = z8.a_2(rootScope, RequestInterceptor::class, null, UnitDefinition, kind, emptyList())
    val interceptorFactory = i5.a_2.a(interceptorDefinition, module, d.c_2.e(interceptorDefinition.b, null, rootScope), false)
    if (module.a) {
        module.b.add(interceptorFactory)
    }

    val combinedSourceDefinition = z8.a_2(rootScope, CombinedSource::class, null, CombinedSourceDefinition, kind, emptyList())
    val combinedSourceFactory = i5.a_2.a(combinedSourceDefinition, module, d.c_2.e(combinedSourceDefinition.b, null, rootScope), false)
    if (module.a) {
        module.b.add(combinedSourceFactory)
    }

    val apiProxyDefinition = z8.a_2(rootScope, ApiProxy::class, null, ApiProxyDefinition, kind, emptyList())
    val apiProxyFactory = i5.a_2.a(apiProxyDefinition, module, d.c_2.e(apiProxyDefinition.b, null, rootScope), false)
    if (module.a) {
        module.b.add(apiProxyFactory)
    }

    val contextStoreDefinition = z8.a_2(rootScope, ContextStore::class, null, ContextStoreDefinition, kind, emptyList())
    val contextStoreFactory = i5.a_2.a(contextStoreDefinition, module, d.c_2.e(contextStoreDefinition.b, null, rootScope), false)
    if (module.a) {
        module.b.add(contextStoreFactory)
    }

    val contextPrefsDefinition = z8.a_2(rootScope, ContextPrefs::class, null, ContextPrefsDefinition, kind, emptyList())
    val contextPrefsFactory = i5.a_2.a(contextPrefsDefinition, module, d.c_2.e(contextPrefsDefinition.b, null, rootScope), false)
    if (module.a) {
        module.b.add(contextPrefsFactory)
    }

    val tripleSourceDefinition = z8.a_2(rootScope, TripleSource::class, null, TripleSourceDefinition, kind, emptyList())
    val tripleSourceFactory = i5.a_2.a(tripleSourceDefinition, module, d.c_2.e(tripleSourceDefinition.b, null, rootScope), false)
    if (module.a) {
        module.b.add(tripleSourceFactory)
    }

    val quadSourceDefinition = z8.a_2(rootScope, QuadSource::class, null, QuadSourceDefinition, kind, emptyList())
    val quadSourceFactory = i5.a_2.a(quadSourceDefinition, module, d.c_2.e(quadSourceDefinition.b, null, rootScope), false)
    if (module.a) {
        module.b.add(quadSourceFactory)
    }

    // Each class may be bound once per scope; adding a second definition for the same class would
    // clash with the existing key.
    val tripleDependencyDefinition = z8.a_2(rootScope, TripleDependency::class, null, TripleDependencyDefinition, kind, emptyList())
    val tripleDependencyFactory = i5.a_2.a(tripleDependencyDefinition, module, d.c_2.e(tripleDependencyDefinition.b, null, rootScope), false)
    if (module.a) {
        module.b.add(tripleDependencyFactory)
    }
}, 1)
