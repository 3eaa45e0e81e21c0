package org.fenlario.network.service.lb;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.thread.SyncTaskChain;

public class LoadBalancerBase$35$AjcClosure3 extends AroundClosure {
	public LoadBalancerBase$35$AjcClosure3(Object[] args) {
		super(args);
	}

	/**
	 * Runs the log-safe wrapper as the async-backup advice's body around run().
	 */
	public Object run(Object[] args) {
		LoadBalancerBase$35.run_aroundBody2((LoadBalancerBase$35) args[0],
				(SyncTaskChain) state[1]);
		return null;
	}
}
