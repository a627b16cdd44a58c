/*
 * Keeps a piece of JSON as text instead of mapping it to classes, so objects, arrays and
 * primitives all become strings.
 */
package cz.velverio.tg.common.remote.dto.push

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

data class RawJsonWrapper(val jsonString: String): Pushable
{
    companion object
    {
        // keeps the received JSON element as its raw string form
        val jsonDeserializer: JsonDeserializer<RawJsonWrapper> = JsonDeserializer { element: JsonElement, _: Type, _: JsonDeserializationContext ->
            RawJsonWrapper(element.toString())
        }
    }
}
