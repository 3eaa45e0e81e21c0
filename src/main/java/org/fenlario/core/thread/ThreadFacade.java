/*
 * Keeps one FIFO queue per sync signature whose head is the running task; the head's next()
 * removes it and starts the one behind. Every queue change holds this object's lock, which
 * shutdown also waits on until all queues drain.
 */
package org.fenlario.core.thread;

import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicBoolean;

import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextClosedEvent;
import org.springframework.stereotype.Component;

/** Runs chain tasks on a pool, one at a time per sync signature, in the order submitted. */
@Component
public class ThreadFacade implements ApplicationListener<ContextClosedEvent> {
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Map<String, Queue<ChainTask>> chains = new HashMap<>();

    public synchronized void chainSubmit(ChainTask task) {
        Queue<ChainTask> queue = chains.computeIfAbsent(task.getSyncSignature(), k -> new ArrayDeque<>());
        queue.add(task);
        // Example with A then B on one signature: A starts and B waits; A's next() starts B; B's
        // next() empties and drops the queue.
        if (queue.size() == 1) {
            start(task);
        }
    }

    private void start(ChainTask task) {
        AtomicBoolean done = new AtomicBoolean();
        SyncTaskChain chain = () -> {
            // Only the first next() per task counts, so a completion and an aspect both calling it
            // cannot skip the next task.
            if (done.compareAndSet(false, true)) {
                finish(task.getSyncSignature());
            }
        };
        pool.execute(() -> {
            try {
                task.run(chain);
            } catch (Throwable t) {
                // a task that throws still frees its chain
                chain.next();
            }
        });
    }

    private synchronized void finish(String signature) {
        Queue<ChainTask> queue = chains.get(signature);
        queue.poll();
        if (queue.isEmpty()) {
            chains.remove(signature);
            // Wakes the shutdown wait, which rechecks for other queues.
            notifyAll();
        } else {
            start(queue.peek());
        }
    }

    // waits for the queued tasks before any bean is destroyed
    @Override
    public synchronized void onApplicationEvent(ContextClosedEvent event) {
        try {
            while (!chains.isEmpty()) {
                wait();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        pool.shutdown();
    }
}
