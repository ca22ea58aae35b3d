/*
 * Declares a class with no constructor parameters, body or members.
 */
package com.sina.mail.controller.contact

class ContactEditDelegate
