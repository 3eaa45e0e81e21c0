package org.fenlario.header;

import java.util.*;

/**
 * Records the creating thread's mask words, the words that logs must not show, for each new task.
 */
public class PassMaskWordsAspect {
    private static final PassMaskWordsAspect INSTANCE = new PassMaskWordsAspect();
    public static final ThreadLocal<Set<String>> maskWords = ThreadLocal.withInitial(HashSet::new);
    public final Map<Object, Set<String>> words = Collections.synchronizedMap(new WeakHashMap<>());

    public static PassMaskWordsAspect aspectOf() {
        return INSTANCE;
    }

    public void ajc$after$org_fenlario_header_PassMaskWordsAspect$1$a7cdb9ae(Object task) {
        words.put(task, new HashSet<>(maskWords.get()));
    }
}
