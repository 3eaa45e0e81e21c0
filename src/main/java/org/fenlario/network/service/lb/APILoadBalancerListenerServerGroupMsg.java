/*
 * Base of requests naming one listener and one server group of a load balancer.
 */
package org.fenlario.network.service.lb;

public abstract class APILoadBalancerListenerServerGroupMsg extends APILoadBalancerMessage {
    private String listenerUuid;
    private String serverGroupUuid;

    public String getListenerUuid() {
        return listenerUuid;
    }

    public String getServerGroupUuid() {
        return serverGroupUuid;
    }
}
