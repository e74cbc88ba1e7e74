/*
 * Wires HandleAndroidGatewayInitializationResponse to four dependencies: the transaction event
 * manager, the initialization-completed request trigger, the session repository and a coroutine
 * scope.
 */
package app.di

import org.koin.core.scope.Scope
import com.unity3d.ads.core.data.manager.TransactionEventManager
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.HandleAndroidGatewayInitializationResponse
import com.unity3d.ads.core.domain.TriggerInitializationCompletedRequest
import org.koin.core.qualifier.named
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.ParametersHolder

object InitializationResponseFactory : (Scope, ParametersHolder) -> HandleAndroidGatewayInitializationResponse {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): HandleAndroidGatewayInitializationResponse {
        // The four arguments are positional and must stay in constructor order. Only the
        // CoroutineScope carries a qualifier, "init_scope", because Koin keys bindings by class
        // and other CoroutineScope bindings exist, such as the one
        // TransactionCoroutineScopeFactory builds.
        return HandleAndroidGatewayInitializationResponse(
            scope.get<TransactionEventManager>(),
            scope.get<TriggerInitializationCompletedRequest>(),
            scope.get<SessionRepository>(),
            scope.get<CoroutineScope>(named("init_scope"))
        )
    }
}
