/*
 * Builds InitializeStateConfig from the dispatchers and the initializeStateConfigWithLoader step,
 * both resolved by type; InitializeSdkProvider requests this type for its initializeStateConfig
 * argument.
 */
package app.di

import com.unity3d.services.core.domain.task.InitializeStateConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object InitializeStateConfigProvider : (Scope, ParametersHolder) -> InitializeStateConfig {
    override fun invoke(scope: Scope, params: ParametersHolder): InitializeStateConfig {
        return InitializeStateConfig(
            dispatchers = scope.get(),
            initializeStateConfigWithLoader = scope.get()
        )
    }
}
