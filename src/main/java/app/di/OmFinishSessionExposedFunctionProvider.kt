/*
 * Wraps the omFinishSession use case and the ad object, both resolved by type, into an
 * ExposedFunction through the omFinishSession factory.
 */
package app.di

import com.unity3d.ads.adplayer.ExposedFunction
import com.unity3d.ads.core.domain.exposure.omFinishSession
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OmFinishSessionExposedFunctionProvider : (Scope, ParametersHolder) -> ExposedFunction {
    /**
     * Four providers in this package return plain ExposedFunction, so a lookup by type alone
     * cannot tell them apart.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ExposedFunction {
        return omFinishSession(
            omFinishSession = scope.get(),
            adObject = scope.get()
        )
    }
}
