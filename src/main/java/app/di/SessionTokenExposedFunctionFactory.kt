/*
 * Supplies the ExposedFunction that getSessionToken builds over the scope's SessionRepository. The
 * repository is resolved by type without a qualifier, so an unqualified SessionRepository
 * definition must be reachable from this scope.
 */
package app.di

import org.koin.core.scope.Scope
import com.unity3d.ads.adplayer.ExposedFunction
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.exposure.getSessionToken
import org.koin.core.parameter.ParametersHolder

object SessionTokenExposedFunctionFactory : (Scope, ParametersHolder) -> ExposedFunction {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): ExposedFunction {
        return getSessionToken(
            scope.get<SessionRepository>()
        )
    }
}
