package org.fenlario.network.service.lb;

import java.io.*;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

import com.fasterxml.jackson.databind.ObjectMapper;
import org.apache.logging.log4j.*;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.*;
import org.springframework.context.annotation.aspectj.EnableSpringConfigured;

/**
 * Starts the service: reads one JSON message a line from standard input and hands each to the
 * LoadBalancerBase of its load balancer.
 */
@Configuration
@ComponentScan("org.fenlario")
@EnableSpringConfigured
public class LoadBalancerService {
    private static final Logger logger = LogManager.getLogger(LoadBalancerService.class);
    private final ObjectMapper mapper = new ObjectMapper();
    private final Map<String, LoadBalancerBase> loadBalancers = new ConcurrentHashMap<>();
    @Autowired
    private ApplicationContext context;

    @Bean
    AsyncBackupAspect asyncBackupAspect() {
        return AsyncBackupAspect.aspectOf();
    }

    public void read(BufferedReader in) throws IOException {
        for (String line; (line = in.readLine()) != null; ) {
            try {
                APILoadBalancerMessage msg = mapper.readValue(line, APILoadBalancerMessage.class);
                loadBalancers.computeIfAbsent(msg.getLoadBalancerUuid(), uuid -> context.getBean(LoadBalancerBase.class, uuid))
                        .handleMessage(msg);
            } catch (Exception e) {
                logger.warn("skipped a line it cannot read: {}", line, e);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        // closing the context waits for the queued tasks
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(LoadBalancerService.class)) {
            context.getBean(LoadBalancerService.class).read(new BufferedReader(new InputStreamReader(System.in)));
        }
    }
}
