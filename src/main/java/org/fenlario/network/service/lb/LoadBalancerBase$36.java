package org.fenlario.network.service.lb;

import java.util.*;

import org.fenlario.core.aspect.*;
import org.fenlario.core.thread.*;
import org.fenlario.header.*;
import org.fenlario.header.core.AsyncBackup;

/**
 * Chain task that adds a server group to a listener, serialized with other work on the same load
 * balancer.
 */
class LoadBalancerBase$36 extends ChainTask {
    final LoadBalancerBase loadBalancer;
    private final APIAddServerGroupToLoadBalancerListenerMsg msg;

    LoadBalancerBase$36(LoadBalancerBase loadBalancerBase, AsyncBackup asyncBackup, AsyncBackup[] otherBackups, APIAddServerGroupToLoadBalancerListenerMsg msg) {
        super(asyncBackup, otherBackups);
        this.loadBalancer = loadBalancerBase;
        this.msg = msg;
        try {
            HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
        } finally {
            PassMaskWordsAspect.aspectOf().ajc$after$org_fenlario_header_PassMaskWordsAspect$1$a7cdb9ae(this);
        }
    }

    @Override
    public String getSyncSignature() {
        return this.loadBalancer.getSyncId();
    }

    @Override
    public void run(SyncTaskChain syncTaskChain) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$11$69ec0bb3(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = syncTaskChain;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$12$6ac14efd(this,
                new LoadBalancerBase$36$AjcClosure3(args));
    }

    @Override
    public String getName() {
        return "add-servergroup-to-listener";
    }

    // sends the group's NICs and IPs to the backend; the completion frees the chain
    static final void run_aroundBody0(LoadBalancerBase$36 self, SyncTaskChain syncTaskChain) {
        APIAddServerGroupToLoadBalancerListenerEvent event = new APIAddServerGroupToLoadBalancerListenerEvent(self.msg.getId());
        LoadBalancerServerGroupVO serverGroupVO = self.loadBalancer.dbf.findByUuid(self.msg.getServerGroupUuid(), LoadBalancerServerGroupVO.class);
        List<String> nicUuids = serverGroupVO.getLoadBalancerServerGroupVmNicRefs().stream()
                .map(LoadBalancerServerGroupVmNicRefVO::getVmNicUuid)
                .toList();
        List<String> serverIps = serverGroupVO.getLoadBalancerServerGroupServerIps().stream()
                .map(LoadBalancerServerGroupServerIpVO::getIpAddress)
                .toList();

        LoadBalancerBase.addServerGroups(self.loadBalancer, Arrays.asList(self.msg.getServerGroupUuid()), Arrays.asList(self.msg.getListenerUuid()),
                nicUuids, serverIps, new LoadBalancerBase$36$1(self, syncTaskChain, new AsyncBackup[0], event, self.msg, syncTaskChain));
    }

    static final void run_aroundBody2(LoadBalancerBase$36 task, SyncTaskChain syncTaskChain) {
        LogSafeAspect aspect = LogSafeAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = task;
        args[1] = syncTaskChain;
        aspect.ajc$around$org_fenlario_core_aspect_LogSafeAspect$1$bd747a33(task, new LoadBalancerBase$36$AjcClosure1(args));
    }
    }
