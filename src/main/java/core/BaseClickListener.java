package core;

/** The same listener as app.core.BaseClickListener, under the name MoreActivity imports. */
public abstract class BaseClickListener extends app.core.BaseClickListener {
}
