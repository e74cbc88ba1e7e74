/*
 * Builds GetOtherRequestPolicy from the scope's session repository, the same single dependency the
 * ad request policy receives.
 */
package app.di

import c7.Scope
import com.unity3d.ads.core.domain.GetOtherRequestPolicy
import z6.ParametersHolder

object GetOtherRequestPolicyDefinition : (Scope, ParametersHolder) -> GetOtherRequestPolicy {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) = GetOtherRequestPolicy(
            sessionRepository = scope.get()
        )
}
