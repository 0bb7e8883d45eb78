package app.cardservice.cloudconfig

import app.webservice.ServiceLocator
import sc.static__2

class CloudDomainsFactory : TaskFactory, ld.do__2 {
    /**
     * Each call builds a new CloudDomainsConfig, and config may be null.
     */
    override fun create(environment: Int, https: Boolean, config: static__2?): ServiceLocator =
        CloudDomainsConfig(environment, https, config)
}
