/*
 * Builds the exposed function returned by getAllowedPii, handing it the device info repository
 * resolved from the scope; the call parameters go unused.
 */
package app.di

import c7.Scope
import com.unity3d.ads.adplayer.ExposedFunction
import com.unity3d.ads.core.domain.exposure.getAllowedPii
import z6.ParametersHolder

object AllowedPiiExposedFunctionDefinition : (Scope, ParametersHolder) -> ExposedFunction {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) = getAllowedPii(
            deviceInfoRepository = scope.get()
        )
}
