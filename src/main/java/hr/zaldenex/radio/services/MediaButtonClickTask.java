/*
 * Acts on the press count held by its callback once the click delay ends: one press toggles
 * play/pause, two skip to the next station, three to the previous, and any other count does
 * nothing.
 */
package hr.zaldenex.radio.services;

class MediaButtonClickTask implements Runnable {

    final MediaButtonCallback callback;

    MediaButtonClickTask(MediaButtonCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.pressCount[0] == 1) {
            callback.service.togglePlayPause();
        }

        if (callback.pressCount[0] == 2) {
            callback.service.playNextStation();
        }

        if (callback.pressCount[0] == 3) {
            callback.service.playPreviousStation();
        }
        // Reset after acting so the next press starts a new series.
        callback.pressCount[0] = 0;
    }
}
