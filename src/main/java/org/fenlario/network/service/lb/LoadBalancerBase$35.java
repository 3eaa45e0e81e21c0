package org.fenlario.network.service.lb;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.LogSafeAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.thread.ChainTask;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.PassMaskWordsAspect;
import org.fenlario.header.core.AsyncBackup;

/**
 * Chain task that removes a server group from a listener, serialized with other work on the same
 * load balancer.
 */
class LoadBalancerBase$35 extends ChainTask {
        final LoadBalancerBase loadBalancer;
        private final APIRemoveServerGroupFromLoadBalancerListenerMsg msg;

	LoadBalancerBase$35(LoadBalancerBase loadBalancerBase, AsyncBackup asyncBackup, AsyncBackup[] otherBackups, APIRemoveServerGroupFromLoadBalancerListenerMsg msg) {

            super(asyncBackup, otherBackups);
            this.loadBalancer = loadBalancerBase;
            this.msg = msg;
            // The finally makes sure the mask-words advice runs even if the thread-context advice
            // throws.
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

        // woven advice: thread context, then async backup around the log-safe body
        @Override
        public void run(SyncTaskChain syncTaskChain) {
            SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$11$69ec0bb3(this);
            AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
            Object[] args = new Object[2];
            args[0] = this;
            args[1] = syncTaskChain;
            aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$12$6ac14efd(this,
                    new LoadBalancerBase$35$AjcClosure3(args));
        }

        @Override
        public String getName() {
            return "remove-servergroup-from-listener";
        }

        /**
         * Collects every NIC uuid and server IP in the group so the removal covers all its
         * backends. An empty group gives empty lists.
         */
        static final void run_aroundBody0(LoadBalancerBase$35 self, SyncTaskChain syncTaskChain) {
            APIRemoveServerGroupFromLoadBalancerListenerEvent event = new APIRemoveServerGroupFromLoadBalancerListenerEvent(self.msg.getId());
            LoadBalancerServerGroupVO serverGroupVO =
                    self.loadBalancer.dbf.findByUuid(self.msg.getServerGroupUuid(), LoadBalancerServerGroupVO.class);
            List<String> nicUuids = serverGroupVO.getLoadBalancerServerGroupVmNicRefs().stream()
                    .map(LoadBalancerServerGroupVmNicRefVO::getVmNicUuid)
                    .collect(Collectors.toList());
            List<String> serverIps = serverGroupVO.getLoadBalancerServerGroupServerIps().stream()
                    .map(LoadBalancerServerGroupServerIpVO::getIpAddress)
                    .collect(Collectors.toList());

            // The chain is not advanced here. The completion calls next() on success and on
            // failure, so this task holds the chain until then.
            LoadBalancerBase.removeServerGroups(self.loadBalancer, Arrays.asList(self.msg.getServerGroupUuid()), Arrays.asList(self.msg.getListenerUuid()),
                    nicUuids, serverIps, new LoadBalancerBase$35$1(self, syncTaskChain, new AsyncBackup[0], event, self.msg, syncTaskChain));
        }

        /**
         * Log-safe advice wraps the body here; run() reaches this through the async-backup advice.
         */
        static final void run_aroundBody2(LoadBalancerBase$35 task, SyncTaskChain syncTaskChain) {
            LogSafeAspect aspect = LogSafeAspect.aspectOf();
            Object[] args = new Object[2];
            args[0] = task;
            args[1] = syncTaskChain;
            aspect.ajc$around$org_fenlario_core_aspect_LogSafeAspect$1$bd747a33(task, new LoadBalancerBase$35$AjcClosure1(args));
        }
    }
