package org.fenlario.network.service.lb;

import org.aspectj.runtime.internal.AroundClosure;

public class LoadBalancerBase$35$1$AjcClosure3 extends AroundClosure {
	public LoadBalancerBase$35$1$AjcClosure3(Object[] args) {
		super(args);
	}

	/**
	 * Runs the single-call success wrapper as the async-backup advice's body.
	 */
	public Object run(Object[] args) {
		LoadBalancerBase$35$1.success_aroundBody2(
				(LoadBalancerBase$35$1) args[0]);
		return null;
	}
}
