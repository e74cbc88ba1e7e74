/*
 * Wraps the scope's LegacyUserConsentDataSource in an AndroidLegacyUserConsentRepository whenever
 * Koin is asked for that repository.
 */
package app.di

import org.koin.core.scope.Scope
import com.unity3d.ads.core.data.datasource.LegacyUserConsentDataSource
import com.unity3d.ads.core.data.repository.AndroidLegacyUserConsentRepository
import org.koin.core.parameter.ParametersHolder

object AndroidLegacyUserConsentRepositoryFactory : (Scope, ParametersHolder) -> AndroidLegacyUserConsentRepository {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AndroidLegacyUserConsentRepository {
        // The data source is resolved by type alone, so an unqualified LegacyUserConsentDataSource
        // definition must be reachable from this scope.
        return AndroidLegacyUserConsentRepository(scope.get<LegacyUserConsentDataSource>())
    }
}
