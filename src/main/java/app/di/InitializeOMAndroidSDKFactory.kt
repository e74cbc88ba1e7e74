/*
 * Builds InitializeOMAndroidSDK from the Android Context, the diagnostic event sender, the session
 * repository and the open measurement repository. All four are resolved by type from the Koin
 * scope.
 */
package app.di

import android.content.Context
import org.koin.core.scope.Scope
import com.unity3d.ads.core.data.repository.OpenMeasurementRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.om.InitializeOMAndroidSDK
import org.koin.core.parameter.ParametersHolder

object InitializeOMAndroidSDKFactory : (Scope, ParametersHolder) -> InitializeOMAndroidSDK {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): InitializeOMAndroidSDK {
        // Context comes from whichever unqualified Context binding the scope holds, such as the
        // one AndroidContextFactory returns.
        return InitializeOMAndroidSDK(
            scope.get<Context>(),
            scope.get<SendDiagnosticEvent>(),
            scope.get<SessionRepository>(),
            scope.get<OpenMeasurementRepository>()
        )
    }
}
