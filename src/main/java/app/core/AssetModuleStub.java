/*
 * Abstract binder stub for the asset module service, whose asInterface turns a raw binder into
 * that service: it returns the in-process implementation when the binder holds one and otherwise
 * wraps the binder in a proxy.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AssetModuleStub
        extends BinderStub
        implements AssetModuleService
{
    public static AssetModuleService asInterface(final IBinder binder) {
        // A null binder yields null instead of a proxy.
        if (binder == null) {
            return null;
        }
        final IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.play.core.assetpacks.protocol.IAssetModuleService");
        if (queryLocalInterface instanceof AssetModuleService) {
            return (AssetModuleService)queryLocalInterface;
        }
        return new AssetModuleProxy(binder);
    }

    protected AssetModuleStub() {
        super(null);
    }
}
