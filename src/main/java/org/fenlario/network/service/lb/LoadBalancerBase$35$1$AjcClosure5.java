package org.fenlario.network.service.lb;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class LoadBalancerBase$35$1$AjcClosure5 extends AroundClosure {
	public LoadBalancerBase$35$1$AjcClosure5(Object[] args) {
		super(args);
	}

	/**
	 * Runs the failure body with the error code held in the closure state.
	 */
	public Object run(Object[] args) {
		LoadBalancerBase$35$1.fail_aroundBody4(
				(LoadBalancerBase$35$1) args[0], (ErrorCode) state[1]);
		return null;
	}
}
