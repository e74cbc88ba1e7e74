/*
 * Builds InitializeStateComplete from the dispatchers resolved by type; this is the type
 * InitializeSdkProvider requests for its initializeStateComplete argument.
 */
package app.di

import com.unity3d.services.core.domain.task.InitializeStateComplete
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object InitializeStateCompleteProvider : (Scope, ParametersHolder) -> InitializeStateComplete {
    override fun invoke(scope: Scope, params: ParametersHolder): InitializeStateComplete {
        return InitializeStateComplete(dispatchers = scope.get())
    }
}
