/*
 * Declares an empty class, one instance of which the import activity holds.
 */
package com.sina.mail.controller

class SendIntentHelper {
}
