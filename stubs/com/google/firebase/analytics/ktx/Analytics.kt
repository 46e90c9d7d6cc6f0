// Stand-in for firebase-analytics-ktx (not served): the `Firebase.analytics` extension, handing on to the served
// FirebaseAnalytics of the default FirebaseApp's context.
package com.google.firebase.analytics.ktx

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.app

val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.getInstance(Firebase.app.applicationContext)
