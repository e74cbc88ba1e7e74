/*
 * Creates the DataStore of WebViewConfigurationStore through the KoinModule, following the pattern
 * in IapTransactionDataStoreProvider: a context resolved by type and the dispatcher named
 * "io_dispatcher".
 */
package app.di

import androidx.datastore.core.DataStore
import com.unity3d.services.core.di.KoinModule
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import unnamed.WebviewConfigurationStore.WebViewConfigurationStore

internal class WebViewConfigurationDataStoreProvider(
    private val module: KoinModule,
) : (Scope, ParametersHolder) -> DataStore<WebViewConfigurationStore> {
    override fun invoke(scope: Scope, params: ParametersHolder): DataStore<WebViewConfigurationStore> {
        return module.webViewConfigurationDataStore(
            context = scope.get(),
            ioDispatcher = scope.get<CoroutineDispatcher>(named("io_dispatcher"))
        )
    }
}
