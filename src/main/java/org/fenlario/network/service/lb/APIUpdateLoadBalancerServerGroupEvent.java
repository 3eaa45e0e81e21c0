/*
 * Reply to a server group update, carrying the group's inventory.
 */
package org.fenlario.network.service.lb;

public class APIUpdateLoadBalancerServerGroupEvent extends APILoadBalancerEvent<LoadBalancerServerGroupInventory> {
    public APIUpdateLoadBalancerServerGroupEvent(String apiId) {
        super(apiId);
    }
}
