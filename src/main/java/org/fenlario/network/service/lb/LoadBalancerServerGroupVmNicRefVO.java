/*
 * Persisted VM NIC member of a server group, linked through that group's serverGroupUuid join
 * column.
 */
package org.fenlario.network.service.lb;

import jakarta.persistence.Entity;
import org.fenlario.header.vo.ResourceVO;

@Entity
public class LoadBalancerServerGroupVmNicRefVO extends ResourceVO {
    private String vmNicUuid;

    public String getVmNicUuid() {
        return vmNicUuid;
    }
}
