/*
 * Wraps the omImpressionOccurred use case and the ad object into an ExposedFunction; both come
 * from the scope, so an ad object must be resolvable where this runs.
 */
package app.di

import com.unity3d.ads.adplayer.ExposedFunction
import com.unity3d.ads.core.domain.exposure.omImpression
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OmImpressionExposedFunctionProvider : (Scope, ParametersHolder) -> ExposedFunction {
    override fun invoke(scope: Scope, params: ParametersHolder): ExposedFunction {
        return omImpression(
            omImpressionOccurred = scope.get(),
            adObject = scope.get()
        )
    }
}
