/*
 * Runnable that AppApplication posts to a main-thread Handler to run its subscription refresh
 * again after a delay; it holds the application it refreshes.
 */
package text.voice.camera.translate.common;

public final class SubscriptionCheckTask implements Runnable {
    private final AppApplication application;

    public SubscriptionCheckTask(AppApplication appApplication) {
        this.application = appApplication;
    }

    @Override
    public final void run() {
        AppApplication.refreshSubscriptionsOf(this.application);
    }
}
