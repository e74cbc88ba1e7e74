/*
 * Builds AndroidDeveloperConsentDataSource from two qualified Koin bindings: the
 * FlattenerRulesUseCase under "dev_consent_privacy_rules" and the JsonStorage under "PUBLIC".
 */
package app.di

import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import com.unity3d.ads.core.data.datasource.AndroidDeveloperConsentDataSource
import com.unity3d.ads.core.domain.privacy.FlattenerRulesUseCase
import com.unity3d.services.core.misc.JsonStorage
import org.koin.core.parameter.ParametersHolder

object AndroidDeveloperConsentDataSourceFactory : (Scope, ParametersHolder) -> AndroidDeveloperConsentDataSource {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): AndroidDeveloperConsentDataSource {
        // The qualifiers pick specific bindings. If either name changes here or where it is
        // declared, resolution throws. The arguments are positional and must follow the
        // constructor's order.
        return AndroidDeveloperConsentDataSource(
            scope.get<FlattenerRulesUseCase>(named("dev_consent_privacy_rules")),
            scope.get<JsonStorage>(named("PUBLIC")),
        )
    }
}
