/*
 * Signs in with a Google ID token through Credential Manager. login first asks only for previously
 * authorized accounts with auto-select on. Any error other than a user cancel retries once,
 * through loginByNoFilter, over all accounts. Both attempts pass their response to handleResponse,
 * which reports the id and token on success and reports onError otherwise. Results arrive on one
 * single-thread executor and are posted to the UI thread. A single instance is handed out by
 * getInstance.
 */
package com.ralbetec.jalnoren.firebase.account

import android.content.Context
import android.os.CancellationSignal
import androidx.credentials.CredentialManager
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.PasswordCredential
import androidx.credentials.PublicKeyCredential
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import com.ralbetec.android.base.util.L
import com.ralbetec.android.util.Utils
import com.ralbetec.jalnoren.firebase.interfaces.GLoginCallBack
import com.ralbetec.jalnoren.firebase.interfaces.IGoogleAccount
import java.util.concurrent.Executors

class GoogleAccountWrapper private constructor() : IGoogleAccount {
    /**
     * Created once per instance and shared by the first request and the retry, so their callbacks
     * never run at the same time.
     */
    private val callbackExecutor = Executors.newSingleThreadExecutor()

    override fun login(context: Context, cancellationSignal: CancellationSignal, back: GLoginCallBack?) {
        // The id is looked up by name at runtime. A missing resource gives 0, and
        // context.getString(0) then throws.
        val webClientId =
            context.resources.getIdentifier("default_web_client_id", "string", context.packageName)
        // Registered before the request starts, so a cancel at any point posts onCancel to the UI
        // thread.
        cancellationSignal.setOnCancelListener {
            Utils.runOnUiThread {
                back?.onCancel()
            }
        }
        // Filtering by authorized accounts limits the choice to accounts already used with this
        // app. Auto-select lets the library sign in without a prompt when only one credential
        // matches.
        val getGoogleSignInOption: GetGoogleIdOption = GetGoogleIdOption.Builder()
            .setFilterByAuthorizedAccounts(true)
            .setServerClientId(context.getString(webClientId))
            .setAutoSelectEnabled(true)
            .build()
        val getCredRequest: GetCredentialRequest =
            GetCredentialRequest.Builder()
                .addCredentialOption(getGoogleSignInOption)
                .build()
        val credentialManager = CredentialManager.create(context)

        // All calls share one single-thread executor. Results then hop to the UI thread before
        // reaching handleResponse or the fallback.
        credentialManager.getCredentialAsync(
            context,
            getCredRequest,
            cancellationSignal,
            callbackExecutor,
            object : CredentialManagerCallback<GetCredentialResponse, GetCredentialException> {
                override fun onResult(result: GetCredentialResponse) {
                    L.d(GoogleAccountWrapper::class.java.simpleName, "获取google账号数据成功")
                    Utils.runOnUiThread {
                        handleResponse(result, back)
                    }
                }

                override fun onError(e: GetCredentialException) {
                    Utils.runOnUiThread {
                        L.d(
                            GoogleAccountWrapper::class.java.simpleName,
                            "获取google账号数据失败，" + e.type + "_" + e.message
                        )
                        // A user cancellation ends the flow. Any other error retries once through
                        // loginByNoFilter, which passes false to setFilterByAuthorizedAccounts instead of true.
                        if (e is GetCredentialCancellationException) {
                            back?.onCancel()
                            return@runOnUiThread
                        }
                        // The retry reuses the same credentialManager and cancellationSignal, so
                        // cancelling the signal still covers the second request.
                        loginByNoFilter(
                            context,
                            credentialManager,
                            cancellationSignal,
                            back
                        )
                    }
                }
            }
        )
    }

    /**
     * Only a CustomCredential of the Google ID token type returns early with onSuccess. Every
     * other path, including password or public-key credentials and tokens that fail to parse,
     * falls through to onError below. For example, a PasswordCredential hits the empty branch and
     * then reports "Unexpected type of credential".
     */
    private fun handleResponse(
        result: GetCredentialResponse,
        back: GLoginCallBack?
    ) {
        when (val credential = result.credential) {
            is PublicKeyCredential -> {
            }
            is PasswordCredential -> {
            }
            is CustomCredential -> {
                if (credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
                    try {
                        // Parses the credential's data bundle and throws
                        // GoogleIdTokenParsingException if it does not hold a valid token.
                        val googleIdTokenCredential = GoogleIdTokenCredential
                            .createFrom(credential.data)
                        // In this library, id is the account's email address and idToken is the
                        // signed token that a backend can verify.
                        back?.onSuccess(googleIdTokenCredential.id, googleIdTokenCredential.idToken)
                        return
                    } catch (e: GoogleIdTokenParsingException) {
                        L.d(
                            GoogleAccountWrapper::class.java.simpleName,
                            "Received an invalid google id token response" + e.message
                        )
                    }
                } else {
                    L.d(GoogleAccountWrapper::class.java.simpleName, "Unexpected type of credential")
                }
            }
            else -> {
                L.d(GoogleAccountWrapper::class.java.simpleName, "Unexpected type of credential")
            }
        }
        L.d(GoogleAccountWrapper::class.java.simpleName, "获取google账号数据失败，类型错误")
        back?.onError("Unexpected type of credential")
    }

    /**
     * This is the last attempt: a cancel maps to onCancel, any other error maps to onError with
     * the exception message, and nothing retries again.
     */
    private fun loginByNoFilter(
        context: Context,
        credentialManager: CredentialManager,
        cancellationSignal: CancellationSignal,
        back: GLoginCallBack?
    ) {
        L.d(GoogleAccountWrapper::class.java.simpleName, "NoFilter 开始获取google账号数据")
        val webClientId =
            context.resources.getIdentifier("default_web_client_id", "string", context.packageName)
        // Matches the first request except that setFilterByAuthorizedAccounts is false, so
        // accounts not yet used with this app are offered too.
        val getCredRequest: GetCredentialRequest =
            GetCredentialRequest.Builder()
                .addCredentialOption(
                    GetGoogleIdOption.Builder()
                        .setFilterByAuthorizedAccounts(false)
                        .setServerClientId(context.getString(webClientId))
                        .setAutoSelectEnabled(true)
                        .build()
                )
                .build()
        credentialManager.getCredentialAsync(
            context,
            getCredRequest,
            cancellationSignal,
            callbackExecutor,
            object : CredentialManagerCallback<GetCredentialResponse, GetCredentialException> {
                override fun onResult(result: GetCredentialResponse) {
                    Utils.runOnUiThread {
                        handleResponse(result, back)
                    }
                }

                override fun onError(e: GetCredentialException) {
                    Utils.runOnUiThread {
                        if (e is GetCredentialCancellationException) {
                            back?.onCancel()
                        } else {
                            back?.onError(e.message)
                        }
                    }
                }
            }
        )
    }

    companion object {
        /**
         * Assigned only inside getInstance, under the class lock.
         */
        private var instance: GoogleAccountWrapper? = null

        /**
         * Checks for null outside the lock and again inside it, so a caller that waited on the
         * lock reuses the instance made by the caller before it. The declared return type stays
         * nullable because it reads the var.
         */
        fun getInstance() =
            if (instance == null) {
                synchronized(GoogleAccountWrapper::class.java) {
                    if (instance == null) {
                        instance =
                            GoogleAccountWrapper()
                    }
                }
                instance
            } else instance
    }
}
