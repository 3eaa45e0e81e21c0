package org.fenlario.network.service.lb;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class LoadBalancerBase$35$1$AjcClosure7 extends AroundClosure {
	public LoadBalancerBase$35$1$AjcClosure7(Object[] args) {
		super(args);
	}

	/**
	 * Runs the single-call failure wrapper, passing the error code from the closure state.
	 */
	public Object run(Object[] args) {
		LoadBalancerBase$35$1.fail_aroundBody6(
				(LoadBalancerBase$35$1) args[0], (ErrorCode) state[1]);
		return null;
	}
}
