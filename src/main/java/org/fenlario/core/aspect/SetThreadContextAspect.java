/*
 * Before a task runs or a completion's success or fail starts, swaps the pool thread's log context
 * for the snapshot recorded when the object was built.
 */
package org.fenlario.core.aspect;

import java.util.*;

import org.apache.logging.log4j.ThreadContext;
import org.fenlario.header.*;

/** Puts back on the running thread the log context and mask words recorded for the object. */
public class SetThreadContextAspect {
    private static final SetThreadContextAspect INSTANCE = new SetThreadContextAspect();

    public static SetThreadContextAspect aspectOf() {
        return INSTANCE;
    }

    public void ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$11$69ec0bb3(Object task) {
        restore(task);
    }

    public void ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$2$dd2b97fc(Object completion) {
        restore(completion);
    }

    public void ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$3$2310c27(Object completion) {
        restore(completion);
    }

    private void restore(Object object) {
        // Cleared first so keys from the thread's earlier work don't show up in this object's
        // logs.
        ThreadContext.clearMap();
        ThreadContext.putAll(HasThreadContextAspect.aspectOf().contexts.get(object));
        Set<String> words = PassMaskWordsAspect.aspectOf().words.get(object);
        // Objects with no recorded words, like the completions shown, keep the thread's current
        // mask words.
        if (words != null) {
            PassMaskWordsAspect.maskWords.set(words);
        }
    }
}
