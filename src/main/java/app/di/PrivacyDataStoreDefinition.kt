/*
 * Creates a ByteStringStore DataStore through the KoinModule privacyDataStore factory, giving it
 * the scope's context and the dispatcher qualified as "io_dispatcher"; the parameters go unused.
 */
package app.di

import a7.StringQualifier
import androidx.datastore.core.DataStore
import c7.Scope
import com.unity3d.services.core.di.KoinModule
import unnamed.ByteStringStoreOuterClass.ByteStringStore
import z6.ParametersHolder

class PrivacyDataStoreDefinition(
    private val koinModule: KoinModule,
) : (Scope, ParametersHolder) -> DataStore<ByteStringStore> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ) = koinModule.privacyDataStore(
        context = scope.get(),
        ioDispatcher = scope.get(StringQualifier("io_dispatcher"))
    )
}
