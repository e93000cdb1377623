/*
 * Shows the adapter in use: eight plain rows go into an ArrayAdapter, and InstalAdAdapter mixes in
 * ad rows through the interval strategy. AdRowHolder fills each ad row as its request starts,
 * loads or fails. The adapter is destroyed together with the activity.
 */
package com.dallero.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dallero.nativeads.NativeErrorCode;
import com.dallero.nativeads.NativeResponse;
import com.dallero.nativeads.adapter.InstalAdAdapter;
import com.dallero.nativeads.adapter.InstalAdViewHolder;
import com.dallero.nativeads.adapter.InstalAdViewHolderFactory;
import com.dallero.nativeads.adapter.IntervalAdStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's example: a list of plain rows with an ad after the first two rows and after every
 * three rows from there.
 */
public class ExampleActivity extends Activity {
    public static final String AD_UNIT_ID = "example-unit";

    private InstalAdAdapter adAdapter;

    /**
     * Public and static with its own layout id, since the factory receives only its class.
     */
    public static class AdRowHolder extends InstalAdViewHolder {
        private View row;
        private TextView title;
        private TextView text;

        @Override
        public int getLayoutId() {
            return android.R.layout.simple_list_item_2;
        }

        @Override
        public void init(View view) {
            // Keeps the whole row so onLoad can register it for impressions and clicks.
            row = view;
            title = view.findViewById(android.R.id.text1);
            text = view.findViewById(android.R.id.text2);
        }

        @Override
        public void onStartLoading() {
            // Clears both lines, since a recycled row may still show another ad's text.
            title.setText("Loading ad");
            text.setText("");
        }

        @Override
        public void onLoad(NativeResponse response) {
            title.setText("Ad: " + response.getTitle());
            text.setText(response.getText());
            // With no clickable views given, the whole row takes the click, and the impression is
            // recorded once the row is attached.
            response.registerView(row);
        }

        @Override
        public void onFail(NativeErrorCode errorCode) {
            // The second line stays empty, as onStartLoading left it.
            title.setText("No ad: " + errorCode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> rows = new ArrayList<>();
        // Rows are numbered from 1 for display.
        for (int i = 1; i <= 8; i++) {
            rows.add("Row " + i);
        }
        ListView list = new ListView(this);
        adAdapter = new InstalAdAdapter(this, new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows),
                new IntervalAdStrategy(2, 3), new InstalAdViewHolderFactory(AD_UNIT_ID, AdRowHolder.class));
        list.setAdapter(adAdapter);
        setContentView(list);
    }

    @Override
    protected void onDestroy() {
        adAdapter.destroy();
        super.onDestroy();
    }
}
