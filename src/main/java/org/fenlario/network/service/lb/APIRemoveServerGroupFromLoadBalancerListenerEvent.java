/*
 * Reply to a remove-server-group request, carrying the listener's inventory afterwards.
 */
package org.fenlario.network.service.lb;

public class APIRemoveServerGroupFromLoadBalancerListenerEvent extends APILoadBalancerEvent<LoadBalancerListenerInventory> {
    public APIRemoveServerGroupFromLoadBalancerListenerEvent(String apiId) {
        super(apiId);
    }
}
