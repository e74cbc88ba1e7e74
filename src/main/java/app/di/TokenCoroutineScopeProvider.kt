/*
 * Produces the token CoroutineScope through module.getTokenCoroutineScope from the dispatchers,
 * the scope named "sdk" and the job named "public_job".
 */
package app.di

import com.unity3d.services.core.di.KoinModule
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal class TokenCoroutineScopeProvider(
    private val module: KoinModule,
) : (Scope, ParametersHolder) -> CoroutineScope {
    override fun invoke(scope: Scope, params: ParametersHolder): CoroutineScope {
        return module.getTokenCoroutineScope(
            dispatchers = scope.get(),
            sdkScope = scope.get(named("sdk")),
            publicJob = scope.get(named("public_job"))
        )
    }
}
