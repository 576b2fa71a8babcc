/*
 * Helpers for the "config" shared preferences, request headers and time formatting. setUserInfo
 * writes the user fields under fixed keys. getUser and getHeaderMapU read those same keys back
 * through getProfile. getUser copies them into Common.user, and getHeaderMapU turns the token and
 * area id into request headers.
 */
package com.sj33333.yimentong.data.util

import android.app.Activity
import android.content.Context
import android.content.res.Resources

import com.sj33333.yimentong.data.model.User
import com.sj33333.yimentong.data.mvp.web.DeviceUtils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.UUID

/**
 * Saves the account and password as plain strings. commit() writes synchronously on the calling
 * thread.
 */
fun Context.setRemAccAndPwd(acc: String, pwd: String) {
    val sharedPreferences = getSharedPreferences("config", Context.MODE_PRIVATE)
    val editor = sharedPreferences.edit()
    editor.putString("user_account", acc).putString("user_password", pwd)
    editor.commit()
}

/**
 * Returns an empty string for a key that was never written, for example after clearUserInfo.
 */
fun Context.getProfile(key: String): String {
    val sharedPreferences = getSharedPreferences("config", Context.MODE_PRIVATE)
    return sharedPreferences.getString(key, "")
}

/**
 * Rebuilds a User from the keys setUserInfo writes and stores it in Common.user. The with block
 * returns nothing useful.
 */
fun getUser(context: Context) = with(context) {
    val user = User()
    user.token = getProfile("token")
    user.account = getProfile("account")
    user.area_id = getProfile("area_id")
    user.area_name = getProfile("area_name")
    user.remark = getProfile("remark")
    user.phone = getProfile("phone")
    user.nickname = getProfile("nickname")
    user.email = getProfile("email")
    user.level_name = getProfile("level_name")
    Common.user = user
}

/**
 * Uses the system display density rather than this context's. Adding 0.5 rounds to nearest: 10 dip
 * at density 2.75 gives 27.5 + 0.5 = 28 px.
 */
fun Context.dip2px(dipValue: Int): Int {
    val scale = Resources.getSystem().displayMetrics.density
    return (dipValue * scale + 0.5f).toInt()
}
fun Context.setUserInfo(user: User?) {
    val sharedPreferences = this.getSharedPreferences("config", Context.MODE_PRIVATE)
    val editor = sharedPreferences.edit()
    // A null user overwrites every key with an empty string instead of removing it.
    if (user == null) {
        editor.putString("remark", "")
        editor.putString("phone", "")
        editor.putString("email", "")
        editor.putString("token", "")
        editor.putString("nickname", "")
        editor.putString("account", "")
        editor.putString("area_name", "")
        editor.putString("area_id", "")
        editor.putString("level_name", "")
    } else {
        editor.putString("remark", user.remark)
        editor.putString("phone", user.phone)
        editor.putString("email", user.email)
        editor.putString("token", user.token)
        editor.putString("nickname", user.nickname)
        editor.putString("account", user.account)
        editor.putString("area_name", user.area_name)
        editor.putString("area_id", user.area_id)
        editor.putString("level_name", user.level_name)
    }
    editor.commit()
}

fun Context.clearUserInfo() {
    setUserInfo(null)
}
fun Activity.getHeaderMapLoginU():Map<String, String>{
    val map = HashMap<String,String>()
    map.put("Accept", "application/json")
    // If no stored UUID is read, a new random one is made on each call, so the header differs
    // between requests.
    val did = if (DeviceUtils.readUUID(this) == null) UUID.randomUUID().toString() else DeviceUtils.readUUID(this)
    map.put("X-Device-Id", did!!)
    map.put("X-Platfrom","android")
    return map
}
fun Context.getHeaderMapU():MutableMap<String, String>{
    val map = HashMap<String,String>()
    // Token and area id come from setUserInfo's keys and are empty strings when logged out.
    map.put("X-Token", this.getProfile("token"))
    map.put("Accept", "application/json")
    map.put("X-Area-Id",this.getProfile("area_id"))
    val did = if (DeviceUtils.readUUID(this) == null) UUID.randomUUID().toString() else DeviceUtils.readUUID(this)
    map.put("X-Device-Id", did!!)
    map.put("X-Platfrom","android")
    return map
}
/**
 * The string is Unix time in seconds, turned into milliseconds for Date. Non-numeric text throws
 * NumberFormatException. "0" formats as 1970-01-01 in a UTC time zone.
 */
fun String.changTime():String{
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale("zh"))
    return dateFormat.format(Date(this.toLong() * 1000L))
}
/**
 * Same conversion as changTime, but it keeps hours and minutes.
 */
fun String.changMinYiTime():String{
    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale("zh"))
    return dateFormat.format(Date(this.toLong() * 1000L))
}
