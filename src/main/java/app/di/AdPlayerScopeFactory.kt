/*
 * Builds an AdPlayerScope for Koin from the dispatcher bound under the "default_dispatcher"
 * qualifier. The dispatcher's type is inferred from the AdPlayerScope constructor parameter.
 */
package app.di

import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import com.unity3d.ads.adplayer.AdPlayerScope
import org.koin.core.parameter.ParametersHolder

object AdPlayerScopeFactory : (Scope, ParametersHolder) -> AdPlayerScope {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AdPlayerScope {
        return AdPlayerScope(
            scope.get(named("default_dispatcher"))
        )
    }
}
