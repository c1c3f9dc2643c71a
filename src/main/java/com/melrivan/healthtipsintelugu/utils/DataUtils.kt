/*
 * Mutable state shared by the whole process; it changes only when code assigns it or the process
 * restarts.
 */
package com.melrivan.healthtipsintelugu.utils

object DataUtils {
    /**
     * The chapter whose questions QuestionFragment lists; empty lists all of them.
     */
    var ChapterId: String = ""
}
