/*
 * Runs the phone login in a coroutine and publishes its outcome as LiveData. loginPhone calls
 * LoginApi, stores the returned user in UserManager on success, then posts a Result that
 * LoginActivity observes.
 */
package com.lormetix.flashlight.activity.Login.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.lormetix.flashlight.api.LoginApi
import com.lormetix.flashlight.api.loginPhoneParams
import com.lormetix.flashlight.manager.ServiceResponse
import com.lormetix.flashlight.manager.UserInfoModel
import com.lormetix.flashlight.manager.UserManager
import kotlinx.coroutines.launch

class LoginViewModel : ViewModel() {
    private val _loginResult = MutableLiveData<Result<ServiceResponse>>()
    val loginResult: LiveData<Result<ServiceResponse>>
        get() = _loginResult

    fun loginPhone(phone:String,code:String) {
        viewModelScope.launch {
            try {
                val response = LoginApi.instance.loginPhoneAPI(loginPhoneParams(phone,code));
                val user = response.body()
                // Success needs both a parsed body and status 200; an HTTP error (null body) or
                // any other status posts a failure carrying the body's msg.
                if(user != null && user.status == 200){
                    // The loosely typed data field is turned back into JSON so Gson can rebuild it
                    // as a UserInfoModel.
                    val jsonString = Gson().toJson(user.data)
                    val userModel = Gson().fromJson(jsonString, UserInfoModel::class.java)
                    UserManager.updateUser(userModel)
                    _loginResult.postValue(Result.success(user))
                }else{
                    _loginResult.postValue(Result.failure(Error(user?.msg)))
                }
            } catch (e: Exception) {
                _loginResult.postValue(Result.failure(e))
            }
        }
    }
}
