/*
 * Implements SecurityPolicy by passing every URL and API check unchanged to a
 * HybridSecurityChecker made with the instance, so each result is exactly that checker's answer.
 */
package app.talrinor

import hybrid.manager.HybridSecurityChecker
import hybrid.manager.SecurityPolicy

class SecurityPolicyChecker : SecurityPolicy {
    private val delegate: HybridSecurityChecker = HybridSecurityChecker()

    override fun isUrlAllowed(url: String?): Boolean {
        return delegate.isUrlAllowed(url)
    }

    override fun isApiAllowed(url: String?, api: String?): Boolean {
        return delegate.isApiAllowed(url, api)
    }

    override fun checkUrl(url: String?): Boolean {
        return delegate.checkUrl(url)
    }
}
