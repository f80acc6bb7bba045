/*
 * Runnable that MediaButtonCallback posts 800 ms after a play/pause press; it reads the press
 * count shared with that callback and turns 1, 2 or 3 presses into play/pause, next or previous
 * station.
 */
package hr.zaldenex.radio.services;

class DelayedMediaAction implements Runnable {

    final MediaButtonCallback callback;

    DelayedMediaAction(MediaButtonCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {

        if(this.callback.pressCount[0] == 1)
            this.callback.service.togglePlayPause();//play/pause

        if(this.callback.pressCount[0] == 2)
            this.callback.service.playNextStation();//next

        if(this.callback.pressCount[0] == 3)
            this.callback.service.playPreviousStation();//previous

        // The count is reset on every run, so a second runnable already queued for the same burst
        // finds 0 and does nothing.
        this.callback.pressCount[0] = 0;

    }
}
