/*
 * Base of requests to one load balancer; the subtype list lets Jackson resolve the three concrete
 * requests by the "type" name APIMessage declares.
 */
package org.fenlario.network.service.lb;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import org.fenlario.header.message.APIMessage;

@JsonSubTypes({@JsonSubTypes.Type(APIUpdateLoadBalancerServerGroupMsg.class),
        @JsonSubTypes.Type(APIRemoveServerGroupFromLoadBalancerListenerMsg.class),
        @JsonSubTypes.Type(APIAddServerGroupToLoadBalancerListenerMsg.class)})
public abstract class APILoadBalancerMessage extends APIMessage {
    private String loadBalancerUuid;

    public String getLoadBalancerUuid() {
        return loadBalancerUuid;
    }
}
