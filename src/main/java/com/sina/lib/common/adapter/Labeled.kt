/*
 * Contract for a type that exposes a text title.
 */
package com.sina.lib.common.adapter

interface Labeled {
    val title: String
}
