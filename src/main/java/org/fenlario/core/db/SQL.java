package org.fenlario.core.db;

import java.util.*;

import jakarta.persistence.Query;
import jakarta.persistence.metamodel.SingularAttribute;

/**
 * Builds an update or delete of one entity class, every value a query parameter; runs inside an
 * SQLBatch.
 */
public class SQL {
    private final Class<?> voClass;
    private final List<String> sets = new ArrayList<>();
    private final List<String> conditions = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    private SQL(Class<?> voClass) {
        this.voClass = voClass;
    }

    public static SQL New(Class<?> voClass) {
        return new SQL(voClass);
    }

    private String bind(SingularAttribute<?, ?> attribute, Object value) {
        values.add(value);
        return "e." + attribute.getName() + " = ?" + values.size();
    }

    public SQL eq(SingularAttribute<?, ?> attribute, Object value) {
        conditions.add(bind(attribute, value));
        return this;
    }

    public SQL set(SingularAttribute<?, ?> attribute, Object value) {
        sets.add(bind(attribute, value));
        return this;
    }

    public int update() {
        return execute("update " + voClass.getSimpleName() + " e set " + String.join(", ", sets));
    }

    public int delete() {
        return execute("delete from " + voClass.getSimpleName() + " e");
    }

    private int execute(String statement) {
        Query query = SQLBatch.entityManager.get().createQuery(statement + " where " + String.join(" and ", conditions));
        for (int i = 0; i < values.size(); i++) {
            query.setParameter(i + 1, values.get(i));
        }
        return query.executeUpdate();
    }
}
