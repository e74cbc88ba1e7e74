/*
 * Constructs a new GatewayStoreExceptionHandler on each invocation, using neither the scope nor
 * the resolution parameters.
 */
package app.di

import c7.Scope
import com.unity3d.services.store.core.GatewayStoreExceptionHandler
import z6.ParametersHolder

object GatewayStoreExceptionHandlerDefinition: (Scope, ParametersHolder) -> GatewayStoreExceptionHandler {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = GatewayStoreExceptionHandler()
}
