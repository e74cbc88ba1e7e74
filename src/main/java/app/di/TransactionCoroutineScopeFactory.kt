/*
 * Builds a CoroutineScope through the KoinModule's transactionCoroutineScope. Its inputs are the
 * SDK dispatchers plus two qualified bindings, "sdk" and "public_job".
 */
package app.di

import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import com.unity3d.services.core.di.KoinModule
import com.unity3d.services.core.domain.ISDKDispatchers
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.ParametersHolder

class TransactionCoroutineScopeFactory(private val module: KoinModule) : (Scope, ParametersHolder) -> CoroutineScope {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): CoroutineScope {

        // The qualified arguments take their types from transactionCoroutineScope's parameters.
        // Changing those parameter types changes which definitions Koin looks up.
        return module.transactionCoroutineScope(
            scope.get<ISDKDispatchers>(),
            scope.get(named("sdk")),
            scope.get(named("public_job")),
        )
    }

}
