// Module.saveMapping is Koin's @PublishedApi internal; the start code registers factories with it.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package koin.instance

import app.qualifier.QualifierKey
import app.qualifier.TypeQualifier
import app.registry.CoreQualifiers
import app.util.declareModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.Koin
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.indexKey
import org.koin.core.instance.InstanceContext
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import kotlin.reflect.KClass

/**
 * Builds Koin definitions by hand and registers them through the project's instance factories, all
 * on a private `Koin` object.
 */
class KoinInstanceFactoriesTest {

    /**
     * A private container, not started with `startKoin`, so these tests never touch the global
     * context.
     */
    private val koin = Koin()
    private val session = QualifierKey("session")
    /**
     * Counts every call of any definition's create lambda. JUnit builds a new instance per test,
     * so each test starts at 0.
     */
    private var made = 0

    /**
     * Every definition is given Kind.Singleton; how often `make` runs is decided by the factory
     * wrapping it, as the test counts show.
     */
    private fun <T> definition(scope: Qualifier, type: KClass<*>, qualifier: Qualifier?, make: () -> T) =
        BeanDefinition<T>(scope, type, qualifier, { made++; make() }, Kind.Singleton, emptyList())

    @Test
    fun koinResolvesThroughTheProjectFactoriesAndQualifiers() {
        val root = CoreQualifiers.ROOT_QUALIFIER
        // `made` is incremented before `make` runs, so the first creation yields "A1".
        val single = definition(root, String::class, QualifierKey("a")) { "A$made" }
        val factory = definition(root, StringBuilder::class, TypeQualifier(Int::class)) { StringBuilder() }
        val scoped = definition(session, ArrayList::class, null) { ArrayList<Int>() }
        val module = declareModule {
            // Each mapping is keyed by type, qualifier and scope qualifier, the same triple that
            // `koin.get` resolves.
            saveMapping(indexKey(String::class, QualifierKey("a"), root), SingleInstanceFactory(single))
            saveMapping(indexKey(StringBuilder::class, TypeQualifier(Int::class), root), FactoryInstance(factory))
            saveMapping(indexKey(ArrayList::class, null, session), ScopedInstanceFactory(scoped))
        }
        koin.loadModules(listOf(module))

        // Two lookups both return "A1": the single instance is created once.
        assertEquals("A1", koin.get<String>(QualifierKey("a")))
        assertEquals("A1", koin.get<String>(QualifierKey("a")))
        val sb: StringBuilder = koin.get(TypeQualifier(Int::class))
        // Every lookup through the factory builds a new StringBuilder.
        assertNotSame(sb, koin.get<StringBuilder>(TypeQualifier(Int::class)))

        val s1 = koin.createScope("s1", session)
        val s2 = koin.createScope("s2", session)
        // Scoped instances are shared within a scope but differ between the two scopes.
        assertSame(s1.get<ArrayList<Int>>(), s1.get<ArrayList<Int>>())
        assertNotSame(s1.get<ArrayList<Int>>(), s2.get<ArrayList<Int>>())
        // 1 single + 2 factory + 2 scoped (one for s1, one for s2) = 5 creations.
        assertEquals(5, made)
    }

    @Test
    fun scopedFactoryRefusesAnotherScope() {
        val factory = ScopedInstanceFactory(definition(session, ArrayList::class, null) { ArrayList<Int>() })
        // A non-root scope with qualifier "other" and id "o", which the factory's session
        // definition does not belong to.
        val other = Scope(QualifierKey("other"), "o", false, koin)
        val error = runCatching { factory.get(InstanceContext(koin, other)) }.exceptionOrNull()
        // The message names the scope id "o".
        assertTrue(error is IllegalStateException && error.message!!.startsWith("Wrong Scope: trying to open instance for o"))
    }

    @Test
    fun qualifiersAndRootScope() {
        assertEquals(QualifierKey("a"), QualifierKey("a"))
        assertEquals("a", QualifierKey("a").toString())
        // `value` is the Java class name, and `toString` wraps it as q:'…'.
        assertEquals("java.lang.String", TypeQualifier(String::class).value)
        assertEquals("q:'java.lang.String'", TypeQualifier(String::class).toString())

        val registry = CoreQualifiers(koin)
        // The root scope is registered under "_" in `scopes`, and "_" appears among `qualifiers`.
        assertSame(registry.rootScope, registry.scopes["_"])
        assertTrue(registry.rootScope.isRoot && QualifierKey("_") in registry.qualifiers)
    }
}
