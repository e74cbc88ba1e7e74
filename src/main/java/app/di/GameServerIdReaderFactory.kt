/*
 * Builds GameServerIdReader over the JsonStorage bound under the "PUBLIC" qualifier.
 * AndroidDeveloperConsentDataSourceFactory resolves its storage through this same qualified
 * binding.
 */
package app.di

import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import com.unity3d.ads.core.configuration.GameServerIdReader
import com.unity3d.services.core.misc.JsonStorage
import org.koin.core.parameter.ParametersHolder

object GameServerIdReaderFactory : (Scope, ParametersHolder) -> GameServerIdReader {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): GameServerIdReader {
        return GameServerIdReader(scope.get<JsonStorage>(named("PUBLIC")))
    }
}
