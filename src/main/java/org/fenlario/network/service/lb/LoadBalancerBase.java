package org.fenlario.network.service.lb;

import java.util.List;

import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.thread.ThreadFacade;
import org.fenlario.header.core.*;
import org.fenlario.header.message.APIMessage;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/** One load balancer: its messages run as chain tasks under its sync id. */
@Component
@Scope("prototype")
public class LoadBalancerBase {
    @Autowired
    DatabaseFacade dbf;
    @Autowired
    CloudBus bus;
    @Autowired
    private ThreadFacade thdf;
    @Autowired
    private LoadBalancerBackend backend;
    private final String uuid;

    public LoadBalancerBase(String uuid) {
        this.uuid = uuid;
    }

    String getSyncId() {
        return "loadbalancer-" + uuid;
    }

    public void handleMessage(APIMessage msg) {
        if (msg instanceof APIUpdateLoadBalancerServerGroupMsg update) {
            thdf.chainSubmit(new LoadBalancerBase$34(this, msg, new AsyncBackup[0], update));
        } else if (msg instanceof APIRemoveServerGroupFromLoadBalancerListenerMsg remove) {
            thdf.chainSubmit(new LoadBalancerBase$35(this, msg, new AsyncBackup[0], remove));
        } else if (msg instanceof APIAddServerGroupToLoadBalancerListenerMsg add) {
            thdf.chainSubmit(new LoadBalancerBase$36(this, msg, new AsyncBackup[0], add));
        }
    }

    static void removeServerGroups(LoadBalancerBase self, List<String> serverGroupUuids, List<String> listenerUuids,
            List<String> nicUuids, List<String> serverIps, Completion completion) {
        self.changeServerGroups(false, serverGroupUuids, listenerUuids, nicUuids, serverIps, completion);
    }

    static void addServerGroups(LoadBalancerBase self, List<String> serverGroupUuids, List<String> listenerUuids,
            List<String> nicUuids, List<String> serverIps, Completion completion) {
        self.changeServerGroups(true, serverGroupUuids, listenerUuids, nicUuids, serverIps, completion);
    }

    private void changeServerGroups(boolean add, List<String> serverGroupUuids, List<String> listenerUuids,
            List<String> nicUuids, List<String> serverIps, Completion completion) {
        backend.changeServerGroups(uuid, add, serverGroupUuids, listenerUuids, nicUuids, serverIps, completion);
    }
}
