/*
 * Publishing here means serializing the event to JSON with one shared Jackson mapper and printing
 * it to standard output.
 */
package org.fenlario.core.cloudbus;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.fenlario.header.message.APIEvent;
import org.springframework.stereotype.Component;

/** Publishes each event as one JSON line on standard output. */
@Component
public class CloudBus {
    private final ObjectMapper mapper = new ObjectMapper();

    public void publish(APIEvent evt) {
        try {
            System.out.println(mapper.writeValueAsString(evt));
        } catch (JsonProcessingException e) {
            // A serialization failure reaches the caller as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}
