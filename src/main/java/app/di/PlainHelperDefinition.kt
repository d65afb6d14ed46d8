/*
 * Koin definition that constructs a PlainHelper with no lookups in the container.
 */
package app.di

import org.koin.core.definition.Definition
import plain.PlainHelper

object PlainHelperDefinition {
    val instance: Definition<PlainHelper> = {
        PlainHelper()
    }
}
