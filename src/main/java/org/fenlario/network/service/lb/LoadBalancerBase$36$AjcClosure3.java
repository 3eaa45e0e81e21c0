package org.fenlario.network.service.lb;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.thread.SyncTaskChain;

public class LoadBalancerBase$36$AjcClosure3 extends AroundClosure {
	public LoadBalancerBase$36$AjcClosure3(Object[] args) {
		super(args);
	}

	// runs the log-safe wrapper
	public Object run(Object[] args) {
		LoadBalancerBase$36.run_aroundBody2((LoadBalancerBase$36) args[0],
				(SyncTaskChain) state[1]);
		return null;
	}
}
