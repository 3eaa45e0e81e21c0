package org.fenlario.network.service.lb;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.thread.SyncTaskChain;

public class LoadBalancerBase$36$AjcClosure1 extends AroundClosure {
	public LoadBalancerBase$36$AjcClosure1(Object[] args) {
		super(args);
	}

	// runs the task body
	public Object run(Object[] args) {
		LoadBalancerBase$36.run_aroundBody0((LoadBalancerBase$36) args[0],
				(SyncTaskChain) state[1]);
		return null;
	}
}
