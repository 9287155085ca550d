// Stand-in for Firebase's Kotlin entry point, which the served packages don't carry: the object
// that the Firestore client hangs from.
package com.google.firebase.ktx

object Firebase
