/*
 * Exposes Firestore collection operations to Titanium JavaScript. Each method reads a callback, a
 * collection name and, where needed, a document ID and data from the props dictionary, then starts
 * an asynchronous task on the default Firestore instance. It reports the outcome by calling the
 * callback asynchronously with a dictionary that holds success and either results or the error's
 * localized message. No state is kept between calls.
 */
package firebase.firestore

import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import org.appcelerator.kroll.KrollDict
import org.appcelerator.kroll.KrollFunction
import org.appcelerator.kroll.KrollModule
import org.appcelerator.kroll.annotations.Kroll

@Kroll.module
class TitaniumFirebaseFirestoreModule : KrollModule() {


    @Kroll.method
    fun addDocument( props : KrollDict ) {

        // Both casts throw when callback or collection is missing or of another type, so no
        // Firestore task starts and the callback is never called.
        val callback = props["callback"] as KrollFunction
        val collection = props["collection"] as String
        val data = props.getKrollDict("data")

        // add stores the data under an ID that Firestore generates, and the success branch returns
        // that ID as documentID.
        Firebase.firestore.collection( collection ).add( data )
            .addOnSuccessListener { documentReference ->
                val response = KrollDict()
                response["success"] = true
                response["documentID"] = documentReference.id
                // callAsync queues the callback instead of running it inside the listener, with
                // this module's kroll object as its this value.
                callback.callAsync( this.krollObject, response );
            }
            .addOnFailureListener { error ->
                val response = KrollDict()
                response["success"] = false
                response["error"] = error.localizedMessage
                callback.callAsync( this.krollObject, response );
            }

    }

    @Kroll.method
    fun getDocuments( props : KrollDict ) {

        val callback = props["callback"] as KrollFunction
        val collection = props["collection"] as String

        Firebase.firestore.collection( collection ).get()
            .addOnSuccessListener { snapshots ->
                val documents = snapshots.documents.map {
                    it.data
                }
                val response = KrollDict()
                response["success"] = true
                // An empty collection still reports success, with an empty array, and the array
                // form lets the callback receive the documents as a list.
                response["documents"] = documents.toTypedArray()
                callback.callAsync( this.krollObject, response );
            }
            .addOnFailureListener { error ->
                val response = KrollDict()
                response["success"] = false
                response["error"] = error.localizedMessage
                callback.callAsync( this.krollObject, response );
            }

    }

    @Kroll.method
    fun updateDocument( props : KrollDict ) {

        val callback = props["callback"] as KrollFunction
        val collection = props["collection"] as String
        val data = props.getKrollDict("data")
        val document = props["document"] as String

        // update changes only the given fields and fails when the document does not exist, which
        // reaches the failure branch with the error message.
        Firebase.firestore.collection( collection ).document( document ).update( data )
            .addOnSuccessListener {
                val response = KrollDict()
                response["success"] = true
                callback.callAsync( this.krollObject, response );
            }
            .addOnFailureListener { error ->
                val response = KrollDict()
                response["success"] = false
                response["error"] = error.localizedMessage
                callback.callAsync( this.krollObject, response );
            }

    }

    @Kroll.method
    fun deleteDocument( props : KrollDict ) {

        val callback = props["callback"] as KrollFunction
        val collection = props["collection"] as String
        val document = props["document"] as String

        // Deleting a document that does not exist still completes through the success branch.
        Firebase.firestore.collection( collection ).document( document ).delete()
            .addOnSuccessListener {
                val response = KrollDict()
                response["success"] = true
                callback.callAsync( this.krollObject, response );
            }
            .addOnFailureListener { error ->
                val response = KrollDict()
                response["success"] = false
                response["error"] = error.localizedMessage
                callback.callAsync( this.krollObject, response );
            }

    }

}
