/*
 * Persisted IP address member of a server group, linked through that group's serverGroupUuid join
 * column.
 */
package org.fenlario.network.service.lb;

import jakarta.persistence.Entity;
import org.fenlario.header.vo.ResourceVO;

@Entity
public class LoadBalancerServerGroupServerIpVO extends ResourceVO {
    private String ipAddress;

    public String getIpAddress() {
        return ipAddress;
    }
}
