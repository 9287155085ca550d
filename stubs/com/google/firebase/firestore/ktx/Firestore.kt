// Stand-in for Firestore's Kotlin extension: the app's one in-memory Firestore.
package com.google.firebase.firestore.ktx

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.ktx.Firebase

private val instance = FirebaseFirestore()

val Firebase.firestore: FirebaseFirestore
    get() = instance
