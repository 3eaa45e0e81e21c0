/*
 * Subclasses write statements in scripts(); execute() runs them in one DatabaseFacade transaction,
 * so any throwing statement rolls back the earlier ones.
 */
package org.fenlario.core.db;

import jakarta.persistence.EntityManager;
import org.springframework.beans.factory.annotation.*;

/** Runs the statements of scripts() in one transaction. */
@Configurable
public abstract class SQLBatch {
    static final ThreadLocal<EntityManager> entityManager = new ThreadLocal<>();
    @Autowired
    private DatabaseFacade dbf;

    protected abstract void scripts();

    public void execute() {
        dbf.transaction(em -> {
            entityManager.set(em);
            try {
                scripts();
            } finally {
                // Removed even on failure, so a pooled thread keeps no closed manager.
                entityManager.remove();
            }
            return null;
        });
    }
}
