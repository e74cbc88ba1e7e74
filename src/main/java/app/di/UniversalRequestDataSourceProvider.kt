/*
 * Builds a UniversalRequestDataSource around the DataStore bound under the "universal_request.pb"
 * qualifier; the name, not the type, picks which stored file backs it.
 */
package app.di

import com.unity3d.ads.core.data.datasource.UniversalRequestDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object UniversalRequestDataSourceProvider : (Scope, ParametersHolder) -> UniversalRequestDataSource {
    override fun invoke(scope: Scope, params: ParametersHolder): UniversalRequestDataSource {
        return UniversalRequestDataSource(dataStore = scope.get(named("universal_request.pb")))
    }
}
