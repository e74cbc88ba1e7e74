/*
 * Supplies a new DeveloperConsentFlattenerRulesUseCase each time Koin calls it. The constructor
 * takes no arguments, so nothing is resolved from the scope.
 */
package app.di

import org.koin.core.scope.Scope
import com.unity3d.ads.core.domain.privacy.DeveloperConsentFlattenerRulesUseCase
import org.koin.core.parameter.ParametersHolder

object DeveloperConsentFlattenerRulesUseCaseFactory : (Scope, ParametersHolder) -> DeveloperConsentFlattenerRulesUseCase {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): DeveloperConsentFlattenerRulesUseCase {
        return DeveloperConsentFlattenerRulesUseCase()
    }
}
