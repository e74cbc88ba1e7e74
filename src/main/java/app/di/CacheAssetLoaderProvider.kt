/*
 * Resolves one dependency by type from the Koin scope and passes it to
 * provideGetAdCacheAssetLoader; the injection parameters go unused.
 */
package app.di

import com.unity3d.ads.adplayer.GetAdAssetLoader
import com.unity3d.ads.adplayer.provideGetAdCacheAssetLoader
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CacheAssetLoaderProvider : (Scope, ParametersHolder) -> GetAdAssetLoader {
    override fun invoke(scope: Scope, params: ParametersHolder): GetAdAssetLoader {
        return provideGetAdCacheAssetLoader(scope.get())
    }
}
