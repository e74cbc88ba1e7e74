/*
 * Builds GetAndroidAdPlayerContext from the device info and session repositories found in the Koin
 * scope.
 */
package app.di

import org.koin.core.scope.Scope
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetAndroidAdPlayerContext
import org.koin.core.parameter.ParametersHolder

object GetAndroidAdPlayerContextFactory : (Scope, ParametersHolder) -> GetAndroidAdPlayerContext {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): GetAndroidAdPlayerContext {
        // Device info comes first and session second, matching this constructor's parameter order.
        // Both are resolved by type without qualifiers.
        return GetAndroidAdPlayerContext(
            scope.get<DeviceInfoRepository>(),
            scope.get<SessionRepository>()
        )
    }
}
