/*
 * Assembles AndroidWebViewClient from three collaborators resolved by type: the WebView cache
 * asset loader, the ad asset loader and the cached-asset lookup.
 */
package app.di

import org.koin.core.scope.Scope
import com.unity3d.ads.adplayer.AndroidWebViewClient
import com.unity3d.ads.adplayer.GetAdAssetLoader
import com.unity3d.ads.adplayer.GetWebViewCacheAssetLoader
import com.unity3d.ads.core.domain.GetCachedAsset
import org.koin.core.parameter.ParametersHolder

object AndroidWebViewClientFactory : (Scope, ParametersHolder) -> AndroidWebViewClient {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): AndroidWebViewClient {
        // All three are passed positionally in constructor order and have no qualifiers.
        return AndroidWebViewClient(
            scope.get<GetWebViewCacheAssetLoader>(),
            scope.get<GetAdAssetLoader>(),
            scope.get<GetCachedAsset>()
        )
    }
}
