/*
 * Starts the left menu's background work inside a coroutine scope the caller supplies. There are
 * three child coroutines: one observes the menu action, one observes account state, and one reacts
 * to MailCore repository events by updating the fragment's menu items and navigation selection.
 * After launching them, invoke asks the view model to refresh. Because launch returns immediately,
 * that refresh call is not held back by the collectors.
 */
package com.sina.mail.newcore.account

import com.sina.mail.core.MailCore
import com.sina.mail.core.repo.RepoEvent
import com.sina.mail.model.proxy.FreeTaskCenterProxy
import com.sina.mail.newcore.message.LeftMenuAction
import kotlin.collections.j_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class ObDataLambda(
    private val leftMenuAction: LeftMenuAction,
    private val fragment: FMLeftMenuFragment
) {

    suspend operator fun CoroutineScope.invoke() {
        launch {
            observeMenuAction(fragment, leftMenuAction)
        }

        launch {
            observeAccountState(fragment)
        }

        launch { // 观察MailCore的事件
            // Reading the lazy value creates the view model before any event is handled.
            fragment.viewModel.value // 确保ViewModel已创建
            MailCore.eventBus().events.collect { event ->
                val navAdapter = fragment.navAdapter ?: return@collect
                val menuItems = fragment.menuItems

                when (event) {
                    is RepoEvent.Refreshed -> {
                        j_2.p0(menuItems) { item ->
                            item is FolderModel && item.folder.accountEmail == event.email
                        }

                        fragment.notifyChanged()
                        FreeTaskCenterProxy.refresh()
                        // This pause runs inside the collector, so later events wait behind it. A
                        // default selection is forced only if nothing is selected once the pause
                        // ends.
                        delay(300)
                        if (navAdapter.selectedItem == null) {
                            fragment.ensureSelected()
                        }

                        fragment.updateMenu()
                    }
                    is RepoEvent.Switched -> {
                        // The switch runs in its own IO coroutine. The 300 ms delay does not wait
                        // for it to finish, so the inbox lookup below can run before the switch
                        // completes.
                        launch(Dispatchers.IO) {
                            switchAccount(fragment, event)
                        }
                        delay(300)

                        // 选中切换后账户的收件箱
                        navAdapter.items
                            .firstOrNull {
                                it is FolderModel
                                        && it.folder.type == "inbox"
                                        && it.folder.accountEmail == event.email
                            }
                            ?.also { navAdapter.select(it, false) }

                        fragment.updateMenu()
                    }
                    is RepoEvent.Completed -> {
                        FreeTaskCenterProxy.refresh()
                    }
                    else -> {}
                }
            }
        }

        fragment.viewModel.value.refresh()
    }

}
