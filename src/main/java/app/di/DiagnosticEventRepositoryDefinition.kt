/*
 * Returns a new AndroidDiagnosticEventRepository on each invocation; it needs nothing from the
 * scope or the parameters.
 */
package app.di

import c7.Scope
import com.unity3d.ads.core.data.repository.AndroidDiagnosticEventRepository
import z6.ParametersHolder

object DiagnosticEventRepositoryDefinition : (Scope, ParametersHolder) -> AndroidDiagnosticEventRepository {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) = AndroidDiagnosticEventRepository()
}
