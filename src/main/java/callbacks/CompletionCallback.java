package callbacks;

/**
 * Told when a background job (such as restoring favourites) has finished.
 */
public interface CompletionCallback {

    void onComplete();
}
