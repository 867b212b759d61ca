/* Stand-in for Firebase Crashlytics' BreadcrumbSource (com.google.firebase:firebase-crashlytics, which no registry
 * here serves), under the name BreadcrumbEventListener (a copy of its disabled source) implements. */
package app.core;

public interface BreadcrumbRegistration {
    void onRegister(BreadcrumbEventHandler eventHandler);
}
