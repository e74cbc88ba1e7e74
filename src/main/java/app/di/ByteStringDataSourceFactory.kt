/*
 * Produces the ByteStringDataSource by passing the DataStore<ByteStringStore> bound under
 * "privacy_fsm.pb" to the KoinModule's privacyFsmDataStore.
 */
package app.di

import org.koin.core.qualifier.named
import androidx.datastore.core.DataStore
import org.koin.core.scope.Scope
import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.services.core.di.KoinModule
import unnamed.ByteStringStoreOuterClass.ByteStringStore
import org.koin.core.parameter.ParametersHolder

class ByteStringDataSourceFactory(private val module: KoinModule) : (Scope, ParametersHolder) -> ByteStringDataSource {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ByteStringDataSource {
        // Koin keys definitions by class, so the generic argument alone cannot tell DataStore
        // bindings apart. NativeConfigurationDataStoreFactory also yields
        // DataStore<ByteStringStore>, so the qualifier selects the privacy store.
        return module.privacyFsmDataStore(
            scope.get<DataStore<ByteStringStore>>(named("privacy_fsm.pb"))
        )
    }
}
