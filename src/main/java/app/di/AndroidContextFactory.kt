/*
 * Hands Koin the Android Context held by the KoinModule given at construction, instead of
 * resolving a Context from the scope.
 */
package app.di

import android.content.Context
import org.koin.core.scope.Scope
import com.unity3d.services.core.di.KoinModule
import org.koin.core.parameter.ParametersHolder

class AndroidContextFactory(private val module: KoinModule) : (Scope, ParametersHolder) -> Context {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): Context {
        return module.androidContext()
    }
}
