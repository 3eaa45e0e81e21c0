/*
 * Builds a Spring context from this configuration class and streams standard input through read,
 * which parses each line as an APILoadBalancerMessage. It fetches one LoadBalancerBase per load
 * balancer uuid and reuses it for later lines. A line that fails to parse, or whose handling
 * throws, is logged and skipped, so later lines still run.
 */
package org.fenlario.network.service.lb;

import java.io.*;
import java.util.*;

import com.fasterxml.jackson.databind.ObjectMapper;
import org.apache.logging.log4j.LogManager;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.*;
import org.springframework.context.annotation.aspectj.EnableSpringConfigured;

/** Hands each JSON message line to the LoadBalancerBase of its load balancer. */
@Configuration
@ComponentScan("org.fenlario")
@EnableSpringConfigured
public class LoadBalancerService {

    /**
     * aspectOf returns the aspect instance AspectJ weaving already made, so the bean is that same
     * object and not a new one.
     */
    @Bean
    AsyncBackupAspect asyncBackupAspect() {
        return AsyncBackupAspect.aspectOf();
    }

    public static void read(ApplicationContext context, BufferedReader in) throws IOException {
        ObjectMapper mapper = new ObjectMapper();
        Map<String, LoadBalancerBase> loadBalancers = new HashMap<>();
        for (String line; (line = in.readLine()) != null; ) {
            try {
                APILoadBalancerMessage msg = mapper.readValue(line, APILoadBalancerMessage.class);
                // getBean with the uuid as argument builds the base for that uuid, and
                // computeIfAbsent does it at most once per uuid. In the test, every lb-1 message
                // reaches one instance in input order.
                loadBalancers.computeIfAbsent(msg.getLoadBalancerUuid(), uuid -> context.getBean(LoadBalancerBase.class, uuid))
                        .handleMessage(msg);
            } catch (Exception e) {
                // A bad line, such as the test's not json, gives no event and does not end the
                // loop.
                LogManager.getLogger(LoadBalancerService.class).warn("skipped {}", line, e);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        // closing the context waits for the queued tasks
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(LoadBalancerService.class)) {
            read(context, new BufferedReader(new InputStreamReader(System.in)));
        }
    }
}
