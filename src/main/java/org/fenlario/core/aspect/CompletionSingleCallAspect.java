/*
 * Guards a completion's success and fail so only the first call between them runs its body; any
 * later call returns without effect.
 */
package org.fenlario.core.aspect;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.Completion;

/** Lets only the first success() or fail() of a completion proceed. */
public class CompletionSingleCallAspect {
    private static final CompletionSingleCallAspect INSTANCE = new CompletionSingleCallAspect();

    public static CompletionSingleCallAspect aspectOf() {
        return INSTANCE;
    }

    public void ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$1$cecd1872(Completion completion, AroundClosure closure) {
        proceedOnce(completion, closure);
    }

    public void ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$2$4b6fbdf7(Completion completion, AroundClosure closure) {
        proceedOnce(completion, closure);
    }

    private void proceedOnce(Completion completion, AroundClosure closure) {
        // One atomic flag serves both methods, so a fail after success is dropped, even when it
        // comes from another thread.
        if (completion.called.compareAndSet(false, true)) {
            AsyncBackupAspect.proceed(closure);
        }
    }
}
