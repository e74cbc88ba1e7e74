/*
 * Produces the ByteStringDataSource by delegating to the KoinModule privacyDataStore factory and
 * feeding it the data store resolved under the "privacy.pb" qualifier.
 */
package app.di

import a7.StringQualifier
import c7.Scope
import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.services.core.di.KoinModule
import z6.ParametersHolder

/**
 * Holds the module instance so that its factory method can be called on each invocation.
 */
class ByteStringDataSourceDefinition(
    private val koinModule: KoinModule,
) : (Scope, ParametersHolder) -> ByteStringDataSource {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ) = koinModule.privacyDataStore(
        privacyDataStore = scope.get(StringQualifier("privacy.pb")),
    )

}
