package com.melrivan.healthtipsintelugu.model

/**
 * The app production report's response; the app reads nothing from it.
 */
class Production
