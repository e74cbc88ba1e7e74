/*
 * Creates a new AndroidAnalyticsDataSource each time Koin invokes it. It needs no dependencies, so
 * nothing is resolved from the scope.
 */
package app.di

import org.koin.core.scope.Scope
import com.unity3d.ads.core.data.datasource.AndroidAnalyticsDataSource
import org.koin.core.parameter.ParametersHolder

object AndroidAnalyticsDataSourceFactory : (Scope, ParametersHolder) -> AndroidAnalyticsDataSource {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): AndroidAnalyticsDataSource {
        return AndroidAnalyticsDataSource()
    }
}
