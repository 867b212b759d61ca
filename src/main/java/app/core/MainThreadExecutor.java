/*
 * Executor that posts every command to a main-looper Handler, so commands run later on the main
 * thread in posting order, even when execute is already called from that thread.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

final class MainThreadExecutor implements Executor
{
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MainThreadExecutor() {
    }

    @Override
    public final void execute(Runnable command) {
        this.handler.post(command);
    }
}
