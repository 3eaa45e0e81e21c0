package org.fenlario.network.service.lb;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.thread.SyncTaskChain;

public class LoadBalancerBase$34$AjcClosure3 extends AroundClosure {
	public LoadBalancerBase$34$AjcClosure3(Object[] args) {
		super(args);
	}

	// runs the log-safe wrapper
	public Object run(Object[] args) {
		LoadBalancerBase$34.run_aroundBody2((LoadBalancerBase$34) args[0],
				(SyncTaskChain) state[1]);
		return null;
	}
}
