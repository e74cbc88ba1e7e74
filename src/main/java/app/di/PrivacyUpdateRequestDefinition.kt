/*
 * Builds GetPrivacyUpdateRequest with the universal request builder for payloads resolved from the
 * scope, ignoring the parameters holder.
 */
package app.di

import c7.Scope
import com.unity3d.ads.core.domain.GetPrivacyUpdateRequest
import z6.ParametersHolder

object PrivacyUpdateRequestDefinition : (Scope, ParametersHolder) -> GetPrivacyUpdateRequest {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) = GetPrivacyUpdateRequest(
        getUniversalRequestForPayLoad = scope.get()
    )
}
