/*
 * Builds a FetchGLInfoDataMigration whose getOpenGLRendererInfo dependency is resolved by type
 * from the current Koin scope; parameters are ignored.
 */
package app.di

import com.unity3d.ads.core.data.datasource.FetchGLInfoDataMigration
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FetchGlInfoMigrationProvider : (Scope, ParametersHolder) -> FetchGLInfoDataMigration {
    override fun invoke(scope: Scope, params: ParametersHolder): FetchGLInfoDataMigration {
        return FetchGLInfoDataMigration(getOpenGLRendererInfo = scope.get())
    }
}
