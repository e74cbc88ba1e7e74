/*
 * Assembles InitializeSDK from nine dependencies: the dispatchers, the local config file source
 * and seven initialize-state steps (reset, error, config, create, load cache, load web, complete).
 * Each is resolved by type when the provider runs, so every one needs a binding in the scope; Koin
 * throws if any lookup finds none.
 */
package app.di

import com.unity3d.services.core.domain.task.InitializeSDK
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object InitializeSdkProvider : (Scope, ParametersHolder) -> InitializeSDK {
    override fun invoke(scope: Scope, params: ParametersHolder): InitializeSDK {
        return InitializeSDK(
            dispatchers = scope.get(),
            configFileFromLocalStorage = scope.get(),
            initializeStateReset = scope.get(),
            initializeStateError = scope.get(),
            initializeStateConfig = scope.get(),
            initializeStateCreate = scope.get(),
            initializeStateLoadCache = scope.get(),
            initializeStateLoadWeb = scope.get(),
            initializeStateComplete = scope.get(),
        )
    }
}
