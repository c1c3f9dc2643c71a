/*
 * Callback through which a hosted screen reports a menu section type to its activity.
 */
package com.melrivan.healthtipsintelugu.interfaces

interface MenuClicked {
    fun menuClicked(type: String)
}
