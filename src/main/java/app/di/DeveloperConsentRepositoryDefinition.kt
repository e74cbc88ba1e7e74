/*
 * Creates AndroidDeveloperConsentRepository backed by the developer consent data source resolved
 * from the scope; the parameters holder is unused.
 */
package app.di

import c7.Scope
import com.unity3d.ads.core.data.repository.AndroidDeveloperConsentRepository
import z6.ParametersHolder

object DeveloperConsentRepositoryDefinition : (Scope, ParametersHolder) -> AndroidDeveloperConsentRepository {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) = AndroidDeveloperConsentRepository(
            developerConsentDataSource = scope.get()
        )
}
