/*
 * Event view of a server group: uuid, name and description, without its member NICs or IPs.
 */
package org.fenlario.network.service.lb;

public record LoadBalancerServerGroupInventory(String uuid, String name, String description) {
    public static LoadBalancerServerGroupInventory valueOf(LoadBalancerServerGroupVO vo) {
        return new LoadBalancerServerGroupInventory(vo.getUuid(), vo.name, vo.description);
    }
}
