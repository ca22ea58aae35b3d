/*
 * Strict-mode violation raised when a fragment is reused while it still carries a previous ID.
 */
package androidx.fragment.app.strictmode

import androidx.fragment.app.Fragment

class FragmentReuseViolation(
    fragment: Fragment,
    val previousFragmentId: String
) : Violation(
    fragment,
    "Attempting to reuse fragment $fragment with previous ID $previousFragmentId"
)
