/*
 * Global slot for the active controller; OppoPushController.initPlatform throws while it is null.
 */
package e.q.b.j.push

object PushHolder {
    var current: PushController? = null
}
