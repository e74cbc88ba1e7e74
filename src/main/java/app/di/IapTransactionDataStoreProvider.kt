/*
 * Creates the DataStore of ByteStringStore through the KoinModule, giving it a context resolved by
 * type and the dispatcher bound as "io_dispatcher".
 */
package app.di

import androidx.datastore.core.DataStore
import com.unity3d.services.core.di.KoinModule
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import unnamed.ByteStringStoreOuterClass.ByteStringStore

internal class IapTransactionDataStoreProvider(
    private val module: KoinModule,
) : (Scope, ParametersHolder) -> DataStore<ByteStringStore> {
    override fun invoke(scope: Scope, params: ParametersHolder): DataStore<ByteStringStore> {
        return module.iapTransactionDataStore(
            context = scope.get(),
            ioDispatcher = scope.get<CoroutineDispatcher>(named("io_dispatcher"))
        )
    }
}
