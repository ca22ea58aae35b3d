/*
 * Extends AccountRepo without adding or overriding any member.
 */
package com.sina.mail.core.repo

interface AccountStore : AccountRepo
