/*
 * One persisted row per server group attached to a listener, both by uuid.
 */
package org.fenlario.network.service.lb;

import jakarta.persistence.Entity;
import org.fenlario.header.vo.ResourceVO;

@Entity
public class LoadBalancerListenerServerGroupRefVO extends ResourceVO {
    String listenerUuid;
    String serverGroupUuid;
}
