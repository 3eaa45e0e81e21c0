/*
 * Base of callbacks for asynchronous work: CompletionSingleCallAspect uses called to run only the
 * first success or fail, and AsyncBackupAspect handles the backups if a body throws.
 */
package org.fenlario.header.core;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Stream;

import org.fenlario.header.errorcode.ErrorCode;

public abstract class Completion implements AsyncBackup {
    public final List<AsyncBackup> backups;
    public final AtomicBoolean called = new AtomicBoolean();

    public Completion(AsyncBackup asyncBackup, AsyncBackup... otherBackups) {
        backups = Stream.concat(Stream.of(asyncBackup), Stream.of(otherBackups)).toList();
    }

    public abstract void success();

    public abstract void fail(ErrorCode errorCode);
}
