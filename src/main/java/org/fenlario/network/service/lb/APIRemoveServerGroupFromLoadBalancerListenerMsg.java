/*
 * Request to detach one server group from one listener.
 */
package org.fenlario.network.service.lb;

public class APIRemoveServerGroupFromLoadBalancerListenerMsg extends APILoadBalancerListenerServerGroupMsg {
}
