/*
 * Declares an empty class with no members or behavior.
 */
package com.sina.mail.controller.experience

class ExperienceEmptyHelper
