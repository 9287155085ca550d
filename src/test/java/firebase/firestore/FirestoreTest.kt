/*
 * Robolectric tests of the Firestore module's Kroll methods, each driven through Script: a call
 * passes a dict that holds Script's callback, then blocks until that callback reports. The add and
 * documents helpers wrap the calls whose replies later steps read. Each test uses its own
 * collection name, so one test's documents never show up in another's listing.
 */
package firebase.firestore

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sk.taldetix.hakaandroid.Script
import sk.taldetix.hakaandroid.dict

@RunWith(RobolectricTestRunner::class)
class FirestoreTest {
    private val script = Script()
    private val module = TitaniumFirebaseFirestoreModule()

    /**
     * Adds the shared callback to every call, then waits up to Script.next's default 30 seconds;
     * the !! turns a callback that never fires into a NullPointerException that fails the test.
     */
    private fun call(method: String, vararg props: Pair<String, Any?>): HashMap<*, *> {
        script.call(module, method, dict("callback" to script.callback, *props))
        return script.next()!!
    }

    private fun add(collection: String, vararg fields: Pair<String, Any?>) =
        call("addDocument", "collection" to collection, "data" to dict(*fields))["documentID"] as String

    private fun documents(collection: String) =
        (call("getDocuments", "collection" to collection)["documents"] as Array<*>).toList()

    @Test
    fun addDocumentGivesItsId() {
        val response = call("addDocument", "collection" to "added", "data" to dict("plate" to "BA123AB"))
        assertEquals(true, response["success"])
        assertEquals(20, (response["documentID"] as String).length)
    }

    @Test
    fun getDocumentsGivesTheFieldData() {
        // An unused collection lists as empty, and documents come back as plain field maps in the
        // order they were added.
        assertEquals(emptyList<Any>(), documents("listed"))
        add("listed", "plate" to "BA123AB")
        add("listed", "plate" to "ABC123")
        assertEquals(listOf(mapOf("plate" to "BA123AB"), mapOf("plate" to "ABC123")), documents("listed"))
    }

    @Test
    fun updateDocumentMergesFieldsAndFailsForAMissingDocument() {
        val id = add("updated", "plate" to "BA123AB")
        val update = dict("country" to "sk")
        assertEquals(mapOf("success" to true), call("updateDocument", "collection" to "updated", "document" to id, "data" to update))
        assertEquals(listOf(mapOf("plate" to "BA123AB", "country" to "sk")), documents("updated"))

        val missing = call("updateDocument", "collection" to "updated", "document" to "missing", "data" to update)
        assertEquals(false, missing["success"])
        // The failure message names the id that could not be found, here the literal "missing".
        assertTrue(missing["error"].toString().contains("missing"))
    }

    @Test
    fun deleteDocumentRemovesItAndSucceedsWhenMissing() {
        val id = add("deleted", "plate" to "BA123AB")
        assertEquals(mapOf("success" to true), call("deleteDocument", "collection" to "deleted", "document" to id))
        assertEquals(emptyList<Any>(), documents("deleted"))
        // Deleting an id that is already gone still reports success.
        assertEquals(mapOf("success" to true), call("deleteDocument", "collection" to "deleted", "document" to id))
    }
}
