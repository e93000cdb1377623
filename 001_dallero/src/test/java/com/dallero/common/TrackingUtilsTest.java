/*
 * Tests that TrackingUtils and ImpressionSender request tracking URLs in the background and log
 * one line per URL under Constants.LOGTAG. The tests wait on those logs because the requests
 * finish off the test thread.
 */
package com.dallero.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dallero.common.async.TaskExecutor;
import com.dallero.common.util.ConnectionManager;
import com.dallero.stubs.StubAdServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrackingUtilsTest {
    private final StubAdServer server = new StubAdServer();
    private final ConnectionManager connectionManager = new ConnectionManager(RuntimeEnvironment.getApplication());

    /**
     * Field initializers run inside this constructor, so any checked exception they throw must be
     * declared here.
     */
    public TrackingUtilsTest() throws Exception {
    }

    @After
    public void stopServer() {
        // Each test gets a fresh instance, and so its own server, which is stopped here.
        server.stop();
    }

    /**
     * Reads only the messages logged under the SDK tag, in the order they were logged.
     */
    private static List<String> logs() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Constants.LOGTAG)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void trackAllHitsEveryUrlAndLogsAFailureWithoutStoppingTheOthers() throws Exception {
        String first = server.getUrl() + "/track/a";
        String missing = server.getUrl() + "/gone";
        // Port 1 on loopback is expected to refuse the connection, which gives a connection error
        // rather than an HTTP status.
        String unreachable = "http://127.0.0.1:1/track/c";
        String last = server.getUrl() + "/track/b";

        TrackingUtils.trackAll(Arrays.asList(first, missing, unreachable, last), connectionManager);

        // Four URLs give four log lines, one per URL whether it succeeded or failed, so a failure
        // does not stop the rest.
        Await.until(() -> logs().size() == 4);
        // The unreachable URL never arrives at the server, so only three paths are checked.
        assertTrue(server.getRequests().containsAll(Arrays.asList("/track/a", "/gone", "/track/b")));
        assertTrue(logs().contains("Successfully hit tracking endpoint: " + first));
        assertTrue(logs().contains("Successfully hit tracking endpoint: " + last));
        assertTrue(logs().contains("Failed to hit tracking endpoint: " + missing + " SERVER_ERROR"));
        assertTrue(logs().contains("Failed to hit tracking endpoint: " + unreachable + " CONNECTION_ERROR"));
    }

    @Test
    public void impressionSenderHitsTheTrackerOnceThroughEitherPath() throws Exception {
        ImpressionSender.send(server.getUrl() + "/track/one", connectionManager);
        ImpressionSender.send(server.getUrl() + "/track/two", connectionManager, new TaskExecutor());
        // An empty URL is expected to yield no request; only the other two reach the server.
        ImpressionSender.send("", connectionManager, new TaskExecutor());

        Await.until(() -> logs().size() == 2);
        // Requests from the two paths can arrive in either order, hence the sort.
        assertEquals(Arrays.asList("/track/one", "/track/two"), sorted(server.getRequests()));
    }

    private static List<String> sorted(List<String> list) {
        // A null comparator sorts the list in natural order, in place.
        list.sort(null);
        return list;
    }
}
