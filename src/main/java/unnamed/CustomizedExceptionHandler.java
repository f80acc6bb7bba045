package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

import hr.zaldenex.radio.DubRadioApp;

/**
 * Installed by DubRadioApp: writes the stack trace of an uncaught exception to a file in the
 * given folder of the app's files directory, then hands the exception on to the handler that was
 * installed before.
 */
public class CustomizedExceptionHandler implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler previousHandler;
    private final String folderName;

    public CustomizedExceptionHandler(String folderName) {
        this.folderName = folderName;
        this.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            File folder = new File(DubRadioApp.getAppContext().getFilesDir(), folderName);
            folder.mkdirs();
            PrintWriter writer = new PrintWriter(new FileWriter(new File(folder, System.currentTimeMillis() + ".stacktrace")));
            throwable.printStackTrace(writer);
            writer.close();
        } catch (Exception ignored) {
            // The trace could not be kept; the previous handler still gets the exception.
        }
        if (previousHandler != null) previousHandler.uncaughtException(thread, throwable);
    }
}
