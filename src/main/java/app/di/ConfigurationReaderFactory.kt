/*
 * Creates a new ConfigurationReader on each invocation. Its constructor takes no arguments, so the
 * Koin scope is not consulted.
 */
package app.di

import org.koin.core.scope.Scope
import com.unity3d.services.core.configuration.ConfigurationReader
import org.koin.core.parameter.ParametersHolder

object ConfigurationReaderFactory : (Scope, ParametersHolder) -> ConfigurationReader {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): ConfigurationReader {
        return ConfigurationReader()
    }
}
