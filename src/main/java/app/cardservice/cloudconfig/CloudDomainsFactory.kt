/*
 * Implements TaskFactory by returning a new CloudDomainsConfig, passing environment, https flag
 * and optional interceptor straight through.
 */
package app.cardservice.cloudconfig

import app.webservice.ServiceLocator
import okhttp3.Interceptor
import org.koin.core.component.KoinComponent

class CloudDomainsFactory : TaskFactory, KoinComponent {
    override fun create(environment: Int, https: Boolean, config: Interceptor?): ServiceLocator =
        CloudDomainsConfig(environment, https, config)
}
