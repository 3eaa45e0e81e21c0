package org.fenlario.network.service.lb;

import org.aspectj.runtime.internal.AroundClosure;

public class LoadBalancerBase$35$1$AjcClosure1 extends AroundClosure {
	public LoadBalancerBase$35$1$AjcClosure1(Object[] args) {
		super(args);
	}

	/**
	 * Runs the success body once the single-call advice proceeds.
	 */
	public Object run(Object[] args) {
		LoadBalancerBase$35$1.success_aroundBody0(
				(LoadBalancerBase$35$1) args[0]);
		return null;
	}
}
