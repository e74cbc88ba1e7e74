/*
 * Assembles GetAndroidAdDataRefreshRequest from four scope-resolved dependencies: the universal
 * request builder for payloads and the session, device info and campaign repositories. The
 * resolution parameters are not read.
 */
package app.di

import c7.Scope
import com.unity3d.ads.core.domain.GetAndroidAdDataRefreshRequest
import z6.ParametersHolder

object AndroidAdDataRefreshRequestDefinition : (Scope, ParametersHolder) -> GetAndroidAdDataRefreshRequest {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) = GetAndroidAdDataRefreshRequest(
            getUniversalRequestForPayLoad = scope.get(),
            sessionRepository = scope.get(),
            deviceInfoRepository = scope.get(),
            campaignRepository = scope.get()
        )
}
