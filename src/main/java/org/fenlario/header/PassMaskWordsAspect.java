package org.fenlario.header;

import java.util.*;

/** Records for each new task the creating thread's mask words, which logs must not show. */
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
