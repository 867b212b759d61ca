/* Stand-in for Firebase Crashlytics' BreadcrumbHandler (com.google.firebase:firebase-crashlytics, which no registry
 * here serves): the handler a breadcrumb source is offered. BreadcrumbEventListener calls nothing on it. */
package app.core;

public interface BreadcrumbEventHandler {
}
