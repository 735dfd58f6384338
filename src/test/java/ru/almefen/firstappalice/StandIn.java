package ru.almefen.firstappalice;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.function.BooleanSupplier;

/** Runs the VK API stand-in (stubs/vkapi) as its own process, and the main looper for the network. */
public final class StandIn {

    /** Starts the stand-in and returns once it listens. */
    public static Process start() throws Exception {
        String java = ProcessHandle.current().info().command().orElse("java");
        Process process = new ProcessBuilder(java, "stubs/vkapi/VkApiStub.java").redirectErrorStream(true).start();
        String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
        if (line == null || !line.contains("listening")) fail("The stand-in did not start: " + line);
        return process;
    }

    /** Runs the main looper until done holds, while the network answers on its own threads. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("Timed out");
    }
}
