/*
 * Builds a JPQL bulk statement on the entity named by the class's simple name, numbering each
 * value as the next positional parameter in call order.
 */
package org.fenlario.core.db;

import java.util.*;

import jakarta.persistence.Query;
import jakarta.persistence.metamodel.SingularAttribute;

/** An update or delete inside an SQLBatch, every value a query parameter. */
public class SQL {
    private final String entity;
    private final List<Object> values = new ArrayList<>();
    private String sets = "";
    private String conditions = "";

    private SQL(Class<?> voClass) {
        entity = voClass.getSimpleName();
    }

    public static SQL New(Class<?> voClass) {
        return new SQL(voClass);
    }

    private String bind(SingularAttribute<?, ?> attribute, Object value) {
        values.add(value);
        // Example: eq(uuid, "l1") then set(serverGroupUuid, null) gives " where e.uuid = ?1" and "
        // set e.serverGroupUuid = ?2".
        return "e." + attribute.getName() + " = ?" + values.size();
    }

    public SQL eq(SingularAttribute<?, ?> attribute, Object value) {
        conditions += (conditions.isEmpty() ? " where " : " and ") + bind(attribute, value);
        return this;
    }

    public SQL set(SingularAttribute<?, ?> attribute, Object value) {
        sets += (sets.isEmpty() ? " set " : ", ") + bind(attribute, value);
        return this;
    }

    public void update() {
        execute("update " + entity + " e" + sets);
    }

    public void delete() {
        // Only the conditions apply to a delete; with none, every row of the entity goes.
        execute("delete from " + entity + " e");
    }

    private void execute(String statement) {
        // Works only inside SQLBatch.scripts(), where the thread's entity manager is set.
        Query query = SQLBatch.entityManager.get().createQuery(statement + conditions);
        for (int i = 0; i < values.size(); i++) {
            query.setParameter(i + 1, values.get(i));
        }
        query.executeUpdate();
    }
}
