/*
 * Request to rename or redescribe a server group; a null name or description leaves that field as
 * stored.
 */
package org.fenlario.network.service.lb;

public class APIUpdateLoadBalancerServerGroupMsg extends APILoadBalancerMessage {
    private String uuid;
    private String name;
    private String description;

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
