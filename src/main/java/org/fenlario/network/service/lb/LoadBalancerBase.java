/*
 * Turns three load-balancer API messages into chain tasks that share one sync signature per load
 * balancer, so they run one after another. The update task edits a server group's name and
 * description in the database and replies at once. The add and remove tasks first send the group's
 * NIC UUIDs and server IPs to the backend; a completion then applies the database change,
 * publishes the reply event and advances the chain. Each task's `run` and each completion's
 * `success`/`fail` pass through nested advice before reaching its body. The chain moves on only
 * through `next()`, so every finished path must call it.
 */
package org.fenlario.network.service.lb;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.LogSafeAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.db.SQL;
import org.fenlario.core.db.SQLBatch;
import org.fenlario.core.thread.ChainTask;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.core.thread.ThreadFacade;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.PassMaskWordsAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.vo.ResourceVO_;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Configurable;
import org.springframework.beans.factory.aspectj.AbstractDependencyInjectionAspect;
import org.springframework.beans.factory.aspectj.AnnotationBeanConfigurerAspect;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/** One load balancer: its messages run as chain tasks under its sync id. */
@Component
@Scope("prototype")
public class LoadBalancerBase {
    /**
     * Injected by Spring; used to load and update the value objects for server groups and
     * listeners.
     */
    @Autowired
    DatabaseFacade dbf;
    /**
     * Injected by Spring; every task and completion publishes its reply event through this bus.
     */
    @Autowired
    CloudBus bus;
    /**
     * Injected by Spring; `handleMessage` submits each task through it.
     */
    @Autowired
    private ThreadFacade thdf;
    /**
     * Injected by Spring; the add and remove helpers call `changeServerGroups` on it.
     */
    @Autowired
    private LoadBalancerBackend backend;
    /**
     * Set once by the constructor; it forms the sync id and is the load-balancer UUID handed to
     * the backend.
     */
    private final String uuid;

    /**
     * With prototype scope, Spring builds a new instance per lookup, and this constructor argument
     * tells that instance which load balancer it serves.
     */
    public LoadBalancerBase(String uuid) {
        this.uuid = uuid;
    }

    /**
     * For UUID "abc" this gives "loadbalancer-abc". All three task kinds return it as their sync
     * signature, so tasks for one load balancer run one at a time, while tasks for different load
     * balancers do not wait on each other.
     */
    String getSyncId() {
        return "loadbalancer-" + uuid;
    }

    /**
     * Any message type that matches none of the three branches is dropped here: no task is
     * submitted and no event is published.
     */
    public void handleMessage(APIMessage msg) {
        // The message itself is passed as the task's `AsyncBackup` argument, with an empty array
        // for the other backups, and the pattern variable is passed as the typed message the task
        // reads.
        if (msg instanceof APIUpdateLoadBalancerServerGroupMsg update) {
            thdf.chainSubmit(new UpdateServerGroupTask(this, msg, new AsyncBackup[0], update));
        } else if (msg instanceof APIRemoveServerGroupFromLoadBalancerListenerMsg remove) {
            thdf.chainSubmit(new RemoveServerGroupFromListenerTask(this, msg, new AsyncBackup[0], remove));
        } else if (msg instanceof APIAddServerGroupToLoadBalancerListenerMsg add) {
            thdf.chainSubmit(new AddServerGroupToListenerTask(this, msg, new AsyncBackup[0], add));
        }
    }

    /**
     * Passes `false` as the add flag, which is the only difference from `addServerGroups`. The
     * backend reports back through `completion`, and the chain is not advanced until that
     * completion runs.
     */
    static void removeServerGroups(LoadBalancerBase self, List<String> serverGroupUuids, List<String> listenerUuids,
            List<String> nicUuids, List<String> serverIps, Completion completion) {
        self.backend.changeServerGroups(self.uuid, false, serverGroupUuids, listenerUuids, nicUuids, serverIps, completion);
    }

    /**
     * Same call as `removeServerGroups` but with the flag set to `true`; the callers pass
     * one-element lists holding the group and listener UUIDs.
     */
    static void addServerGroups(LoadBalancerBase self, List<String> serverGroupUuids, List<String> listenerUuids,
            List<String> nicUuids, List<String> serverIps, Completion completion) {
        self.backend.changeServerGroups(self.uuid, true, serverGroupUuids, listenerUuids, nicUuids, serverIps, completion);
    }

    /**
     * Renames or redescribes a server group inside this load balancer's chain. It replies and
     * advances the chain in the same call, with no backend step.
     */
    static class UpdateServerGroupTask extends ChainTask {
        /**
         * Owning load balancer; supplies the sync id, the database facade and the bus.
         */
        final LoadBalancerBase loadBalancer;
        private final APIUpdateLoadBalancerServerGroupMsg msg;

        /**
         * `asyncBackup` and `otherBackups` go straight to `ChainTask`; the typed message is kept
         * for the body.
         */
        UpdateServerGroupTask(LoadBalancerBase loadBalancerBase, AsyncBackup asyncBackup, AsyncBackup[] otherBackups, APIUpdateLoadBalancerServerGroupMsg msg) {

            // The superclass must be built before the fields are set. The advice calls below run
            // only after the fields are assigned.
            super(asyncBackup, otherBackups);
            this.loadBalancer = loadBalancerBase;
            this.msg = msg;
            // The `finally` makes sure the mask-word capture runs even if the thread-context
            // advice throws.
            try {
                HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
            } finally {
                // Stores a copy of the calling thread's mask-word set in a weak map keyed by this
                // task. The copy means later changes to the thread's set do not reach the task.
                PassMaskWordsAspect.aspectOf().ajc$after$org_fenlario_header_PassMaskWordsAspect$1$a7cdb9ae(this);
            }
        }

        /**
         * Returning the load balancer's sync id is what puts this task in the same queue as the
         * add and remove tasks.
         */
        @Override
        public String getSyncSignature() {
            return this.loadBalancer.getSyncId();
        }

        // woven advice: thread context, then async backup around the log-safe body
        @Override
        public void run(SyncTaskChain syncTaskChain) {
            // The thread-context before-advice runs first. The AsyncBackup around-advice then gets
            // a closure whose `run` calls `run_aroundBody2`, which wraps the body in the LogSafe
            // around-advice. Nesting: AsyncBackup outside, LogSafe inside, body innermost.
            SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$11$69ec0bb3(this);
            AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
            // Slot 0 holds the task and slot 1 the chain. The closures read the task from the
            // `args` handed to their `run` and the chain from this captured array.
            Object[] args = new Object[2];
            args[0] = this;
            args[1] = syncTaskChain;
            aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$12$6ac14efd(this,
                    new AjcClosure3(args));
        }

        @Override
        public String getName() {
            return "update-server-group";
        }

        /**
         * Task body. It is reached only through `AjcClosure1`, inside both around-advices.
         */
        static final void run_aroundBody0(UpdateServerGroupTask self, SyncTaskChain syncTaskChain) {
            APIUpdateLoadBalancerServerGroupEvent evt = new APIUpdateLoadBalancerServerGroupEvent(self.msg.getId());
            // Looked up by the UUID in the message; the result is used without a null check.
            LoadBalancerServerGroupVO serverGroupVO = self.loadBalancer.dbf.findByUuid(self.msg.getUuid(), LoadBalancerServerGroupVO.class);
            boolean update = false;
            // A field changes only when the message gives a value that differs from the stored
            // one. Example: name "web" against stored "web" with a null description sets nothing,
            // so `update` stays false.
            if (self.msg.getName() != null  && !self.msg.getName().equals(serverGroupVO.getName())) {
                serverGroupVO.setName(self.msg.getName());
                update = true;
            }

            if (self.msg.getDescription() != null && !self.msg.getDescription().equals(serverGroupVO.getDescription())) {
                serverGroupVO.setDescription(self.msg.getDescription());
                update = true;
            }

            // The row is written only when at least one field changed. The reply below is sent
            // whether or not anything was written.
            if (update) {
                self.loadBalancer.dbf.update(serverGroupVO);
            }

            // The inventory is built from the in-memory object, so it shows the new values even
            // without a database round trip.
            evt.setInventory(LoadBalancerServerGroupInventory.valueOf(serverGroupVO));
            self.loadBalancer.bus.publish(evt);
            // Called synchronously after publishing; without it the next task with the same sync
            // signature would not start.
            syncTaskChain.next();
        }

        /**
         * Middle layer: wraps the body in the LogSafe around-advice, passing the same task and
         * chain on in a fresh two-slot array.
         */
        static final void run_aroundBody2(UpdateServerGroupTask task, SyncTaskChain syncTaskChain) {
            LogSafeAspect aspect = LogSafeAspect.aspectOf();
            Object[] args = new Object[2];
            args[0] = task;
            args[1] = syncTaskChain;
            aspect.ajc$around$org_fenlario_core_aspect_LogSafeAspect$1$bd747a33(task, new AjcClosure1(args));
        }

        /**
         * Innermost closure; the LogSafe advice invokes it to reach `run_aroundBody0`.
         */
        public static class AjcClosure1 extends AroundClosure {
            public AjcClosure1(Object[] args) {
                super(args);
            }

            // runs the task body
            public Object run(Object[] args) {
                UpdateServerGroupTask.run_aroundBody0((UpdateServerGroupTask) args[0],
                        (SyncTaskChain) state[1]);
                return null;
            }
        }

        /**
         * Outer closure; the AsyncBackup advice invokes it to reach `run_aroundBody2`.
         */
        public static class AjcClosure3 extends AroundClosure {
            public AjcClosure3(Object[] args) {
                super(args);
            }

            // runs the log-safe wrapper
            public Object run(Object[] args) {
                UpdateServerGroupTask.run_aroundBody2((UpdateServerGroupTask) args[0],
                        (SyncTaskChain) state[1]);
                return null;
            }
        }
    }

    /**
     * Detaches a server group from a listener. The backend is told first; the database rows change
     * only in the completion's success path.
     */
    static class RemoveServerGroupFromListenerTask extends ChainTask {
        final LoadBalancerBase loadBalancer;
        private final APIRemoveServerGroupFromLoadBalancerListenerMsg msg;

        /**
         * Same construction order and advice calls as the update task: super, then fields, then
         * thread context and mask words.
         */
        RemoveServerGroupFromListenerTask(LoadBalancerBase loadBalancerBase, AsyncBackup asyncBackup, AsyncBackup[] otherBackups, APIRemoveServerGroupFromLoadBalancerListenerMsg msg) {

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

        // woven advice: thread context, then async backup around the log-safe body
        @Override
        public void run(SyncTaskChain syncTaskChain) {
            SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$11$69ec0bb3(this);
            AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
            Object[] args = new Object[2];
            args[0] = this;
            args[1] = syncTaskChain;
            aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$12$6ac14efd(this,
                    new AjcClosure3(args));
        }

        @Override
        public String getName() {
            return "remove-servergroup-from-listener";
        }

        /**
         * Task body. It does not call `next()` itself; the chain is handed to the completion,
         * which advances it on success or failure.
         */
        static final void run_aroundBody0(RemoveServerGroupFromListenerTask self, SyncTaskChain syncTaskChain) {
            APIRemoveServerGroupFromLoadBalancerListenerEvent event = new APIRemoveServerGroupFromLoadBalancerListenerEvent(self.msg.getId());
            LoadBalancerServerGroupVO serverGroupVO =
                    self.loadBalancer.dbf.findByUuid(self.msg.getServerGroupUuid(), LoadBalancerServerGroupVO.class);
            // Collects the group's NIC UUIDs and server IPs so the backend can remove exactly
            // these members from the listener. An empty group gives empty lists.
            List<String> nicUuids = serverGroupVO.getLoadBalancerServerGroupVmNicRefs().stream()
                    .map(LoadBalancerServerGroupVmNicRefVO::getVmNicUuid)
                    .collect(Collectors.toList());
            List<String> serverIps = serverGroupVO.getLoadBalancerServerGroupServerIps().stream()
                    .map(LoadBalancerServerGroupServerIpVO::getIpAddress)
                    .collect(Collectors.toList());

            // `syncTaskChain` goes to the completion twice: once as its `AsyncBackup` and once as
            // the chain it will advance.
            LoadBalancerBase.removeServerGroups(self.loadBalancer, Arrays.asList(self.msg.getServerGroupUuid()), Arrays.asList(self.msg.getListenerUuid()),
                    nicUuids, serverIps, new BackendCompletion(self, syncTaskChain, new AsyncBackup[0], event, self.msg, syncTaskChain));
        }

        static final void run_aroundBody2(RemoveServerGroupFromListenerTask task, SyncTaskChain syncTaskChain) {
            LogSafeAspect aspect = LogSafeAspect.aspectOf();
            Object[] args = new Object[2];
            args[0] = task;
            args[1] = syncTaskChain;
            aspect.ajc$around$org_fenlario_core_aspect_LogSafeAspect$1$bd747a33(task, new AjcClosure1(args));
        }

        /**
         * Holds what the reply needs: the task (for the load balancer's services), the event, the
         * message and the chain to advance.
         */
        static class BackendCompletion extends Completion {
            final RemoveServerGroupFromListenerTask task;
            private final SyncTaskChain chain;
            private final APIRemoveServerGroupFromLoadBalancerListenerEvent event;
            private final APIRemoveServerGroupFromLoadBalancerListenerMsg msg;

            /**
             * Unlike the tasks, only the thread-context advice runs here; no mask words are
             * recorded for the completion.
             */
            BackendCompletion(RemoveServerGroupFromListenerTask task, AsyncBackup asyncBackup, AsyncBackup[] otherBackups, APIRemoveServerGroupFromLoadBalancerListenerEvent event, APIRemoveServerGroupFromLoadBalancerListenerMsg msg, SyncTaskChain chain) {

                super(asyncBackup, otherBackups);
                this.task = task;
                this.event = event;
                this.msg = msg;
                this.chain = chain;
                HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
            }

            /**
             * Chain of calls: thread-context before-advice, then the AsyncBackup around-advice
             * with `AjcClosure3`, then `success_aroundBody2`, then the single-call advice with
             * `AjcClosure1`, and finally `success_aroundBody0`.
             */
            @Override
            public void success() {
                SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$2$dd2b97fc(this);
                AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
                Object[] args = new Object[1];
                args[0] = this;
                aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$1$cecd1872(this,
                        new AjcClosure3(args));
            }

            /**
             * Same layering as `success`, using `AjcClosure7` then `fail_aroundBody6` then
             * `AjcClosure5` then `fail_aroundBody4`. The error code rides in slot 1.
             */
            @Override
            public void fail(ErrorCode errorCode) {
                SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$3$2310c27(this);
                AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
                Object[] args = new Object[2];
                args[0] = this;
                args[1] = errorCode;
                aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$2$22c2a4f1(this,
                        new AjcClosure7(args));
            }

            /**
             * Success body. The database detach happens only here, after the backend has accepted
             * the change.
             */
            static final void success_aroundBody0(BackendCompletion self) {
                // The listener is reloaded only after this batch executes, so the inventory in the
                // reply is read after the detach statements.
                new DetachServerGroupBatch(self, self.msg).execute();

                self.event.setInventory(LoadBalancerListenerInventory.valueOf(
                        self.task.loadBalancer.dbf.findByUuid(self.msg.getListenerUuid(), LoadBalancerListenerVO.class)));
                self.task.loadBalancer.bus.publish(self.event);
                // Advances the chain last, after the reply is published, so the next task for this
                // load balancer starts only once this one has replied.
                self.chain.next();
            }

            // guards against the completion being called more than once
            static final void success_aroundBody2(BackendCompletion completion) {
                CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
                Object[] args = new Object[1];
                args[0] = completion;
                aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$1$cecd1872(completion,
                        new AjcClosure1(args));
            }

            /**
             * Failure body: publishes the event carrying the error and advances the chain. No
             * database rows are touched, so the listener keeps its server group.
             */
            static final void fail_aroundBody4(BackendCompletion self, ErrorCode errorCode) {
                self.event.setError(errorCode);
                self.task.loadBalancer.bus.publish(self.event);
                self.chain.next();
            }

            /**
             * Wraps the failure body in the single-call around-advice; the error code is carried
             * in slot 1 of the array.
             */
            static final void fail_aroundBody6(BackendCompletion completion, ErrorCode errorCode) {
                CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
                Object[] args = new Object[2];
                args[0] = completion;
                args[1] = errorCode;
                aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$2$4b6fbdf7(completion,
                        new AjcClosure5(args));
            }

            /**
             * SQL batch for the three detach statements; it keeps the message to know which
             * listener and group pair to clear.
             */
            static class DetachServerGroupBatch extends SQLBatch {
                private final APIRemoveServerGroupFromLoadBalancerListenerMsg msg;
                final BackendCompletion completion;
                private static JoinPoint.StaticPart initializationPart;

                static {
                    preClinit();
                }

                /**
                 * The static block has already run `preClinit`, so `initializationPart` is set
                 * before any instance builds its join point.
                 */
                DetachServerGroupBatch(BackendCompletion completion, APIRemoveServerGroupFromLoadBalancerListenerMsg msg) {
                    super();
                    this.completion = completion;
                    this.msg = msg;
                    // lets Spring inject dependencies into this batch
                    JoinPoint point = Factory.makeJP(initializationPart, this, this, completion, msg);
                    // The configurer advice runs only when both checks pass. The join point
                    // carries this batch together with its two constructor arguments.
                    if (!AnnotationBeanConfigurerAspect.ajc$if$bb0(getClass().getAnnotation(Configurable.class))
                            && AbstractDependencyInjectionAspect.ajc$if$6f1(point)) {
                        AnnotationBeanConfigurerAspect.aspectOf()
                                .ajc$afterReturning$org_springframework_beans_factory_aspectj_AbstractDependencyInjectionAspect$2$1ea6722c(this);
                    }
                }

                protected void scripts() {
                    // Clears the listener's own server-group column only when it still points at
                    // this group, so a listener already moved to another group is left alone.
                    SQL.New(LoadBalancerListenerVO.class).eq(ResourceVO_.uuid, this.msg.getListenerUuid()).eq(LoadBalancerListenerVO_.serverGroupUuid, this.msg.getServerGroupUuid()).set(LoadBalancerListenerVO_.serverGroupUuid, null).update();
                    // Removes the ACL rows tied to this exact listener and group pair; rows for
                    // other pairs stay.
                    SQL.New(LoadBalancerListenerACLRefVO.class).eq(LoadBalancerListenerACLRefVO_.serverGroupUuid, this.msg.getServerGroupUuid()).eq(LoadBalancerListenerACLRefVO_.listenerUuid, this.msg.getListenerUuid()).delete();
                    // Removes the link row between this listener and group. This is the row the
                    // add task's completion persists.
                    SQL.New(LoadBalancerListenerServerGroupRefVO.class).eq(LoadBalancerListenerServerGroupRefVO_.serverGroupUuid, this.msg.getServerGroupUuid()).eq(LoadBalancerListenerServerGroupRefVO_.listenerUuid, this.msg.getListenerUuid()).delete();
                }

                /**
                 * Builds the static join-point part for this class's constructor: the constructor
                 * kind, the class name, and its two parameter types with names "arg0:arg1".
                 */
                private static void preClinit() {
                    Factory factory = new Factory("LoadBalancerBase.java", DetachServerGroupBatch.class);
                    initializationPart = factory.makeSJP("initialization",
                            factory.makeConstructorSig("0", "org.fenlario.network.service.lb.LoadBalancerBase$RemoveServerGroupFromListenerTask$BackendCompletion$DetachServerGroupBatch",
                            "org.fenlario.network.service.lb.LoadBalancerBase$RemoveServerGroupFromListenerTask$BackendCompletion:org.fenlario.network.service.lb.APIRemoveServerGroupFromLoadBalancerListenerMsg",
                            "arg0:arg1", ""), 2587);
                }
            }

            /**
             * Innermost success closure; the single-call advice invokes it to reach
             * `success_aroundBody0`.
             */
            public static class AjcClosure1 extends AroundClosure {
                public AjcClosure1(Object[] args) {
                    super(args);
                }

                public Object run(Object[] args) {
                    BackendCompletion.success_aroundBody0(
                            (BackendCompletion) args[0]);
                    return null;
                }
            }

            /**
             * Outer success closure; the AsyncBackup advice invokes it to reach
             * `success_aroundBody2`.
             */
            public static class AjcClosure3 extends AroundClosure {
                public AjcClosure3(Object[] args) {
                    super(args);
                }

                public Object run(Object[] args) {
                    BackendCompletion.success_aroundBody2(
                            (BackendCompletion) args[0]);
                    return null;
                }
            }

            /**
             * Innermost failure closure; it takes the completion from the `args` handed to `run`
             * and the error code from the captured array.
             */
            public static class AjcClosure5 extends AroundClosure {
                public AjcClosure5(Object[] args) {
                    super(args);
                }

                public Object run(Object[] args) {
                    BackendCompletion.fail_aroundBody4(
                            (BackendCompletion) args[0], (ErrorCode) state[1]);
                    return null;
                }
            }

            /**
             * Outer failure closure; the AsyncBackup advice invokes it to reach
             * `fail_aroundBody6`.
             */
            public static class AjcClosure7 extends AroundClosure {
                public AjcClosure7(Object[] args) {
                    super(args);
                }

                public Object run(Object[] args) {
                    BackendCompletion.fail_aroundBody6(
                            (BackendCompletion) args[0], (ErrorCode) state[1]);
                    return null;
                }
            }
        }

        /**
         * Innermost task closure; the LogSafe advice invokes it to reach the remove body.
         */
        public static class AjcClosure1 extends AroundClosure {
            public AjcClosure1(Object[] args) {
                super(args);
            }

            public Object run(Object[] args) {
                RemoveServerGroupFromListenerTask.run_aroundBody0((RemoveServerGroupFromListenerTask) args[0],
                        (SyncTaskChain) state[1]);
                return null;
            }
        }

        /**
         * Outer task closure; the AsyncBackup advice invokes it to reach the LogSafe layer.
         */
        public static class AjcClosure3 extends AroundClosure {
            public AjcClosure3(Object[] args) {
                super(args);
            }

            public Object run(Object[] args) {
                RemoveServerGroupFromListenerTask.run_aroundBody2((RemoveServerGroupFromListenerTask) args[0],
                        (SyncTaskChain) state[1]);
                return null;
            }
        }
    }

    /**
     * Chain task that adds a server group to a listener, serialized with other work on the same load
     * balancer.
     */
    static class AddServerGroupToListenerTask extends ChainTask {
        /**
         * Owning load balancer; the completion reaches its database facade and bus through this
         * field.
         */
        final LoadBalancerBase loadBalancer;
        private final APIAddServerGroupToLoadBalancerListenerMsg msg;

        /**
         * Same order as the other tasks: super, then fields, then the thread-context advice, with
         * the mask-word capture in `finally`.
         */
        AddServerGroupToListenerTask(LoadBalancerBase loadBalancerBase, AsyncBackup asyncBackup, AsyncBackup[] otherBackups, APIAddServerGroupToLoadBalancerListenerMsg msg) {
            super(asyncBackup, otherBackups);
            this.loadBalancer = loadBalancerBase;
            this.msg = msg;
            try {
                HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
            } finally {
                PassMaskWordsAspect.aspectOf().ajc$after$org_fenlario_header_PassMaskWordsAspect$1$a7cdb9ae(this);
            }
        }

        /**
         * Shares the load balancer's sync id, so an add never overlaps a remove or update on the
         * same load balancer.
         */
        @Override
        public String getSyncSignature() {
            return this.loadBalancer.getSyncId();
        }

        /**
         * Same advice nesting as the other tasks: thread context first, AsyncBackup outside,
         * LogSafe inside, body innermost.
         */
        @Override
        public void run(SyncTaskChain syncTaskChain) {
            SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$11$69ec0bb3(this);
            AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
            Object[] args = new Object[2];
            args[0] = this;
            args[1] = syncTaskChain;
            aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$12$6ac14efd(this,
                    new AjcClosure3(args));
        }

        @Override
        public String getName() {
            return "add-servergroup-to-listener";
        }

        // sends the group's NICs and IPs to the backend; the completion frees the chain
        static final void run_aroundBody0(AddServerGroupToListenerTask self, SyncTaskChain syncTaskChain) {
            APIAddServerGroupToLoadBalancerListenerEvent event = new APIAddServerGroupToLoadBalancerListenerEvent(self.msg.getId());
            LoadBalancerServerGroupVO serverGroupVO = self.loadBalancer.dbf.findByUuid(self.msg.getServerGroupUuid(), LoadBalancerServerGroupVO.class);
            // `Stream.toList` returns an unmodifiable list, while the remove task builds its lists
            // with `Collectors.toList`.
            List<String> nicUuids = serverGroupVO.getLoadBalancerServerGroupVmNicRefs().stream()
                    .map(LoadBalancerServerGroupVmNicRefVO::getVmNicUuid)
                    .toList();
            List<String> serverIps = serverGroupVO.getLoadBalancerServerGroupServerIps().stream()
                    .map(LoadBalancerServerGroupServerIpVO::getIpAddress)
                    .toList();

            // The group and listener UUIDs go as one-element lists, with the flag set to add. The
            // completion receives the chain both as its backup and as the chain to advance.
            LoadBalancerBase.addServerGroups(self.loadBalancer, Arrays.asList(self.msg.getServerGroupUuid()), Arrays.asList(self.msg.getListenerUuid()),
                    nicUuids, serverIps, new BackendCompletion(self, syncTaskChain, new AsyncBackup[0], event, self.msg, syncTaskChain));
        }

        /**
         * Middle layer: the LogSafe around-advice wraps the add body, with the task in slot 0 and
         * the chain in slot 1.
         */
        static final void run_aroundBody2(AddServerGroupToListenerTask task, SyncTaskChain syncTaskChain) {
            LogSafeAspect aspect = LogSafeAspect.aspectOf();
            Object[] args = new Object[2];
            args[0] = task;
            args[1] = syncTaskChain;
            aspect.ajc$around$org_fenlario_core_aspect_LogSafeAspect$1$bd747a33(task, new AjcClosure1(args));
        }

        /**
         * Completion for adding a server group to a listener. Both outcomes publish the API event and
         * advance the task chain.
         */
        static class BackendCompletion extends Completion {
            /**
             * The task is kept so both outcomes can reach the load balancer's database facade and
             * bus.
             */
            final AddServerGroupToListenerTask task;
            private final SyncTaskChain chain;
            private final APIAddServerGroupToLoadBalancerListenerEvent event;
            private final APIAddServerGroupToLoadBalancerListenerMsg msg;

            /**
             * Only the thread-context advice runs after the fields are set; no mask words are
             * recorded.
             */
            BackendCompletion(AddServerGroupToListenerTask task, AsyncBackup asyncBackup, AsyncBackup[] otherBackups, APIAddServerGroupToLoadBalancerListenerEvent event, APIAddServerGroupToLoadBalancerListenerMsg msg, SyncTaskChain chain) {
                super(asyncBackup, otherBackups);
                this.task = task;
                this.event = event;
                this.msg = msg;
                this.chain = chain;
                HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
            }

            /**
             * Passes through the thread-context before-advice, the AsyncBackup around-advice and
             * the single-call around-advice before `success_aroundBody0` runs.
             */
            @Override
            public void success() {
                SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$2$dd2b97fc(this);
                AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
                Object[] args = new Object[1];
                args[0] = this;
                aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$1$cecd1872(this,
                        new AjcClosure3(args));
            }

            /**
             * Same layering as `success` on the failure side; the error code travels in slot 1.
             */
            @Override
            public void fail(ErrorCode errorCode) {
                SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$3$2310c27(this);
                AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
                Object[] args = new Object[2];
                args[0] = this;
                args[1] = errorCode;
                aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$2$22c2a4f1(this,
                        new AjcClosure7(args));
            }

            // the ref is written only once the backend call succeeds
            static final void success_aroundBody0(BackendCompletion self) {
                // Fills only the two UUID columns of the link row before persisting it.
                LoadBalancerListenerServerGroupRefVO ref = new LoadBalancerListenerServerGroupRefVO();
                ref.listenerUuid = self.msg.getListenerUuid();
                ref.serverGroupUuid = self.msg.getServerGroupUuid();
                // Persisted before the listener is reloaded, so the row is written before the
                // reply is built.
                self.task.loadBalancer.dbf.persist(ref);

                // The listener is reloaded after the persist, and the published inventory comes
                // from this fresh read.
                self.event.setInventory(LoadBalancerListenerInventory.valueOf(self.task.loadBalancer.dbf.findByUuid(self.msg.getListenerUuid(), LoadBalancerListenerVO.class)));
                self.task.loadBalancer.bus.publish(self.event);
                // Advances the chain only after publishing, so the next task for this load
                // balancer starts after the reply.
                self.chain.next();
            }

            static final void success_aroundBody2(BackendCompletion completion) {
                CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
                Object[] args = new Object[1];
                args[0] = completion;
                aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$1$cecd1872(completion,
                        new AjcClosure1(args));
            }

            /**
             * Failure body: no link row is written. The event carries the error and the chain
             * still advances, so later tasks are not blocked.
             */
            static final void fail_aroundBody4(BackendCompletion self, ErrorCode errorCode) {
                self.event.setError(errorCode);
                self.task.loadBalancer.bus.publish(self.event);
                self.chain.next();
            }

            /**
             * Wraps the failure body in the single-call around-advice, passing the completion and
             * the error code on in a fresh array.
             */
            static final void fail_aroundBody6(BackendCompletion completion, ErrorCode errorCode) {
                CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
                Object[] args = new Object[2];
                args[0] = completion;
                args[1] = errorCode;
                aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$2$4b6fbdf7(completion,
                        new AjcClosure5(args));
            }

            /**
             * Innermost success closure; it leads to `success_aroundBody0`.
             */
            public static class AjcClosure1 extends AroundClosure {
                public AjcClosure1(Object[] args) {
                    super(args);
                }

                public Object run(Object[] args) {
                    BackendCompletion.success_aroundBody0(
                            (BackendCompletion) args[0]);
                    return null;
                }
            }

            /**
             * Outer success closure; the AsyncBackup advice invokes it to reach the single-call
             * layer.
             */
            public static class AjcClosure3 extends AroundClosure {
                public AjcClosure3(Object[] args) {
                    super(args);
                }

                public Object run(Object[] args) {
                    BackendCompletion.success_aroundBody2(
                            (BackendCompletion) args[0]);
                    return null;
                }
            }

            /**
             * Innermost failure closure; the error code comes from slot 1 of the captured array.
             */
            public static class AjcClosure5 extends AroundClosure {
                public AjcClosure5(Object[] args) {
                    super(args);
                }

                public Object run(Object[] args) {
                    BackendCompletion.fail_aroundBody4(
                            (BackendCompletion) args[0], (ErrorCode) state[1]);
                    return null;
                }
            }

            /**
             * Outer failure closure; it leads to `fail_aroundBody6`.
             */
            public static class AjcClosure7 extends AroundClosure {
                public AjcClosure7(Object[] args) {
                    super(args);
                }

                public Object run(Object[] args) {
                    BackendCompletion.fail_aroundBody6(
                            (BackendCompletion) args[0], (ErrorCode) state[1]);
                    return null;
                }
            }
        }

        /**
         * Innermost task closure; it takes the task from the `args` handed to `run` and the chain
         * from the captured array.
         */
        public static class AjcClosure1 extends AroundClosure {
            public AjcClosure1(Object[] args) {
                super(args);
            }

            // runs the task body
            public Object run(Object[] args) {
                AddServerGroupToListenerTask.run_aroundBody0((AddServerGroupToListenerTask) args[0],
                        (SyncTaskChain) state[1]);
                return null;
            }
        }

        /**
         * Outer task closure; the AsyncBackup advice invokes it to reach `run_aroundBody2`.
         */
        public static class AjcClosure3 extends AroundClosure {
            public AjcClosure3(Object[] args) {
                super(args);
            }

            // runs the log-safe wrapper
            public Object run(Object[] args) {
                AddServerGroupToListenerTask.run_aroundBody2((AddServerGroupToListenerTask) args[0],
                        (SyncTaskChain) state[1]);
                return null;
            }
        }
    }
}
