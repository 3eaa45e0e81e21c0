package org.fenlario.network.service.lb;

import org.aspectj.runtime.internal.AroundClosure;

public class LoadBalancerBase$36$1$AjcClosure1 extends AroundClosure {
	public LoadBalancerBase$36$1$AjcClosure1(Object[] args) {
		super(args);
	}

	/**
	 * Runs success_aroundBody0 once the enclosing advice proceeds.
	 */
	public Object run(Object[] args) {
		LoadBalancerBase$36$1.success_aroundBody0(
				(LoadBalancerBase$36$1) args[0]);
		return null;
	}
}
