/*
 * Load balancer reply that also carries an inventory of type T, set by the handler.
 */
package org.fenlario.network.service.lb;

import org.fenlario.header.message.APIEvent;

public class APILoadBalancerEvent<T> extends APIEvent {
    private T inventory;

    public APILoadBalancerEvent(String apiId) {
        super(apiId);
    }

    public void setInventory(T inventory) {
        this.inventory = inventory;
    }
}
