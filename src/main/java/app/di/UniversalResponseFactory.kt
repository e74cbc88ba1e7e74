/*
 * Builds HandleAndroidGatewayUniversalResponse from the session and device info repositories in
 * the Koin scope.
 */
package app.di

import org.koin.core.scope.Scope
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.HandleAndroidGatewayUniversalResponse
import org.koin.core.parameter.ParametersHolder

object UniversalResponseFactory : (Scope, ParametersHolder) -> HandleAndroidGatewayUniversalResponse {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): HandleAndroidGatewayUniversalResponse {
        // Session comes first here, the reverse of GetAndroidAdPlayerContextFactory. Each factory
        // follows its own constructor's parameter order.
        return HandleAndroidGatewayUniversalResponse(
            scope.get<SessionRepository>(),
            scope.get<DeviceInfoRepository>()
        )
    }
}
