/*
 * Supplies GetAndroidAdPlayerConfigRequest with the scope's GetUniversalRequestForPayLoad, its
 * only constructor argument. The dependency is resolved by type without a qualifier, and
 * resolution throws if none is reachable.
 */
package app.di

import org.koin.core.scope.Scope
import com.unity3d.ads.core.domain.GetAndroidAdPlayerConfigRequest
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad
import org.koin.core.parameter.ParametersHolder

object GetAndroidAdPlayerConfigRequestFactory : (Scope, ParametersHolder) -> GetAndroidAdPlayerConfigRequest {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): GetAndroidAdPlayerConfigRequest {
        return GetAndroidAdPlayerConfigRequest(
            scope.get<GetUniversalRequestForPayLoad>()
        )
    }
}
