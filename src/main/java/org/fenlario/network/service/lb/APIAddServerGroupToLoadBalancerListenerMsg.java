/*
 * Request to attach one server group to one listener.
 */
package org.fenlario.network.service.lb;

public class APIAddServerGroupToLoadBalancerListenerMsg extends APILoadBalancerListenerServerGroupMsg {
}
