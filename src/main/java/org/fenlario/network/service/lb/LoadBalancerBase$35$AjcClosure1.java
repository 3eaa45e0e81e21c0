package org.fenlario.network.service.lb;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.thread.SyncTaskChain;

public class LoadBalancerBase$35$AjcClosure1 extends AroundClosure {
	public LoadBalancerBase$35$AjcClosure1(Object[] args) {
		super(args);
	}

	/**
	 * Runs the task body with the chain from the closure state once the log-safe advice proceeds.
	 */
	public Object run(Object[] args) {
		LoadBalancerBase$35.run_aroundBody0((LoadBalancerBase$35) args[0],
				(SyncTaskChain) state[1]);
		return null;
	}
}
