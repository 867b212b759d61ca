/*
 * Lets a thread block in await until either a result or an error arrives.
 */
package app.core;

import java.util.concurrent.CountDownLatch;

final class LatchCallback implements ResultCallback, ExceptionCallback {

    private final CountDownLatch latch = new CountDownLatch(1);

    // The argument is not used.
    LatchCallback(byte[] bytes) {
    }

    @Override
    public final void onResult(Object result) {
        // The count starts at 1, so the first onResult or onError releases await and later calls
        // change nothing.
        latch.countDown();
    }

    @Override
    public final void onError(Exception e) {
        latch.countDown();
    }

    public final void await() throws InterruptedException {
        latch.await();
    }
}
