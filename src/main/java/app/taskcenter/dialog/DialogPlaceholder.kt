/*
 * Declares an empty class with no members or behavior.
 */
package app.taskcenter.dialog

class DialogPlaceholder
