/*
 * Drives LoadBalancerService end to end against a seeded database. Each test passes message lines
 * to run, which builds a context with a recording backend, captures the events printed to standard
 * output and returns them. Tests then check the event JSON, the backend calls and the rows left
 * behind, covering an update, removing and adding groups on listeners, and failures.
 */
package org.fenlario.network.service.lb;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.util.*;

import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.header.core.Completion;
import org.fenlario.header.errorcode.ErrorCode;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class LoadBalancerServiceTest {
    /**
     * Each prefix lacks the opening quote of its type and the loadBalancerUuid field; run inserts
     * both where it replaces the brace.
     */
    private static final String REMOVE = "{RemoveServerGroupFromLoadBalancerListenerMsg', 'listenerUuid':'l-1', 'serverGroupUuid':'";
    private static final String ADD = "{AddServerGroupToLoadBalancerListenerMsg', 'listenerUuid':'l-1', 'serverGroupUuid':'";
    private static final String UPDATE = "{UpdateLoadBalancerServerGroupMsg', 'uuid':'";
    private final List<String> backendCalls = new ArrayList<>();
    private boolean backendFails;
    private DatabaseFacade dbf;

    // feeds the messages to the service as main does; gives the events with ' for " and no apiId
    private List<String> run(String... messages) throws IOException {
        // Names seed.sql as the persistence load script, the data the assertions rely on.
        System.setProperty("jakarta.persistence.sql-load-script-source", "seed.sql");
        var out = new ByteArrayOutputStream();
        var stdout = System.out;
        // Events go to standard output, so it is swapped for a buffer, and finally puts it back.
        System.setOut(new PrintStream(out, true));
        try (var context = new AnnotationConfigApplicationContext()) {
            context.register(LoadBalancerService.class);
            // Uses the name the scanned backend component would get, so this recording fake is the
            // backend the service calls.
            context.registerBean("loadBalancerBackend", LoadBalancerBackend.class, () -> new LoadBalancerBackend() {
                @Override
                public void changeServerGroups(String loadBalancerUuid, boolean add, List<String> serverGroupUuids,
                        List<String> listenerUuids, List<String> nicUuids, List<String> serverIps, Completion completion) {
                    // TreeSet sorts the nic uuids, so the recorded text does not depend on set
                    // order.
                    backendCalls.add(add + " " + new TreeSet<>(nicUuids) + serverIps);
                    if (backendFails) {
                        completion.fail(new ErrorCode("BACKEND", "down"));
                    }
                    completion.success();
                }
            });
            context.refresh();
            dbf = context.getBean(DatabaseFacade.class);
            // For example, UPDATE + "sg-1', 'name':'web2" becomes {'loadBalancerUuid':'lb-1',
            // 'type':'APIUpdateLoadBalancerServerGroupMsg', 'uuid':'sg-1', 'name':'web2'}, while
            // not json, having no brace, stays unparseable.
            String lines = String.join("'}\n", messages).replace("{", "{'loadBalancerUuid':'lb-1', 'type':'API") + "'}";
            LoadBalancerService.read(context, new BufferedReader(new StringReader(lines.replace('\'', '"'))));
        } finally {
            System.setOut(stdout);
        }
        // Removes each 36-character apiId, which differs every run; a short one such as m-1 stays.
        return List.of(out.toString().replace('"', '\'').replaceAll("'apiId':'[-0-9a-f]{36}',", "").split("\n"));
    }

    @Test
    void updateServerGroup() throws IOException {
        assertEquals(List.of("{'type':'APIUpdateLoadBalancerServerGroupEvent','success':true,'error':null,"
                + "'inventory':{'uuid':'sg-1','name':'web2','description':'front'}}"), run(UPDATE + "sg-1', 'name':'web2"));
    }

    @Test
    void removeServerGroupFromListener() throws IOException {
        List<String> events = run(REMOVE + "sg-1", REMOVE.replace("l-1", "l-3") + "sg-1");
        assertEquals("false [nic-1, nic-2][10.0.0.5]", backendCalls.get(0));
        assertTrue(events.get(0).endsWith("{'uuid':'l-1','name':'http','serverGroupUuid':null,'serverGroupRefs':[]}}"));
        assertTrue(events.get(1).endsWith("'serverGroupUuid':'sg-2','serverGroupRefs':[]}}"));
        // Removing sg-1 from l-1 deletes ACL ref a-1 but keeps a-2 and group ref r-2.
        assertNull(dbf.findByUuid("a-1", LoadBalancerListenerACLRefVO.class));
        assertNotNull(dbf.findByUuid("a-2", LoadBalancerListenerACLRefVO.class));
        assertNotNull(dbf.findByUuid("r-2", LoadBalancerListenerServerGroupRefVO.class));
    }

    @Test
    void addServerGroupToListener() throws IOException {
        // Adding sg-2 keeps sg-1 as the listener's group and lists both refs sorted.
        assertTrue(run(ADD + "sg-2").get(0)
                .endsWith("{'uuid':'l-1','name':'http','serverGroupUuid':'sg-1','serverGroupRefs':['sg-1','sg-2']}}"));
        assertEquals("[true [][]]", backendCalls.toString());
    }

    // the backend fails, then answers success too, which must be dropped; unknown groups throw
    @Test
    void failuresGiveErrorEventsAndFreeTheChain() throws IOException {
        backendFails = true;
        List<String> events = run(REMOVE + "sg-1", ADD + "sg-2", UPDATE + "none', 'id':'m-1",
                REMOVE + "none", ADD + "none", "not json", UPDATE + "sg-1");
        String failed = "'success':false,'error':{'code':'BACKEND','details':'down'},'inventory':null}";
        assertTrue(events.get(0).endsWith(failed) && events.get(1).endsWith(failed));
        // The message id m-1 returns as apiId on the error for unknown group none.
        assertTrue(events.get(2).startsWith("{'type':'APIEvent','apiId':'m-1','success':false,'error':{'code':'INTERNAL_ERROR'"));
        assertTrue(events.get(3).startsWith("{'type':'APIEvent','success':false,'error':{'code':'INTERNAL_ERROR'"));
        assertTrue(events.get(4).startsWith("{'type':'APIEvent','success':false"));
        assertTrue(events.get(5).contains("'success':true"));
        // Seven lines, six events: not json is skipped.
        assertEquals(6, events.size());
        // The failed remove and add leave l-1 as seeded, with sg-1 as its group and only ref.
        assertEquals("LoadBalancerListenerInventory[uuid=l-1, name=http, serverGroupUuid=sg-1, serverGroupRefs=[sg-1]]",
                LoadBalancerListenerInventory.valueOf(dbf.findByUuid("l-1", LoadBalancerListenerVO.class)).toString());
    }
}
