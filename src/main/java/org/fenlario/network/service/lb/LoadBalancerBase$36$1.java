package org.fenlario.network.service.lb;

import org.fenlario.core.aspect.*;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.*;
import org.fenlario.header.errorcode.ErrorCode;

/**
 * Completion for adding a server group to a listener. Both outcomes publish the API event and
 * advance the task chain.
 */
class LoadBalancerBase$36$1 extends Completion {
    final LoadBalancerBase$36 task;
    private final SyncTaskChain chain;
    private final APIAddServerGroupToLoadBalancerListenerEvent event;
    private final APIAddServerGroupToLoadBalancerListenerMsg msg;

    LoadBalancerBase$36$1(LoadBalancerBase$36 task, AsyncBackup asyncBackup, AsyncBackup[] otherBackups, APIAddServerGroupToLoadBalancerListenerEvent event, APIAddServerGroupToLoadBalancerListenerMsg msg, SyncTaskChain chain) {
        super(asyncBackup, otherBackups);
        this.task = task;
        this.event = event;
        this.msg = msg;
        this.chain = chain;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void success() {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$2$dd2b97fc(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[1];
        args[0] = this;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$1$cecd1872(this,
                new LoadBalancerBase$36$1$AjcClosure3(args));
    }

    @Override
    public void fail(ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$3$2310c27(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = errorCode;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$2$22c2a4f1(this,
                new LoadBalancerBase$36$1$AjcClosure7(args));
    }

    // the ref is written only once the backend call succeeds
    static final void success_aroundBody0(LoadBalancerBase$36$1 self) {
        LoadBalancerListenerServerGroupRefVO ref = new LoadBalancerListenerServerGroupRefVO();
        ref.listenerUuid = self.msg.getListenerUuid();
        ref.serverGroupUuid = self.msg.getServerGroupUuid();
        self.task.loadBalancer.dbf.persist(ref);

        self.event.setInventory(LoadBalancerListenerInventory.valueOf(self.task.loadBalancer.dbf.findByUuid(self.msg.getListenerUuid(), LoadBalancerListenerVO.class)));
        self.task.loadBalancer.bus.publish(self.event);
        self.chain.next();
    }

    static final void success_aroundBody2(LoadBalancerBase$36$1 completion) {
        CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
        Object[] args = new Object[1];
        args[0] = completion;
        aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$1$cecd1872(completion,
                new LoadBalancerBase$36$1$AjcClosure1(args));
    }

    static final void fail_aroundBody4(LoadBalancerBase$36$1 self, ErrorCode errorCode) {
        self.event.setError(errorCode);
        self.task.loadBalancer.bus.publish(self.event);
        self.chain.next();
    }

    static final void fail_aroundBody6(LoadBalancerBase$36$1 completion, ErrorCode errorCode) {
        CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = completion;
        args[1] = errorCode;
        aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$2$4b6fbdf7(completion,
                new LoadBalancerBase$36$1$AjcClosure5(args));
    }
        }
