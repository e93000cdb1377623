/*
 * Starts the stub server, points the SDK host at it and builds the activity, then waits for the ad
 * row to load before printing every row, clicking that row and printing the started intent and the
 * server's request log. The only assertion is that the click started an ACTION_VIEW intent.
 */
package com.dallero.example;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dallero.common.Constants;
import com.dallero.stubs.StubAdServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the example under Robolectric against the stub ad server and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleActivityTest {

    @Test
    public void showsAdsInTheListAndOpensAClickedAd() throws Exception {
        StubAdServer server = new StubAdServer();
        // Set before the activity is built so that any request made while it is set up goes to the
        // stub.
        Constants.HOST = server.getUrl();
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        ListView list = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        int adRow = 2;
        // Polls for at most 500 × 10 ms = 5 s; idling the main looper runs posted callbacks so the
        // row can change. On timeout the loop just ends and the test carries on.
        for (int i = 0; i < 500 && rowText(list, adRow).startsWith("Loading"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        System.out.println("The list shows:");
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("  " + i + ": " + rowText(list, i));
        }
        list.getChildAt(adRow).performClick();
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        System.out.println("Clicking row " + adRow + " started " + intent.getAction() + " " + intent.getDataString());
        // Gives requests still in flight time to reach the server before its log is copied.
        Thread.sleep(500);
        System.out.println("The ad server recorded:");
        for (String request : server.getRequests()) {
            System.out.println("  " + request);
        }
        server.stop();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
    }

    private static String rowText(ListView list, int child) {
        TextView title = list.getChildAt(child).findViewById(android.R.id.text1);
        TextView text = list.getChildAt(child).findViewById(android.R.id.text2);
        // A missing or empty text2 adds nothing, so a row reads "Title" or "Title / Text".
        return title.getText() + (text == null || text.length() == 0 ? "" : " / " + text.getText());
    }
}
