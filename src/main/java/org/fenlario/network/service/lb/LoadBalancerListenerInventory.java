/*
 * Read-only view of a listener whose valueOf flattens the ref rows into a sorted uuid list, so
 * refs sg-2, sg-1 give [sg-1, sg-2].
 */
package org.fenlario.network.service.lb;

import java.util.List;

public record LoadBalancerListenerInventory(String uuid, String name, String serverGroupUuid, List<String> serverGroupRefs) {
    public static LoadBalancerListenerInventory valueOf(LoadBalancerListenerVO vo) {
        return new LoadBalancerListenerInventory(vo.getUuid(), vo.name, vo.serverGroupUuid,
                vo.serverGroupRefs.stream().map(ref -> ref.serverGroupUuid).sorted().toList());
    }
}
