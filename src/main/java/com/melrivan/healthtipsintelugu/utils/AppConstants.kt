/*
 * Holds one string constant so that all its users share a single spelling of it.
 */
package com.melrivan.healthtipsintelugu.utils

object AppConstants {
    const val CHAPTER = "Chapter"
}
