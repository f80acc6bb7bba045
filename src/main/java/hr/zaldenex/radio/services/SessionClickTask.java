/*
 * Posted with an 800 ms delay by SessionMediaCallback; when it runs, it reads the shared press
 * count, so one press toggles play/pause, two play the next station and three the previous.
 */
package hr.zaldenex.radio.services;

class SessionClickTask implements Runnable {

    final SessionMediaCallback callback;

    SessionClickTask(SessionMediaCallback callback) {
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
        // Zeroing the count makes a later task posted in the same series find nothing to do.
        callback.pressCount[0] = 0;
    }
}
