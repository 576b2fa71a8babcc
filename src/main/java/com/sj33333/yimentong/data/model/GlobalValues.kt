/*
 * Holds two compile-time base URL constants for API endpoints.
 */
package com.sj33333.yimentong.data.model

object GlobalValues {


    const val sj_Url = "http://stats.example/Api/"
    const val baseUrl = "https://portal.example/index.php/"
}
