package org.fenlario.core.thread;

import org.fenlario.header.core.AsyncBackup;

// next() starts the following task with the same sync signature
public interface SyncTaskChain extends AsyncBackup {
    void next();
}
