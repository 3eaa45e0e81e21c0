package org.fenlario.network.service.lb;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.errorcode.ErrorCode;

/**
 * Completion for removing a server group from a listener. Both outcomes publish the API event and
 * advance the task chain.
 */
class LoadBalancerBase$35$1 extends Completion {
            final LoadBalancerBase$35 task;
            private final SyncTaskChain chain;
            private final APIRemoveServerGroupFromLoadBalancerListenerEvent event;
            private final APIRemoveServerGroupFromLoadBalancerListenerMsg msg;

	LoadBalancerBase$35$1(LoadBalancerBase$35 task, AsyncBackup asyncBackup, AsyncBackup[] otherBackups, APIRemoveServerGroupFromLoadBalancerListenerEvent event, APIRemoveServerGroupFromLoadBalancerListenerMsg msg, SyncTaskChain chain) {

                super(asyncBackup, otherBackups);
                this.task = task;
                this.event = event;
                this.msg = msg;
                this.chain = chain;
                HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
            }

            @Override
            public void success() {
                // Thread context is set before the async-backup advice runs the single-call
                // wrapper.
                SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$2$dd2b97fc(this);
                AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
                Object[] args = new Object[1];
                args[0] = this;
                aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$1$cecd1872(this,
                        new LoadBalancerBase$35$1$AjcClosure3(args));
            }

            @Override
            public void fail(ErrorCode errorCode) {
                // Same order as success(): thread context first, then async backup around the
                // single-call failure wrapper.
                SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$3$2310c27(this);
                AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
                Object[] args = new Object[2];
                args[0] = this;
                args[1] = errorCode;
                aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$2$22c2a4f1(this,
                        new LoadBalancerBase$35$1$AjcClosure7(args));
            }

            /**
             * Rows change only after the backend call succeeds. The listener is reloaded after the
             * batch, so the published inventory shows the removal.
             */
            static final void success_aroundBody0(LoadBalancerBase$35$1 self) {
                new LoadBalancerBase$35$1$1(self, self.msg).execute();

                self.event.setInventory(LoadBalancerListenerInventory.valueOf(
                        self.task.loadBalancer.dbf.findByUuid(self.msg.getListenerUuid(), LoadBalancerListenerVO.class)));
                self.task.loadBalancer.bus.publish(self.event);
                // Frees the chain so the next task under this load balancer's sync id can run.
                self.chain.next();
            }

            // guards against the completion being called more than once
            static final void success_aroundBody2(LoadBalancerBase$35$1 completion) {
                CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
                Object[] args = new Object[1];
                args[0] = completion;
                aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$1$cecd1872(completion,
                        new LoadBalancerBase$35$1$AjcClosure1(args));
            }

            /**
             * On failure no rows are touched. The error goes back in the event and the chain still
             * advances.
             */
            static final void fail_aroundBody4(LoadBalancerBase$35$1 self, ErrorCode errorCode) {
                self.event.setError(errorCode);
                self.task.loadBalancer.bus.publish(self.event);
                self.chain.next();
            }

            static final void fail_aroundBody6(LoadBalancerBase$35$1 completion, ErrorCode errorCode) {
                CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
                Object[] args = new Object[2];
                args[0] = completion;
                args[1] = errorCode;
                aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$2$4b6fbdf7(completion,
                        new LoadBalancerBase$35$1$AjcClosure5(args));
            }
        }
