package org.fenlario.core.db;

import java.util.function.Function;

import jakarta.persistence.*;
import org.springframework.stereotype.Component;

/**
 * Reads and writes entities, each call in a transaction of its own.
 */
@Component
public class DatabaseFacade {
    // system properties override META-INF/persistence.xml, e.g. the seed script
    private final EntityManagerFactory emf = Persistence.createEntityManagerFactory("fenlario", System.getProperties());

    <T> T transaction(Function<EntityManager, T> work) {
        EntityManager em = emf.createEntityManager();
        try {
            em.getTransaction().begin();
            T result = work.apply(em);
            em.getTransaction().commit();
            return result;
        } finally {
            if (em.getTransaction().isActive()) {
                em.getTransaction().rollback();
            }
            em.close();
        }
    }

    public <T> T findByUuid(String uuid, Class<T> voClass) {
        return transaction(em -> em.find(voClass, uuid));
    }

    public <T> T update(T vo) {
        return transaction(em -> em.merge(vo));
    }

    public <T> T persist(T vo) {
        return transaction(em -> {
            em.persist(vo);
            return vo;
        });
    }
}
