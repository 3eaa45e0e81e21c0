/*
 * Reply to one API message, tied by apiId; Jackson writes its fields with a "type" name, and
 * setError stores the error and clears success.
 */
package org.fenlario.header.message;

import com.fasterxml.jackson.annotation.*;
import org.fenlario.header.errorcode.ErrorCode;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
public class APIEvent {
    private final String apiId;
    private boolean success = true;
    private ErrorCode error;

    public APIEvent(String apiId) {
        this.apiId = apiId;
    }

    public void setError(ErrorCode error) {
        this.error = error;
        success = false;
    }
}
