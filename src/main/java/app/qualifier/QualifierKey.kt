package app.qualifier

import org.koin.core.qualifier.Qualifier as KoinQualifier

/**
 * A trivial implementation of [KoinQualifier] with a fixed string bind.
 *
 * Two qualifiers with the same name will match.
 */
class QualifierKey(val _value: String) : KoinQualifier {

    override val value: String get() = _value

    /**
     * Equality and hash use only _value, so any two keys with the same name are interchangeable.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QualifierKey) return false

        if (_value != other._value) return false

        return true
    }

    override fun hashCode(): Int {
        return _value.hashCode()
    }

    override fun toString() = _value
}
