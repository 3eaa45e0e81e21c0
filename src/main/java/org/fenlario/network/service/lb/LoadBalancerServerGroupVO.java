/*
 * Persisted server group with a name, a description and two eagerly loaded member sets, VM NIC
 * refs and server IPs. Both sets use a serverGroupUuid column in the member tables that neither
 * member entity declares, so this mapping owns that link. The test's update changes the name while
 * the seeded description stays.
 */
package org.fenlario.network.service.lb;

import java.util.Set;

import jakarta.persistence.*;
import org.fenlario.header.vo.ResourceVO;

@Entity
public class LoadBalancerServerGroupVO extends ResourceVO {
    String name;
    String description;
    /**
     * Eager fetch means a group read from the database already carries its members, with no open
     * session needed later to read them.
     */
    @OneToMany(fetch = FetchType.EAGER)
    @JoinColumn(name = "serverGroupUuid")
    Set<LoadBalancerServerGroupVmNicRefVO> loadBalancerServerGroupVmNicRefs;
    @OneToMany(fetch = FetchType.EAGER)
    @JoinColumn(name = "serverGroupUuid")
    Set<LoadBalancerServerGroupServerIpVO> loadBalancerServerGroupServerIps;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Set<LoadBalancerServerGroupVmNicRefVO> getLoadBalancerServerGroupVmNicRefs() {
        return loadBalancerServerGroupVmNicRefs;
    }

    public Set<LoadBalancerServerGroupServerIpVO> getLoadBalancerServerGroupServerIps() {
        return loadBalancerServerGroupServerIps;
    }
}
