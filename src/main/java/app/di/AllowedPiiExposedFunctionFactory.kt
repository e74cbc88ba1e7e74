/*
 * Supplies Koin with the ExposedFunction that setAllowedPii builds over the scope's
 * DeviceInfoRepository.
 */
package app.di

import org.koin.core.scope.Scope
import com.unity3d.ads.adplayer.ExposedFunction
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.domain.exposure.setAllowedPii
import org.koin.core.parameter.ParametersHolder

object AllowedPiiExposedFunctionFactory : (Scope, ParametersHolder) -> ExposedFunction {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): ExposedFunction {
        // The repository is resolved by type without a qualifier, and Koin throws if no matching
        // definition is reachable from this scope.
        return setAllowedPii(
            scope.get<DeviceInfoRepository>()
        )
    }
}
