/*
 * Implements breadcrumb registration by ignoring the handler and only logging a failure message.
 */
package app.core;

public class BreadcrumbEventListener implements BreadcrumbRegistration {

    @Override
    public void onRegister(BreadcrumbEventHandler eventHandler) {
        SdkLogger.getInstance().log("Could not register handler for breadcrumbs events.");
    }
}
