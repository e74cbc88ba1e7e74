/*
 * Asks the KoinModule for a TopicsService built from the scope's context and dispatchers; the
 * declared result is nullable, so callers must handle a missing service.
 */
package app.di

import c7.Scope
import com.unity3d.services.ads.topics.TopicsService
import com.unity3d.services.core.di.KoinModule
import z6.ParametersHolder

class TopicsServiceDefinition(private val koinModule: KoinModule) : (Scope, ParametersHolder) -> TopicsService? {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): TopicsService? {
        return koinModule.topicsService(
            context = scope.get(),
            sdkDispatchers = scope.get()
        )
    }
}
