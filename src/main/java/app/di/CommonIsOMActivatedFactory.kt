/*
 * Builds CommonIsOMActivated around the scope's OpenMeasurementRepository.
 * InitializeOMAndroidSDKFactory also injects this repository type, resolved by type without a
 * qualifier.
 */
package app.di

import org.koin.core.scope.Scope
import com.unity3d.ads.core.data.repository.OpenMeasurementRepository
import com.unity3d.ads.core.domain.om.CommonIsOMActivated
import org.koin.core.parameter.ParametersHolder

object CommonIsOMActivatedFactory : (Scope, ParametersHolder) -> CommonIsOMActivated {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): CommonIsOMActivated {
        return CommonIsOMActivated(
            scope.get<OpenMeasurementRepository>()
        )
    }
}
