package app.core;

import androidx.lifecycle.ViewModel;

/**
 * The install-permission check's view model: ActionHandler2 case 3 (its canRequestPackageInstalls reference)
 * is bound to it. No screen of this version builds one.
 */
public final class PermissionViewModel extends ViewModel {
}
