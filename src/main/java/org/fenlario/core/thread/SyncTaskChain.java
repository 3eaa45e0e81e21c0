package org.fenlario.core.thread;

import org.fenlario.header.core.AsyncBackup;

/**
 * Handed to a chain task; next() lets the following task with the same sync signature start.
 */
public interface SyncTaskChain extends AsyncBackup {
    void next();
}
