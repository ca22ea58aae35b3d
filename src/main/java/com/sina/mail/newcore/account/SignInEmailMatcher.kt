/*
 * Predicate that matches sign-in data whose email equals the email carried by the given repo
 * event.
 */
package com.sina.mail.newcore.account

import com.sina.mail.core.repo.RepoEvent
import com.sina.mail.model.dvo.gson.SignInData

internal class SignInEmailMatcher(private val event: RepoEvent) : (SignInData) -> Boolean{
    override fun invoke(it: SignInData) = it.email == event.email
}
