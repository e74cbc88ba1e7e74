/*
 * Builds a WebviewConfigurationDataSource around the DataStore bound under the "webview_config.pb"
 * qualifier; injection parameters are not read.
 */
package app.di

import com.unity3d.ads.core.data.datasource.WebviewConfigurationDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object WebViewConfigurationDataSourceProvider : (Scope, ParametersHolder) -> WebviewConfigurationDataSource {
    override fun invoke(scope: Scope, params: ParametersHolder): WebviewConfigurationDataSource {
        return WebviewConfigurationDataSource(dataStore = scope.get(named("webview_config.pb")))
    }
}
