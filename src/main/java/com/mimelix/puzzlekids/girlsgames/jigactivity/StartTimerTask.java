/*
 * Runs on the UI thread and starts the activity's download timer with the loader's maxCount and
 * category.
 */
package com.mimelix.puzzlekids.girlsgames.jigactivity;

class StartTimerTask implements Runnable {

    final MaxCountLoader loader;

    StartTimerTask(MaxCountLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.activity.startDownloadTimer(loader.activity.maxCount, loader.category);
    }
}
