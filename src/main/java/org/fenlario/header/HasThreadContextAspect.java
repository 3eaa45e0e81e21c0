/*
 * After each task or completion is built, stores an immutable snapshot of that thread's log
 * context keyed by the object; weak keys let entries go with it, and SetThreadContextAspect reads
 * them back.
 */
package org.fenlario.header;

import java.util.*;

import org.apache.logging.log4j.ThreadContext;

/** Records the creating thread's log context for each new task or completion. */
public class HasThreadContextAspect {
    private static final HasThreadContextAspect INSTANCE = new HasThreadContextAspect();
    public final Map<Object, Map<String, String>> contexts = Collections.synchronizedMap(new WeakHashMap<>());

    public static HasThreadContextAspect aspectOf() {
        return INSTANCE;
    }

    public void ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(Object object) {
        contexts.put(object, ThreadContext.getImmutableContext());
    }
}
