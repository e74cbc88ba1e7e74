/*
 * Builds the ad context exposed function via getAdContext, resolving all six inputs from the
 * scope: player context, ad data, impression config, refresh token, OM activity flag and OM data.
 */
package app.di

import c7.Scope
import com.unity3d.ads.adplayer.ExposedFunction
import com.unity3d.ads.core.domain.exposure.getAdContext
import z6.ParametersHolder

object ExposedFunctionDefinition : (Scope, ParametersHolder) -> ExposedFunction {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) = getAdContext(
            getAndroidAdPlayerContext = scope.get(),
            adData = scope.get(),
            impressionConfig = scope.get(),
            adDataRefreshToken = scope.get(),
            isOMActive = scope.get(),
            omData = scope.get()
        )
}
