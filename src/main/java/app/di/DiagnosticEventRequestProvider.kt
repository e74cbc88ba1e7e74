/*
 * Builds a GetDiagnosticEventRequest whose getSharedDataTimestamps dependency is resolved by type
 * from the current Koin scope; parameters are ignored.
 */
package app.di

import com.unity3d.ads.core.domain.events.GetDiagnosticEventRequest
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DiagnosticEventRequestProvider : (Scope, ParametersHolder) -> GetDiagnosticEventRequest {
    override fun invoke(scope: Scope, params: ParametersHolder): GetDiagnosticEventRequest {
        return GetDiagnosticEventRequest(getSharedDataTimestamps = scope.get())
    }
}
