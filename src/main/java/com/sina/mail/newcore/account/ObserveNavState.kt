/*
 * Pushes each nav-items emission into the nav adapter, then replays any pending left-menu action
 * against the new items.
 */
package com.sina.mail.newcore.account

import com.sina.mail.newcore.message.LeftMenuAction
import kotlin.jvm.internal.Ref

internal suspend fun FMLeftMenuFragment.observeNavState(
    action: Ref.ObjectRef<LeftMenuAction?>
){
    vm.navItemsFlow.collect {
        navAdapter?.updateElements(it)
        action.element?.let { pending ->
            reSelectedItem(pending, it.items)
            // Cleared so that later emissions do not repeat the reselection.
            action.element = null
        }
    }
}
