/*
 * Creates AndroidMediationRepository around the MediationDataSource that Koin resolves from the
 * current scope.
 */
package app.di

import org.koin.core.scope.Scope
import com.unity3d.ads.core.data.datasource.MediationDataSource
import com.unity3d.ads.core.data.repository.AndroidMediationRepository
import org.koin.core.parameter.ParametersHolder

object AndroidMediationRepositoryFactory : (Scope, ParametersHolder) -> AndroidMediationRepository {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): AndroidMediationRepository {
        // No qualifier is given, so the lookup uses the MediationDataSource type alone. It throws
        // if no such definition is reachable.
        return AndroidMediationRepository(
            scope.get<MediationDataSource>()
        )
    }
}
