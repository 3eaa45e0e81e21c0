package org.fenlario.network.service.lb;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.thread.SyncTaskChain;

public class LoadBalancerBase$36$AjcClosure3 extends AroundClosure {
	public LoadBalancerBase$36$AjcClosure3(Object[] args) {
		super(args);
	}

	/**
	 * Runs the log-safe wrapper as the async-backup advice's body around run().
	 */
	public Object run(Object[] args) {
		LoadBalancerBase$36.run_aroundBody2((LoadBalancerBase$36) args[0],
				(SyncTaskChain) state[1]);
		return null;
	}
}
