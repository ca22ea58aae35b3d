/*
 * Supplies a navigator whose destinations are plain NavDestination objects and whose navigate and
 * pop report success without doing anything.
 */
package androidx.navigation

import android.os.Bundle
import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
@Navigator.Name("NoOp")
class NoOpNavigator : Navigator<NavDestination>() {

    override fun createDestination(): NavDestination {
        return NavDestination(this)
    }

    override fun navigate(
        destination: NavDestination,
        args: Bundle?,
        navOptions: NavOptions?,
        navigatorExtras: Extras?
    ): NavDestination {
        // Returning the destination unchanged reports the navigation as completed.
        return destination
    }

    override fun popBackStack(): Boolean {
        return true
    }
}
