/*
 * Resolves one dependency by type and passes it to provideGetWebViewCacheAssetLoader, returning a
 * GetWebViewCacheAssetLoader; the injection parameters go unused.
 */
package app.di

import com.unity3d.ads.adplayer.GetWebViewCacheAssetLoader
import com.unity3d.ads.adplayer.provideGetWebViewCacheAssetLoader
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WebViewCacheAssetLoaderProvider : (Scope, ParametersHolder) -> GetWebViewCacheAssetLoader {
    override fun invoke(scope: Scope, params: ParametersHolder): GetWebViewCacheAssetLoader {
        return provideGetWebViewCacheAssetLoader(scope.get())
    }
}
