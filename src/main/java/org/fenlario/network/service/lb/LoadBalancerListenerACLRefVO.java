/*
 * Persisted link row naming a listener, a server group and an ACL by uuid.
 */
package org.fenlario.network.service.lb;

import jakarta.persistence.Entity;
import org.fenlario.header.vo.ResourceVO;

@Entity
public class LoadBalancerListenerACLRefVO extends ResourceVO {
    private String listenerUuid;
    private String serverGroupUuid;
    private String aclUuid;
}
