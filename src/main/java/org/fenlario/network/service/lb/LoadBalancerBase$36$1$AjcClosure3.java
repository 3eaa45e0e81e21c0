package org.fenlario.network.service.lb;

import org.aspectj.runtime.internal.AroundClosure;

public class LoadBalancerBase$36$1$AjcClosure3 extends AroundClosure {
	public LoadBalancerBase$36$1$AjcClosure3(Object[] args) {
		super(args);
	}

	/**
	 * Runs the success wrapper as the async-backup advice's body.
	 */
	public Object run(Object[] args) {
		LoadBalancerBase$36$1.success_aroundBody2(
				(LoadBalancerBase$36$1) args[0]);
		return null;
	}
}
