package org.fenlario.network.service.lb;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import org.fenlario.header.message.APIMessage;

/**
 * A message routed to the LoadBalancerBase of its load balancer.
 */
@JsonSubTypes({@JsonSubTypes.Type(APIUpdateLoadBalancerServerGroupMsg.class),
        @JsonSubTypes.Type(APIRemoveServerGroupFromLoadBalancerListenerMsg.class),
        @JsonSubTypes.Type(APIAddServerGroupToLoadBalancerListenerMsg.class)})
public abstract class APILoadBalancerMessage extends APIMessage {
    private String loadBalancerUuid;

    public String getLoadBalancerUuid() {
        return loadBalancerUuid;
    }
}
