/*
 * Server group changes are only logged, and every call completes successfully whatever its
 * arguments.
 */
package org.fenlario.network.service.lb;

import java.util.List;

import org.apache.logging.log4j.*;
import org.fenlario.header.core.Completion;
import org.springframework.stereotype.Component;

/** Stand-in for the load balancer appliance, a device: logs the change asked for, reports success. */
@Component
public class LoadBalancerBackend {
    private static final Logger logger = LogManager.getLogger(LoadBalancerBackend.class);

    public void changeServerGroups(String loadBalancerUuid, boolean add, List<String> serverGroupUuids,
            List<String> listenerUuids, List<String> nicUuids, List<String> serverIps, Completion completion) {
        logger.info("load balancer {}: {} server groups {} on listeners {}, nics {}, ips {}", loadBalancerUuid,
                add ? "add" : "remove", serverGroupUuids, listenerUuids, nicUuids, serverIps);
        completion.success();
    }
}
