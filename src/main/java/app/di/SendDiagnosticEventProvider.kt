/*
 * Builds AndroidSendDiagnosticEvent from the diagnostic event repository and a
 * getDiagnosticEventRequest resolved by type, the type DiagnosticEventRequestProvider produces.
 */
package app.di

import com.unity3d.ads.core.domain.AndroidSendDiagnosticEvent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SendDiagnosticEventProvider : (Scope, ParametersHolder) -> AndroidSendDiagnosticEvent {
    override fun invoke(scope: Scope, params: ParametersHolder): AndroidSendDiagnosticEvent {
        return AndroidSendDiagnosticEvent(
            diagnosticEventRepository = scope.get(),
            getDiagnosticEventRequest = scope.get()
        )
    }
}
