/*
 * Gets the public API Job from the KoinModule factory, which is handed the diagnostic event
 * repository resolved from the scope.
 */
package app.di

import c7.Scope
import com.unity3d.services.core.di.KoinModule
import h5.Job
import z6.ParametersHolder

class PublicApiJobDefinition(private val koinModule: KoinModule) : (Scope, ParametersHolder) -> Job {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) = koinModule.publicApiJob(
            diagnosticEventRepository = scope.get()
    )
}
