/*
 * Builds GetAdRequestPolicy from the session repository in the scope, the same wiring the other
 * request policy definition uses.
 */
package app.di

import c7.Scope
import com.unity3d.ads.core.domain.GetAdRequestPolicy
import z6.ParametersHolder

object GetAdRequestPolicyDefinition : (Scope, ParametersHolder) -> GetAdRequestPolicy {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) = GetAdRequestPolicy(
            sessionRepository = scope.get()
        )
}
