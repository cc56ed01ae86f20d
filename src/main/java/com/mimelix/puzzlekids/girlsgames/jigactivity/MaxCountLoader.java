/*
 * Run on a new thread by loadMaxCount. When online, it reads the first line of the category's
 * 0.txt under baseUrl into activity.maxCount and posts a StartTimerTask to the UI thread.
 */
package com.mimelix.puzzlekids.girlsgames.jigactivity;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

// Reads the number of downloadable images of a category from its 0.txt
class MaxCountLoader implements Runnable {

    final JigsawImagesActivity activity;
    final String category;

    MaxCountLoader(JigsawImagesActivity activity, String category) {
        this.activity = activity;
        this.category = category;
    }

    @Override
    public void run() {
        BufferedReader in = null;
        try {
            if (activity.isNetworkConnected()) {
                URL url = new URL(JigsawImagesActivity.baseUrl + category + "/0.txt");
                Log.d("Download_Testing server", "url: " + JigsawImagesActivity.baseUrl + category + "/0.txt");
                in = new BufferedReader(new InputStreamReader(url.openStream()));
                // An empty file makes readLine return null and parseInt throw. That case and any
                // non-numeric line end in the catch, so maxCount keeps its value and no timer
                // starts.
                activity.maxCount = Integer.parseInt(in.readLine());
                Log.d("Download_Testing", "max: " + activity.maxCount);

                activity.runOnUiThread(new StartTimerTask(MaxCountLoader.this));

                in.close();
            }
        } catch (Exception e) {
            Log.d("Download_Testing", "error: " + e);
            try { if (in != null) in.close(); } catch (Exception ignored) { }
        }
    }
}
