/*
 * Obtains the coroutine scope from the KoinModule factory, passing it the dispatchers plus the
 * scope and job resolved under the "sdk" and "public_job" qualifiers.
 */
package app.di

import a7.StringQualifier
import c7.Scope
import com.unity3d.services.core.di.KoinModule
import h5.CoroutineScope
import z6.ParametersHolder

class CoroutineScopeDefinition(private val koinModule: KoinModule) : (Scope, ParametersHolder) -> CoroutineScope {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) = koinModule.loadCoroutineScope(
            dispatchers = scope.get(),
            scope = scope.get(StringQualifier("sdk")),
            publicJob = scope.get(StringQualifier("public_job"))
    )
}
