/*
 * Shows the login screen, wires its button to LoginViewModel and reacts to the login Result it
 * posts. The activity subscribes to loginResult before any click can start a request; every
 * outcome shows a toast, and only success hands off to UserManager to move to the home screen.
 */
package com.lormetix.flashlight.activity.Login

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.lormetix.flashlight.activity.Login.viewModel.LoginViewModel
import com.lormetix.flashlight.databinding.ActivityLoginBinding
import com.lormetix.flashlight.manager.UserManager

class LoginActivity : AppCompatActivity() {
    private lateinit var binding: ActivityLoginBinding
    private lateinit var loginViewModel: LoginViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        loginViewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Observing with this activity as lifecycle owner delivers results only while it is
        // started; the success toast shows the server's msg, the failure toast the exception
        // message.
        loginViewModel.loginResult.observe(this){ result ->
            result.onSuccess {
                Toast.makeText(this,it.msg,Toast.LENGTH_SHORT).show()
                UserManager.navigateToHome()
                overridePendingTransition(0, 0)
            }
            result.onFailure {
                Toast.makeText(this,it.message,Toast.LENGTH_SHORT).show()
            }
        }

        binding.loginBt.text = "登录"
        // Each click starts a new request with fixed phone and code values.
        binding.loginBt.setOnClickListener {
            loginViewModel.loginPhone("1234567890", "123456")
        }
    }
}
