/*
 * Delegates HttpClient creation to the KoinModule, supplying the local configuration file,
 * alternative flow reader, dispatchers, diagnostic event dependency and context, all resolved from
 * the scope.
 */
package app.di

import c7.Scope
import com.unity3d.services.core.di.KoinModule
import com.unity3d.services.core.network.core.HttpClient
import z6.ParametersHolder

class HttpClientDefinition(
    private val koinModule: KoinModule
) : (Scope, ParametersHolder) -> HttpClient {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = koinModule.provideHttpClient(
            configFileFromLocalStorage = scope.get(),
            alternativeFlowReader = scope.get(),
            sdkDispatchers = scope.get(),
            diagnosticEvent = scope.get(),
            context = scope.get()
        )

}
