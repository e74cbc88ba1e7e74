/*
 * Supplies a ByteStringDataSource by handing the KoinModule the DataStore bound under the
 * "iap_transaction.pb" qualifier; the injection parameters are ignored.
 */
package app.di

import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.services.core.di.KoinModule
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal class ByteStringDataSourceProvider(
    private val module: KoinModule,
) : (Scope, ParametersHolder) -> ByteStringDataSource {
    override fun invoke(scope: Scope, params: ParametersHolder): ByteStringDataSource {
        // Same method name as the call in IapTransactionDataStoreProvider, but the dataStore
        // argument selects a different overload from the one taking context and ioDispatcher.
        return module.iapTransactionDataStore(
            dataStore = scope.get(named("iap_transaction.pb"))
        )
    }
}
