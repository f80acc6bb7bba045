package hr.zaldenex.radio;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import unnamed.CustomizedExceptionHandler;

@RunWith(RobolectricTestRunner.class)
public class DubRadioAppTest {

    @Test
    public void uncaughtExceptionKeepsTheTraceAndHandsItOn() {
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CustomizedExceptionHandler);
        final Throwable[] handedOn = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> handedOn[0] = throwable);
        RuntimeException crash = new RuntimeException("boom");
        new CustomizedExceptionHandler("StackTraces").uncaughtException(Thread.currentThread(), crash);

        assertSame(crash, handedOn[0]);
        File[] traces = new File(RuntimeEnvironment.getApplication().getFilesDir(), "StackTraces").listFiles();
        assertTrue(traces != null && traces.length == 1 && traces[0].length() > 0);
    }
}
