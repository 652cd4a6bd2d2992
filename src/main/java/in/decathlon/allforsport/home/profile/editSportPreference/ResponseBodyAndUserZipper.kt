/*
 * Combines the profile update response body with the user info in a Pair, so the final step can
 * rewrite local sports and levels.
 */
package `in`.decathlon.allforsport.home.profile.editSportPreference

import android.util.Pair

import io.reactivex.functions.BiFunction

import `in`.decathlon.allforsport.common.data.entity.UserInfo

import okhttp3.ResponseBody

object ResponseBodyAndUserZipper :
    BiFunction<ResponseBody, UserInfo, Pair<ResponseBody, UserInfo>> {
    override fun apply(
        responseBody: ResponseBody,
        userInfo: UserInfo
    ): Pair<ResponseBody, UserInfo> = Pair.create(responseBody, userInfo)
}
