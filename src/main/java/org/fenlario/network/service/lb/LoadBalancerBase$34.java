package org.fenlario.network.service.lb;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.LogSafeAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.thread.ChainTask;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.PassMaskWordsAspect;
import org.fenlario.header.core.AsyncBackup;

/**
 * Chain task that updates a server group's name and description, queued under the load balancer's
 * sync id.
 */
class LoadBalancerBase$34 extends ChainTask {
        final LoadBalancerBase loadBalancer;
        private final APIUpdateLoadBalancerServerGroupMsg msg;

	LoadBalancerBase$34(LoadBalancerBase loadBalancerBase, AsyncBackup asyncBackup, AsyncBackup[] otherBackups, APIUpdateLoadBalancerServerGroupMsg msg) {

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
            // Tasks with the same signature run one at a time, so this update never overlaps other
            // work on this load balancer.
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
                    new LoadBalancerBase$34$AjcClosure3(args));
        }

        @Override
        public String getName() {
            return "update-server-group";
        }

        /**
         * Only fields that are non-null and differ from the stored value are applied, and the row
         * is written only if one changed. The event always carries the current inventory.
         */
        static final void run_aroundBody0(LoadBalancerBase$34 self, SyncTaskChain syncTaskChain) {
            APIUpdateLoadBalancerServerGroupEvent evt = new APIUpdateLoadBalancerServerGroupEvent(self.msg.getId());
            LoadBalancerServerGroupVO serverGroupVO = self.loadBalancer.dbf.findByUuid(self.msg.getUuid(), LoadBalancerServerGroupVO.class);
            boolean update = false;
            if (self.msg.getName() != null  && !self.msg.getName().equals(serverGroupVO.getName())) {
                serverGroupVO.setName(self.msg.getName());
                update = true;
            }

            if (self.msg.getDescription() != null && !self.msg.getDescription().equals(serverGroupVO.getDescription())) {
                serverGroupVO.setDescription(self.msg.getDescription());
                update = true;
            }

            if (update) {
                self.loadBalancer.dbf.update(serverGroupVO);
            }

            evt.setInventory(LoadBalancerServerGroupInventory.valueOf(serverGroupVO));
            self.loadBalancer.bus.publish(evt);
            // Without this call, later tasks queued under the same signature never start.
            syncTaskChain.next();
        }

        /**
         * Log-safe advice wraps the body here; run() reaches this through the async-backup advice.
         */
        static final void run_aroundBody2(LoadBalancerBase$34 task, SyncTaskChain syncTaskChain) {
            LogSafeAspect aspect = LogSafeAspect.aspectOf();
            Object[] args = new Object[2];
            args[0] = task;
            args[1] = syncTaskChain;
            aspect.ajc$around$org_fenlario_core_aspect_LogSafeAspect$1$bd747a33(task, new LoadBalancerBase$34$AjcClosure1(args));
        }
    }
