package app.qualifier

import org.koin.core.qualifier.Qualifier as KoinQualifier
import org.koin.ext.getFullName
import kotlin.reflect.KClass

/**
 * Qualifier for a given Type. Two types with the same [type] will be equal
 * Internally it compares the name derived from [type]
 */
class TypeQualifier(val type: KClass<*>) : KoinQualifier {

    /**
     * Computed once at construction; equality and hashing use this name, not the KClass itself.
     */
    val typeName: String = type.getFullName()

    override val value get() = typeName

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class comparison, so a subclass instance never equals a TypeQualifier, even with
        // the same typeName.
        if (other == null || TypeQualifier::class != other::class) return false

        other as TypeQualifier

        if (typeName != other.typeName) return false

        return true
    }


    override fun hashCode(): Int {
        return typeName.hashCode()
    }

    override fun toString() = "q:'$typeName'"
}
