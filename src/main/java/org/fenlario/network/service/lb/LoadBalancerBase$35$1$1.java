package org.fenlario.network.service.lb;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.JoinPoint.StaticPart;
import org.aspectj.runtime.reflect.Factory;
import org.springframework.beans.factory.annotation.Configurable;
import org.springframework.beans.factory.aspectj.AbstractDependencyInjectionAspect;
import org.springframework.beans.factory.aspectj.AnnotationBeanConfigurerAspect;
import org.fenlario.core.db.SQL;
import org.fenlario.core.db.SQLBatch;
import org.fenlario.header.vo.ResourceVO_;

class LoadBalancerBase$35$1$1 extends SQLBatch {
                private final APIRemoveServerGroupFromLoadBalancerListenerMsg msg;
                final LoadBalancerBase$35$1 completion;
                private static JoinPoint.StaticPart initializationPart;

                static {
                    preClinit();
                }

                /**
                 * SQL batch that detaches one server group from one listener, run once the backend
                 * change has succeeded.
                 */
                LoadBalancerBase$35$1$1(LoadBalancerBase$35$1 completion, APIRemoveServerGroupFromLoadBalancerListenerMsg msg) {
                    super();
                    this.completion = completion;
                    this.msg = msg;
                    // lets Spring inject dependencies into this batch
                    JoinPoint point = Factory.makeJP(initializationPart, this, this, completion, msg);
                    // The aspect checks the @Configurable annotation and this join point to decide
                    // whether injection runs.
                    if (!AnnotationBeanConfigurerAspect.ajc$if$bb0(getClass().getAnnotation(Configurable.class))
                            && AbstractDependencyInjectionAspect.ajc$if$6f1(point)) {
                        AnnotationBeanConfigurerAspect.aspectOf()
                                .ajc$afterReturning$org_springframework_beans_factory_aspectj_AbstractDependencyInjectionAspect$2$1ea6722c(this);
                    }
                }

                protected void scripts() {
                    // Clears the listener's serverGroupUuid only while it still points at this
                    // group, so a listener set to another group is left as is.
                    SQL.New(LoadBalancerListenerVO.class).eq(ResourceVO_.uuid, this.msg.getListenerUuid()).eq(LoadBalancerListenerVO_.serverGroupUuid, this.msg.getServerGroupUuid()).set(LoadBalancerListenerVO_.serverGroupUuid, null).update();
                    // Drops the ACL refs for this listener and group pair only.
                    SQL.New(LoadBalancerListenerACLRefVO.class).eq(LoadBalancerListenerACLRefVO_.serverGroupUuid, this.msg.getServerGroupUuid()).eq(LoadBalancerListenerACLRefVO_.listenerUuid, this.msg.getListenerUuid()).delete();
                    // Removes the listener-to-group ref; other listeners using the same group keep
                    // theirs.
                    SQL.New(LoadBalancerListenerServerGroupRefVO.class).eq(LoadBalancerListenerServerGroupRefVO_.serverGroupUuid, this.msg.getServerGroupUuid()).eq(LoadBalancerListenerServerGroupRefVO_.listenerUuid, this.msg.getListenerUuid()).delete();
                }

                /**
                 * Builds the static join point the constructor uses, once, from the static
                 * initializer.
                 */
                private static void preClinit() {
                    Factory factory = new Factory("LoadBalancerBase.java", LoadBalancerBase$35$1$1.class);
                    initializationPart = factory.makeSJP("initialization",
                            factory.makeConstructorSig("0", "org.fenlario.network.service.lb.LoadBalancerBase$35$1$1",
                            "org.fenlario.network.service.lb.LoadBalancerBase$35$1:org.fenlario.network.service.lb.APIRemoveServerGroupFromLoadBalancerListenerMsg",
                            "arg0:arg1", ""), 2587);
                }
            }
