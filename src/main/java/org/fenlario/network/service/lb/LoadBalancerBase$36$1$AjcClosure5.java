package org.fenlario.network.service.lb;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class LoadBalancerBase$36$1$AjcClosure5 extends AroundClosure {
	public LoadBalancerBase$36$1$AjcClosure5(Object[] args) {
		super(args);
	}

	/**
	 * Runs fail_aroundBody4 with the error code taken from the closure state.
	 */
	public Object run(Object[] args) {
		LoadBalancerBase$36$1.fail_aroundBody4(
				(LoadBalancerBase$36$1) args[0], (ErrorCode) state[1]);
		return null;
	}
}
