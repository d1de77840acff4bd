/*
 * A singleton that initializes Firebase when it is built, fetches the messaging token into
 * fireBaseToken without blocking, opens the app's private SharedPreferences and keeps a
 * FirebaseFunctions handle. sendSubsDataToFirestore passes purchase data to one HTTPS callable
 * function. AddNewLtvDeviceIfNeeded sends the device model through addMessage and records a
 * success in preferences, so later calls skip the request. Both callable chains map the function's
 * result data to a String Task.
 */
package com.landetor.core.firebase

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Build

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.functions.FirebaseFunctionsException
import com.google.firebase.functions.HttpsCallableResult
import com.google.firebase.messaging.FirebaseMessaging

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

@SuppressLint("StaticFieldLeak")
@Singleton
class FirebaseManager @Inject constructor(
    @ApplicationContext context: Context
) {

    /**
     * Stays null until the token task completes successfully, so reads made soon after
     * construction can get null.
     */
    var fireBaseToken: String? = null

    private val LTV_DEVICE_STORED_IN_DB_KEY = "LTV_DEVICE_STORED_IN_DB_KEY"

    private var mFunctions: FirebaseFunctions? = null

    init {
        FirebaseApp.initializeApp(context)
        // Reading result on a failed task throws, and the empty catch then leaves the token null.
        FirebaseMessaging.getInstance().token.addOnCompleteListener {
            if (it.isComplete) {
                try {
                    fireBaseToken = it.result?.toString()
                } catch (e: Exception) {
                }
            }
        }

        sharedPreferences = context.getSharedPreferences(
            context.packageName,
            Context.MODE_PRIVATE
        )

        mFunctions = FirebaseFunctions.getInstance()
    }

    companion object {
        /**
         * Kept in the companion, so it is shared across instances and only usable once an
         * instance's init has run.
         */
        private lateinit var sharedPreferences: SharedPreferences
    }


    /**
     * Returns null only when mFunctions is null. A null or non-String result makes the cast throw,
     * which fails the returned task.
     */
    fun sendSubsDataToFirestore(purchaseToken: String, idToken: String, purchase_time: String): Task<String>? {
// Create the arguments to the callable function.
        val data: MutableMap<String, Any> = HashMap()

        data["purchase_token"] = purchaseToken
        data["id_token"] = idToken
        data["purchase_time"] = purchase_time
        data["push"] = true
        return mFunctions
            ?.getHttpsCallable("sendSubsDataToFirestore")
            ?.call(data)
            ?.continueWith(Continuation<HttpsCallableResult, String> { task ->
                task.result?.data as String
            })
            ?.addOnCompleteListener(object : OnCompleteListener<String> {
                override fun onComplete(task: Task<String>) {
                    if (!task.isSuccessful) {
                        val e = task.exception
                        if (e is FirebaseFunctionsException) {
                            val code = e.code
                            val details = e.details
                        }
                    }
                }
            })


    }

    fun AddNewLtvDeviceIfNeeded() {

        // The flag is set only after a successful call, so failed attempts are retried on the next
        // call. Calls made before the first one completes each send a request.
        if (sharedPreferences.getBoolean(LTV_DEVICE_STORED_IN_DB_KEY, false))
            return
        addMessage(GetDeviceModel())
            ?.addOnCompleteListener(object : OnCompleteListener<String> {
                override fun onComplete(task: Task<String>) {
                    if (task.isSuccessful) {
                        sharedPreferences.edit().putBoolean(LTV_DEVICE_STORED_IN_DB_KEY, true)
                            .apply()
                    } else {
                        val e = task.exception
                        if (e is FirebaseFunctionsException) {
                            val code = e.code
                            val details = e.details
                        }
                    }
                }
            })

    }


    /**
     * Sends the text with push set to true to the addMessage callable and maps its data to a
     * String, which fails the task when the data is not a String.
     */
    private fun addMessage(text: String): Task<String>? {
        // Create the arguments to the callable function.
        val data: MutableMap<String, Any> = HashMap()
        data["text"] = text
        data["push"] = true
        return mFunctions
            ?.getHttpsCallable("addMessage")
            ?.call(data)
            ?.continueWith(Continuation<HttpsCallableResult, String> { task ->
                task.result?.data as String
            })
    }

    private fun GetDeviceModel(): String {
        var deviceModelName = "unknown"
        try {

            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            // For example, manufacturer "M" with model "M 5" gives "M 5", while model "5" gives "M
            // 5" by joining the two with a space.
            deviceModelName = if (model.startsWith(manufacturer)) {
                model
            } else {
                manufacturer + " " + model
            }


        } catch (ex: java.lang.Exception) {
            deviceModelName = "unknown"
        }
        return deviceModelName
    }

}
