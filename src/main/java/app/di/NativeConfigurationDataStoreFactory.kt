/*
 * Creates the native configuration DataStore<ByteStringStore> through the KoinModule. It hands the
 * builder the scope's Context and the dispatcher bound under "io_dispatcher".
 */
package app.di

import org.koin.core.qualifier.named
import android.content.Context
import androidx.datastore.core.DataStore
import org.koin.core.scope.Scope
import com.unity3d.services.core.di.KoinModule
import unnamed.ByteStringStoreOuterClass.ByteStringStore
import org.koin.core.parameter.ParametersHolder

class NativeConfigurationDataStoreFactory(private val module: KoinModule) : (Scope, ParametersHolder) -> DataStore<ByteStringStore> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): DataStore<ByteStringStore> {
        // The dispatcher's type is inferred from nativeConfigurationDataStore's second parameter,
        // so the qualifier alone names which binding is used.
        return module.nativeConfigurationDataStore(
            scope.get<Context>(),
            scope.get(named("io_dispatcher")),
        )
    }
}
