INSERT INTO LoadBalancerServerGroupVO (uuid,name,description) VALUES ('sg-1','web','front'),('sg-2','api',NULL);
INSERT INTO LoadBalancerServerGroupVmNicRefVO (uuid,vmNicUuid,serverGroupUuid) VALUES ('n-1','nic-2','sg-1'),('n-2','nic-1','sg-1');
INSERT INTO LoadBalancerServerGroupServerIpVO (uuid,ipAddress,serverGroupUuid) VALUES ('i-1','10.0.0.5','sg-1');
INSERT INTO LoadBalancerListenerVO (uuid,name,serverGroupUuid) VALUES ('l-1','http','sg-1'),('l-2','https','sg-1'),('l-3','tcp','sg-2');
INSERT INTO LoadBalancerListenerServerGroupRefVO (uuid,listenerUuid,serverGroupUuid) VALUES ('r-1','l-1','sg-1'),('r-2','l-2','sg-1'),('r-3','l-3','sg-1');
INSERT INTO LoadBalancerListenerACLRefVO (uuid,listenerUuid,serverGroupUuid) VALUES ('a-1','l-1','sg-1'),('a-2','l-2','sg-1');
