/*
 * Entity base whose uuid primary key the JPA provider generates as a UUID.
 */
package org.fenlario.header.vo;

import jakarta.persistence.*;

@MappedSuperclass
public class ResourceVO {
    @Id
    @GeneratedValue(strategy = GenerationType.UUID)
    protected String uuid;

    public String getUuid() {
        return uuid;
    }
}
