/*
 * Creates AndroidDeviceInfoRepository from three data sources resolved from the scope: static,
 * dynamic and privacy device info, each picked by its parameter type.
 */
package app.di

import c7.Scope
import com.unity3d.ads.core.data.repository.AndroidDeviceInfoRepository
import z6.ParametersHolder

object DeviceInfoRepositoryDefinition : (Scope, ParametersHolder) -> AndroidDeviceInfoRepository {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) = AndroidDeviceInfoRepository(
            staticDeviceInfoDataSource = scope.get(),
            dynamicDeviceInfoDataSource = scope.get(),
            privacyDeviceInfoDataSource = scope.get()
        )
}
