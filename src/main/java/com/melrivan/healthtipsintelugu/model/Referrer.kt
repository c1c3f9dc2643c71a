package com.melrivan.healthtipsintelugu.model

/**
 * The install referrer report's response; the app only prints it.
 */
class Referrer
