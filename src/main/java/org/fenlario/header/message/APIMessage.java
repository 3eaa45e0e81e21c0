/*
 * Base of API requests; each gets a random UUID id when built, and reply events carry it as apiId.
 */
package org.fenlario.header.message;

import java.util.UUID;

import com.fasterxml.jackson.annotation.*;
import org.fenlario.header.core.AsyncBackup;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
public abstract class APIMessage implements AsyncBackup {
    private String id = UUID.randomUUID().toString();

    public String getId() {
        return id;
    }
}
