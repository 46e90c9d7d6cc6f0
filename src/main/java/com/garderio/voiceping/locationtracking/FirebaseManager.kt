/*
 * Wraps Firebase Auth custom-token sign-in and Firestore reads of location documents under
 * companies/{company}/users/{userId}. getUserLastLocation reports one document through callbacks.
 * getUsersLastLocation suspends until the whole users collection has been read and mapped. Each
 * turns the task's failure, cancel and success outcomes into separate results.
 */
package com.garderio.voiceping.locationtracking

import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.android.gms.tasks.Task
import com.garderio.voiceping.VPLog
import com.garderio.voiceping.helper.UserDataHelper
import com.garderio.voiceping.model.UserLocationModel
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

object FirebaseManager {
    const val COMPANIES = "companies"
    const val USERS = "users"
    const val LOCATIONS = "locations"
    const val TAG = "FirebaseManager"

    fun signIn(token: String): Task<AuthResult> {
        return FirebaseAuth.getInstance().signInWithCustomToken(token)
    }

    fun signOut() {
        return FirebaseAuth.getInstance().signOut()
    }

    /**
     * Only checks that Auth holds a current user; it does not validate or refresh the session.
     */
    fun isSignedIn(): Boolean {
        return FirebaseAuth.getInstance().currentUser != null
    }

    fun getUserLastLocation(
        selectedUserId: Int,
        onSuccess: (UserLocationModel) -> Unit,
        onFailure: ((Throwable) -> Unit)? = null,
        onCancel: (() -> Unit)? = null
    ) {
        // The !! throws if the stored user has no company. An empty company or a userId of 0 is
        // reported as a cancel rather than a failure, and no query is sent.
        val company = UserDataHelper.getUser().company!!
        if (company.isEmpty() || selectedUserId == 0) {
            VPLog.getInstance().logDefault(TAG, "empty company: $company or invalid userId: $selectedUserId")
            onCancel?.invoke()
            return
        }

        val task = FirebaseFirestore.getInstance().collection(COMPANIES).document(company)
            .collection(USERS).document(selectedUserId.toString())
            .get()
        task.addOnFailureListener {
            onFailure?.invoke(it)
        }
        task.addOnCanceledListener {
            onCancel?.invoke()
        }
        task.addOnSuccessListener {
            try {
                // toObject returns null when the document does not exist, so the !! turns a
                // missing user into a NullPointerException. That exception, like any mapping
                // RuntimeException, goes to onFailure.
                val userLocation = it.toObject(UserLocationModel::class.java)!!
                onSuccess(userLocation)
            } catch (e: NullPointerException) {
                onFailure?.invoke(e)
            } catch (e: RuntimeException) {
                onFailure?.invoke(e)
            }
        }
    }


    suspend fun getUsersLastLocation(company: String): List<UserLocationModel> = suspendCoroutine { continuation ->

        if (company.isEmpty()) {
            // This is thrown inside the suspendCoroutine block, so it reaches the caller as an
            // exception before any query starts.
            throw Exception("Company name must not be empty")
        }

        val task = FirebaseFirestore.getInstance().collection(COMPANIES).document(company)
            .collection(USERS)
            .get()
        task.addOnFailureListener {
            VPLog.getInstance().logDefault(TAG, "Error getUsersLastLocation: ${it.message}")
            continuation.resumeWithException(it)
        }
        task.addOnCanceledListener {
            // A cancelled read resumes with an empty list, so callers cannot tell it apart from a
            // company with no users.
            continuation.resume(emptyList())
        }
        task.addOnSuccessListener {
            try {
                val list = mutableListOf<UserLocationModel>()
                for (document in it.documents) {
                    val userLocation = document.toObject(UserLocationModel::class.java)!!
                    // The document id is taken as the userId. toInt throws for a non-numeric id,
                    // and that exception, like a null object, fails the whole list through
                    // resumeWithException.
                    userLocation.userId = document.id.toInt()
                    list.add(userLocation)
                }
                continuation.resume(list)
            } catch (e: Exception) {
                VPLog.getInstance().logDefault(TAG, "Error getUsersLastLocation: ${e.message}")
                continuation.resumeWithException(e)
            }
        }
    }
}
