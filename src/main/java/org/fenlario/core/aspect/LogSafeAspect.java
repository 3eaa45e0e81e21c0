/*
 * Catches what a chain task's body throws, logs the whole stack trace under the task's name with
 * the current thread's mask words replaced by asterisks, then rethrows it.
 */
package org.fenlario.core.aspect;

import java.io.*;

import org.apache.logging.log4j.*;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.thread.ChainTask;
import org.fenlario.header.PassMaskWordsAspect;

/** Logs what a task body throws, with the mask words hidden, and rethrows it. */
public class LogSafeAspect {
    private static final LogSafeAspect INSTANCE = new LogSafeAspect();
    private static final Logger logger = LogManager.getLogger(LogSafeAspect.class);

    public static LogSafeAspect aspectOf() {
        return INSTANCE;
    }

    public void ajc$around$org_fenlario_core_aspect_LogSafeAspect$1$bd747a33(ChainTask task, AroundClosure closure) {
        try {
            AsyncBackupAspect.proceed(closure);
        } catch (Throwable t) {
            StringWriter text = new StringWriter();
            t.printStackTrace(new PrintWriter(text));
            String log = text.toString();
            // These words are the task's own, since SetThreadContextAspect put them on this thread
            // before run reached here.
            for (String word : PassMaskWordsAspect.maskWords.get()) {
                // Example: the word "abc" turns "xabcx" into "x*****x".
                log = log.replace(word, "*****");
            }
            logger.error("task {} failed: {}", task.getName(), log);
            throw t;
        }
    }
}
