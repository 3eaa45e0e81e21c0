/*
 * Base of work queued on ThreadFacade: tasks with equal sync signatures run one at a time, and
 * AsyncBackupAspect releases the backups if run throws.
 */
package org.fenlario.core.thread;

import java.util.List;
import java.util.stream.Stream;

import org.fenlario.header.core.AsyncBackup;

public abstract class ChainTask {
    public final List<AsyncBackup> backups;

    public ChainTask(AsyncBackup asyncBackup, AsyncBackup... otherBackups) {
        backups = Stream.concat(Stream.of(asyncBackup), Stream.of(otherBackups)).toList();
    }

    public abstract String getSyncSignature();

    public abstract void run(SyncTaskChain chain);

    public abstract String getName();
}
