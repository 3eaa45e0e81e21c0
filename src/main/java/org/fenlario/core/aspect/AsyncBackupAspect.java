/*
 * Answers a throwing task, success or failure body on behalf of the object's backups, then
 * rethrows: completions are failed, sync chains advanced and API messages answered with an error
 * event. The static proceed below is also how the other aspects run their closures.
 */
package org.fenlario.core.aspect;

import java.util.List;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.thread.*;
import org.fenlario.header.core.*;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.message.*;
import org.springframework.beans.factory.annotation.Autowired;

/** Fails the async backups of a task or completion whose body throws, then rethrows. */
public class AsyncBackupAspect {
    private static final AsyncBackupAspect INSTANCE = new AsyncBackupAspect();
    @Autowired
    private CloudBus bus;

    public static AsyncBackupAspect aspectOf() {
        return INSTANCE;
    }

    // runs the closure, passing on what it throws unchanged
    @SuppressWarnings("unchecked")
    static <T extends Throwable> void proceed(AroundClosure closure) throws T {
        try {
            closure.run(closure.getState());
        } catch (Throwable t) {
            // The unchecked, erased cast lets any Throwable, checked or not, leave unchanged
            // without being declared.
            throw (T) t;
        }
    }

    public void ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$12$6ac14efd(ChainTask task, AroundClosure closure) {
        proceed(task.backups, closure);
    }

    public void ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$1$cecd1872(Completion completion, AroundClosure closure) {
        proceed(completion.backups, closure);
    }

    public void ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$2$22c2a4f1(Completion completion, AroundClosure closure) {
        proceed(completion.backups, closure);
    }

    private void proceed(List<AsyncBackup> backups, AroundClosure closure) {
        try {
            proceed(closure);
        } catch (Throwable t) {
            // Every backup gets the same error, coded INTERNAL_ERROR with the throwable's toString
            // as details.
            ErrorCode error = new ErrorCode("INTERNAL_ERROR", t.toString());
            for (AsyncBackup backup : backups) {
                if (backup instanceof Completion completion) {
                    completion.fail(error);
                } else if (backup instanceof SyncTaskChain chain) {
                    // Frees the chain the body held; ThreadFacade ignores any later next() on the
                    // same chain.
                    chain.next();
                } else if (backup instanceof APIMessage msg) {
                    APIEvent evt = new APIEvent(msg.getId());
                    evt.setError(error);
                    bus.publish(evt);
                }
            }
            // Rethrown only after every backup is handled, so the caller still sees the failure.
            throw t;
        }
    }
}
