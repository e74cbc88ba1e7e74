/*
 * Creates StoreEventListenerFactory around the store WebView event sender resolved from the scope;
 * the resolution parameters are not read.
 */
package app.di

import c7.Scope
import com.unity3d.services.store.core.StoreEventListenerFactory
import z6.ParametersHolder

object StoreEventListenerFactoryDefinition : (Scope, ParametersHolder) -> StoreEventListenerFactory {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) = StoreEventListenerFactory(
            storeWebViewEventSender = scope.get()
        )
}
