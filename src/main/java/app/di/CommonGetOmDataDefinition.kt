/*
 * Builds CommonGetOmData around the open measurement repository taken from the scope; the
 * resolution parameters are ignored.
 */
package app.di

import c7.Scope
import com.unity3d.ads.core.domain.om.CommonGetOmData
import z6.ParametersHolder

object CommonGetOmDataDefinition : (Scope, ParametersHolder) -> CommonGetOmData {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) = CommonGetOmData(
            openMeasurementRepository = scope.get()
        )
}
