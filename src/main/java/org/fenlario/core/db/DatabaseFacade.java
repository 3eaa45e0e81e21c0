/*
 * Gives each read or write its own entity manager and transaction, closed when done; SQLBatch uses
 * the package-private transaction to group several statements.
 */
package org.fenlario.core.db;

import java.util.function.Function;

import jakarta.persistence.*;
import org.springframework.stereotype.Component;

/** Reads and writes entities, each call in a transaction of its own. */
@Component
public class DatabaseFacade {
    // system properties override persistence.xml
    private final EntityManagerFactory emf = Persistence.createEntityManagerFactory("fenlario", System.getProperties());

    <T> T transaction(Function<EntityManager, T> work) {
        EntityManager em = emf.createEntityManager();
        try {
            em.getTransaction().begin();
            T result = work.apply(em);
            em.getTransaction().commit();
            return result;
        } finally {
            // Still active when the work threw before commit; rolling back undoes its changes
            // before the manager closes.
            if (em.getTransaction().isActive()) {
                em.getTransaction().rollback();
            }
            em.close();
        }
    }

    public <T> T findByUuid(String uuid, Class<T> voClass) {
        // Null when no row has that uuid.
        return transaction(em -> em.find(voClass, uuid));
    }

    public void update(Object vo) {
        // merge copies the state onto a managed instance; the object passed in stays detached.
        transaction(em -> em.merge(vo));
    }

    public void persist(Object vo) {
        transaction(em -> {
            em.persist(vo);
            return vo;
        });
    }
}
