/*
 * Builds GetOperativeEventApi from the operative event repository and the operative event request
 * builder, both resolved by type; injection parameters are ignored.
 */
package app.di

import com.unity3d.ads.core.domain.events.GetOperativeEventApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OperativeEventApiProvider : (Scope, ParametersHolder) -> GetOperativeEventApi {
    override fun invoke(scope: Scope, params: ParametersHolder): GetOperativeEventApi {
        return GetOperativeEventApi(
            operativeEventRepository = scope.get(),
            getOperativeEventRequest = scope.get()
        )
    }
}
