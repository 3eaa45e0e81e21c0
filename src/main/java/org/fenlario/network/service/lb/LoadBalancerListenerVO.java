/*
 * Persisted listener with its own serverGroupUuid and an eager set of group ref rows, joined
 * read-only, so each ref's listenerUuid field sets the link.
 */
package org.fenlario.network.service.lb;

import java.util.Set;

import jakarta.persistence.*;
import org.fenlario.header.vo.ResourceVO;

@Entity
public class LoadBalancerListenerVO extends ResourceVO {
    String name;
    String serverGroupUuid;
    @OneToMany(fetch = FetchType.EAGER)
    @JoinColumn(name = "listenerUuid", insertable = false, updatable = false)
    Set<LoadBalancerListenerServerGroupRefVO> serverGroupRefs;
}
