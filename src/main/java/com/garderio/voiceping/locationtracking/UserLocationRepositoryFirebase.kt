/*
 * Stores and reads user locations in Firestore. A location write updates the user's document with
 * the latest position and also appends a timestamped entry to that user's "locations"
 * subcollection. Reads go through FirebaseManager, and each returned model gets its local user
 * record from DBUserAdapter, matched by username. The status LiveData reports readiness: it is set
 * at construction from the current sign-in state and again when signInToFirebase succeeds or
 * fails.
 */
package com.garderio.voiceping.locationtracking

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.tasks.Task
import com.google.firebase.Timestamp
import com.google.firebase.auth.AuthResult
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import com.garderio.voiceping.database.DBUserAdapter
import com.garderio.voiceping.helper.Logger
import com.garderio.voiceping.helper.UserDataHelper
import com.garderio.voiceping.model.UserLocationModel
import com.garderio.voiceping.services.ServerTimeSynchronizer
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class UserLocationRepositoryFirebase(val logger: Logger) : IUserLocationRepository {
    private val TAG: String = "UserLocationRepositoryFirebase"

    /**
     * Starts as an empty string. It later holds a RepositoryStatus name, or "Error: " followed by
     * the sign-in failure message.
     */
    val _status = MutableLiveData<String>("")
    override fun getStatus(): LiveData<String> = _status

    init {
        // postValue delivers asynchronously, so an observer may briefly see the initial empty
        // string before READY or PREPARING arrives.
        if(FirebaseManager.isSignedIn()){
            _status.postValue(RepositoryStatus.READY.toString())
        }else{
            _status.postValue(RepositoryStatus.PREPARING.toString())
        }
    }

    override suspend fun getUsersLastLocation(
        companyName: String,
        dbUserAdapter: DBUserAdapter
    ): List<UserLocationModel> {

        // The company id comes from UserDataHelper, not from the companyName argument.
        val companyId = UserDataHelper.getCompany()
        val result = FirebaseManager.getUsersLastLocation(companyId)

        // Each returned model is changed in place to carry the local user found by its username.
        for (item in result){
            item.user = dbUserAdapter.getUserbyUsername(item.username)
        }
        return result
    }

    override fun addLocation(company: String, userId: String, lat: Double, lng: Double, address: String, accuracy: Float?) {
        // The document path is companies/{company}/users/{userId}. Firestore update fails if this
        // document does not already exist.
        val ref: DocumentReference = FirebaseFirestore.getInstance().collection("companies").document(company).collection("users").document(userId)

        val data =  HashMap<String, Any?>()
        data.put("lat", lat)
        data.put("lng", lng)
        data.put("address", address)
        data.put("accuracy", accuracy)
        // The device clock is shifted by the server time difference. For example, a device time of
        // 1,000,000 ms with a difference of 3,000 ms gives a stored time of 997,000 ms.
        data.put("updated", Timestamp(Date(Date().time - ServerTimeSynchronizer.getServerTimeDiff())))

        // The latest-location update and the history add run independently, so one can fail
        // without stopping the other. Both outcomes are only logged.
        val task = ref.update(data)
        task.addOnSuccessListener { logger.log("FirebaseManager", "User latest location update: success") }
            .addOnFailureListener { error -> logger.log("FirebaseManager", "User latest location update: FAILED. Error: ${error.message}") }
            .addOnCanceledListener {  logger.log("FirebaseManager", "User latest location update: CANCELED") }

        // save location history into the user's "locations" collection in Firestore
        val data2 =  HashMap<String, Any?>()
        data2.put("lat", lat)
        data2.put("lng", lng)
        data2.put("address", address)
        data2.put("accuracy", accuracy)
        data2.put("created", Timestamp(Date(Date().time - ServerTimeSynchronizer.getServerTimeDiff())))

        // add creates a document with a generated id, so every call adds a new history entry
        // instead of replacing one.
        val taskUpdateLocationData = ref.collection("locations").add(data2)
            taskUpdateLocationData.addOnSuccessListener { task -> logger.log(TAG, "Location data update success. lat: ${lat}, lng: ${lng}, accuracy: ${accuracy}")
        }
        .addOnFailureListener { error -> logger.log("FirebaseManager", "Location data update FAILED. Error: ${error.message}") }
        .addOnCanceledListener {  logger.log("FirebaseManager", "Location data update CANCELED") }
    }

    override suspend fun getUserLastLocation(userId: Int, dbUserAdapter: DBUserAdapter): UserLocationModel {
        // The callback API is bridged into a suspend call, and exactly one of the three callbacks
        // resumes the coroutine. Failure and cancellation resume with an empty UserLocationModel
        // instead of throwing, so callers cannot tell an error from a result with empty fields.
        return suspendCoroutine<UserLocationModel>{ continuation ->
            FirebaseManager.getUserLastLocation(userId, {
                it.user = dbUserAdapter.getUserbyUsername(it.username)

                continuation.resume(it)
            }, {
                logger.log(TAG, "Error getUserLastLocation: " + it.message)

                continuation.resume(UserLocationModel())
            },  {
                logger.log(TAG, "Error getUserLastLocation: Canceled")

                continuation.resume(UserLocationModel())
            })
        }

    }

    fun signInToFirebase(token: String,  successCallback: (Boolean) -> Unit) {
        LocationTrackingManager.log("Start: signInToFirebase")
        val signInTask: Task<AuthResult> = FirebaseManager.signIn(token)
        signInTask.addOnSuccessListener { it ->
            LocationTrackingManager.log("Success: signInToFirebase")
            // Tracking starts before the caller is told true and before the status becomes READY.
            LocationTrackingManager.startTracking()
            successCallback(true)

            _status.postValue(RepositoryStatus.READY.toString())
        }
            .addOnCompleteListener { LocationTrackingManager.log("Complete: signInToFirebase") }
            .addOnFailureListener { e ->
                LocationTrackingManager.log("Error: signInToFirebase, message: ${e.message}")
                e.printStackTrace()
                successCallback(false)

                // On failure the status is a free-form error string, not a RepositoryStatus value.
                _status.postValue("Error: " + e.message)
            }
    }

}
