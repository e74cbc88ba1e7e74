/*
 * Builds an ExposedFunction with markCampaignStateShown, binding it to the scope's
 * CampaignRepository and an AdObject.
 */
package app.di

import org.koin.core.scope.Scope
import com.unity3d.ads.adplayer.ExposedFunction
import com.unity3d.ads.core.data.model.AdObject
import com.unity3d.ads.core.data.repository.CampaignRepository
import com.unity3d.ads.core.domain.exposure.markCampaignStateShown
import org.koin.core.parameter.ParametersHolder

object MarkCampaignStateShownExposedFunctionFactory : (Scope, ParametersHolder) -> ExposedFunction {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): ExposedFunction {
        // AdObject is resolved from the scope like any other dependency, so invoking this factory
        // where no AdObject definition is reachable makes Koin throw.
        return markCampaignStateShown(
            scope.get<CampaignRepository>(),
            scope.get<AdObject>()
        )
    }
}
