/*
 * Builds AndroidSendWebViewClientErrorDiagnostics, which reports through a sendDiagnosticEvent
 * dependency resolved by type from the current Koin scope; parameters are ignored.
 */
package app.di

import com.unity3d.ads.core.domain.AndroidSendWebViewClientErrorDiagnostics
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WebViewClientErrorDiagnosticsProvider : (Scope, ParametersHolder) -> AndroidSendWebViewClientErrorDiagnostics {
    override fun invoke(scope: Scope, params: ParametersHolder): AndroidSendWebViewClientErrorDiagnostics {
        return AndroidSendWebViewClientErrorDiagnostics(
            sendDiagnosticEvent = scope.get()
        )
    }
}
