/*
 * Wraps the cloud client and the global BaseConfig.in_celsius flag in RxJava Singles, so callers
 * can read the temperature unit and user, log out and set the avatar on any scheduler. Each Single
 * runs its body when subscribed and emits one value.
 */
package com.almero.humiditrak.newarchitecture.profile

import android.graphics.Bitmap
import com.ralrovo.Callback
import com.ralrovo.Cloud
import com.ralrovo.User
import com.almero.humiditrak.app.BaseConfig
import com.almero.humiditrak.newarchitecture.base.models.TempUnit
import io.reactivex.Single
import javax.inject.Inject

class UserProfileRepository @Inject constructor(private val cloud: Cloud) {

    fun getTempUnits() = Single.create<TempUnit> { e ->
        e.onSuccess(if (BaseConfig.in_celsius) TempUnit.CELSIUS else TempUnit.FAHRENHEIT)
    }

    fun saveTempUnit(unit: TempUnit) {
        // Any unit other than CELSIUS stores false, which getTempUnits reads back as FAHRENHEIT.
        BaseConfig.in_celsius = unit == TempUnit.CELSIUS
    }

    fun getUserInfo() = Single.create<User> { e ->
        e.onSuccess(cloud.user)
    }

    fun logOut() = Single.create<Unit> { e ->
        cloud.logout(object : Callback() {
            override fun onFailure(throwable: Throwable?) {
                // A null throwable is replaced so the Single still fails.
                e.onError(throwable ?: Throwable())
            }

            override fun onSuccess() {
                e.onSuccess(Unit)
            }
        })
    }

    fun saveAvatar(avatar: Bitmap) = Single.create<Bitmap> { e ->
        val user: User = cloud.user
        user.image = avatar
        e.onSuccess(avatar)
    }

}
