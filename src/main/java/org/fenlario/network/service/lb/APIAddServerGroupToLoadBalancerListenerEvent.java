/*
 * Reply to an add-server-group request, carrying the listener's inventory afterwards.
 */
package org.fenlario.network.service.lb;

public class APIAddServerGroupToLoadBalancerListenerEvent extends APILoadBalancerEvent<LoadBalancerListenerInventory> {
    public APIAddServerGroupToLoadBalancerListenerEvent(String apiId) {
        super(apiId);
    }
}
