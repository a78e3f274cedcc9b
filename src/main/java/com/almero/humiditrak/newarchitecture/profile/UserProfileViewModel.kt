/*
 * Backs the user profile screen by loading user details, the temperature unit and beta version
 * text from UserProfileRepository into LiveData. It also turns user actions such as logout,
 * picking an avatar, changing the unit, contacting support and opening what's new into LiveData
 * the screen observes. Repository Singles run on the io scheduler and deliver on the main thread,
 * which is why LiveData is set through value. Each subscription is passed to safeObserve from
 * BaseViewModel. fillPageInfo populates the screen, and nextActivity carries the activity class to
 * open next.
 */
package com.almero.humiditrak.newarchitecture.profile

import android.app.Activity
import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ralrovo.User
import com.crashlytics.android.Crashlytics
import com.almero.humiditrak.app.AppConfig
import com.almero.humiditrak.newarchitecture.base.BaseViewModel
import com.almero.humiditrak.newarchitecture.base.models.TempUnit
import com.almero.humiditrak.newarchitecture.utils.provideVersionInfo
import com.almero.humiditrak.ui.activity.WhatsNewActivity
import com.almero.humiditrak.ui.login.LoginActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class UserProfileViewModel @Inject constructor(
    private val repository: UserProfileRepository
) : BaseViewModel() {

    private val _isLoggedOut = MutableLiveData<Boolean>()
    private val _image = MutableLiveData<Bitmap>()
    private val _name = MutableLiveData<String>()
    private val _email = MutableLiveData<String>()
    private val _tempUnits = MutableLiveData<TempUnit>()
    private val _versionInfoVisibility = MutableLiveData<Boolean>()
    private val _versionInfo = MutableLiveData<String>()
    /**
     * Shared by logOut and openWhatsNew, so the last one set wins.
     */
    private val _nextActivity = MutableLiveData<Class<out Activity>>()
    private val _contactSupport = MutableLiveData<String>()

    val isLoggedOut: LiveData<Boolean> = _isLoggedOut
    val image: LiveData<Bitmap> = _image
    val name: LiveData<String> = _name
    val email: LiveData<String> = _email
    val tempUnits: LiveData<TempUnit> = _tempUnits
    val versionInfoVisibility: LiveData<Boolean> = _versionInfoVisibility
    val versionInfo: LiveData<String> = _versionInfo
    val nextActivity: LiveData<Class<out Activity>> = _nextActivity
    val contactSupport: LiveData<String> = _contactSupport

    companion object {
        private const val SUPPORT_EMAIL = "support@company.example"
    }

    private fun fillUserInfo() {
        // Errors are only logged, and the name, email and image LiveData then keep their earlier
        // values.
        val subscription = repository.getUserInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { user ->
                onUserInfoReady(user)
            }.subscribe({ }, { Crashlytics.logException(it) })

        safeObserve(subscription)

    }

    private fun fillVersionInfo() {
        val showVersionInfo = AppConfig.APP_IS_BETA
        // Visibility is always set, so non-beta builds hide the version text, which is only
        // computed when it is shown.
        _versionInfoVisibility.value = showVersionInfo

        if (showVersionInfo) {
            _versionInfo.value = provideVersionInfo()
        }
    }

    private fun onUserInfoReady(user: User) {
        _image.value = user.image

        // Joined with one space, so "Ana" and "Li" give "Ana Li".
        _name.value = user.firstName + " " + user.lastName

        // The account username is shown as the email.
        _email.value = user.username

    }

    private fun setTempUnits() {
        val subscription = repository.getTempUnits()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { units ->
                _tempUnits.value = units
            }.subscribe({ }, { Crashlytics.logException(it) })

        safeObserve(subscription)
    }

    fun fillPageInfo() {
        setTempUnits()
        fillUserInfo()
        fillVersionInfo()
    }

    fun logOut() {
        val subscription = repository.logOut()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                //Reset Crashlytics User Info
                Crashlytics.setUserEmail(null)
                // Set only on success; a failed logout is logged and leaves the
                // screen unchanged.
                _isLoggedOut.value = true
                _nextActivity.value = LoginActivity::class.java
            }.subscribe({ }, { Crashlytics.logException(it) })

        safeObserve(subscription)
    }

    fun onAvatarChosen(avatar: Bitmap?) {
        // A null bitmap is ignored. Otherwise the image LiveData changes only after the
        // repository's Single emits the same bitmap.
        avatar?.let {
            val subscription = repository.saveAvatar(it)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { newBitmap ->
                    _image.value = newBitmap
                }.subscribe()

            safeObserve(subscription)
        }
    }

    fun onTempUnitsChanged(unit: TempUnit) {
        // Writes the setting directly without re-emitting tempUnits, and the next fillPageInfo
        // reads the new value.
        repository.saveTempUnit(unit)
    }

    fun openCustomerSupport() {
        // The screen observes contactSupport and receives the support address each time this is
        // called.
        _contactSupport.value = SUPPORT_EMAIL
    }

    fun openWhatsNew() {
        _nextActivity.value = WhatsNewActivity::class.java
    }

}
