/*
 * Runnable that restarts AdManager.init with the manager, context and callback held by the
 * InitListener that scheduled it.
 */
package app.core;

final class RetryRunnable implements Runnable {
    final InitListener listener;

    @Override
    public final void run() {
        InitListener initListener = this.listener;
        // init builds a fresh InitListener, so each failed attempt schedules its own next retry.
        initListener.adManager.init(initListener.context, initListener.callback);
    }

    RetryRunnable(InitListener listener) {
        this.listener = listener;
    }
}
