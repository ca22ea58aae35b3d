/*
 * Declares an empty class with no members, arguments or behavior.
 */
package com.sina.mail.controller.compose

class ComposePlaceholder
