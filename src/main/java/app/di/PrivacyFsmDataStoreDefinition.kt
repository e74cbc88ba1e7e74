/*
 * Same wiring as the privacy store definition but through privacyFsmDataStore, building a
 * ByteStringStore DataStore from the scope's context and the "io_dispatcher" qualified dispatcher.
 */
package app.di

import a7.StringQualifier
import androidx.datastore.core.DataStore
import c7.Scope
import com.unity3d.services.core.di.KoinModule
import unnamed.ByteStringStoreOuterClass.ByteStringStore
import z6.ParametersHolder

class PrivacyFsmDataStoreDefinition(
    private val koinModule: KoinModule,
) : (Scope, ParametersHolder) -> DataStore<ByteStringStore> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ) = koinModule.privacyFsmDataStore(
        context = scope.get(),
        ioDispatcher = scope.get(StringQualifier("io_dispatcher"))
    )
}
