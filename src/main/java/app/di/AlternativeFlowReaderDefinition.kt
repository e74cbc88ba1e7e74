/*
 * Creates an AlternativeFlowReader from a configuration reader and a session repository resolved
 * from the scope, each get() typed by the argument it fills.
 */
package app.di

import c7.Scope
import com.unity3d.ads.core.configuration.AlternativeFlowReader
import z6.ParametersHolder

object AlternativeFlowReaderDefinition : (Scope, ParametersHolder) -> AlternativeFlowReader {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = AlternativeFlowReader(
            configurationReader = scope.get(),
            sessionRepository = scope.get()
        )
}
