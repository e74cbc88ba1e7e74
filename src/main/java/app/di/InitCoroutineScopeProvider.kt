/*
 * Produces the CoroutineScope used during initialization by passing the dispatchers, the scope
 * named "sdk" and the job named "public_job" to module.initCoroutineScope.
 */
package app.di

import com.unity3d.services.core.di.KoinModule
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal class InitCoroutineScopeProvider(
    private val module: KoinModule,
) : (Scope, ParametersHolder) -> CoroutineScope {
    override fun invoke(scope: Scope, params: ParametersHolder): CoroutineScope {
        return module.initCoroutineScope(
            dispatchers = scope.get(),
            sdkScope = scope.get(named("sdk")),
            publicJob = scope.get(named("public_job"))
        )
    }
}
