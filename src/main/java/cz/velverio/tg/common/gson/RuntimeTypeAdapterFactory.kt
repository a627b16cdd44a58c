package cz.velverio.tg.common.gson

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * Reads and writes values declared as {@code baseType} as the registered subtype that the
 * discriminator field's label names.
 */
class RuntimeTypeAdapterFactory<T> private constructor(
    private val baseType: Class<*>,
    private val discriminator: String,
    private val maintainType: Boolean
) : TypeAdapterFactory {

    companion object {
        /**
         * Creates a new runtime type adapter for {@code baseType} using {@code discriminator} as the
         * type field name. Type field names are case sensitive.
         */
        fun <T> create(
            baseType: Class<T>,
            discriminator: String,
            maintainType: Boolean
        ): RuntimeTypeAdapterFactory<T> {
            return RuntimeTypeAdapterFactory(baseType, discriminator, maintainType)
        }
    }

    /**
     * Both maps mirror each other: one label per type and one type per label. LinkedHashMap keeps
     * registration order.
     */
    private val labelToType = LinkedHashMap<String, Class<*>>()
    private val typeToLabel = LinkedHashMap<Class<*>, String>()

    /**
     * Registers {@code type} identified by {@code label}. Labels are case
     * sensitive.
     *
     * @throws IllegalArgumentException if either {@code type} or {@code label}
     * have already been registered on this type adapter.
     */
    fun registerSubtype(type: Class<out T>, label: String): RuntimeTypeAdapterFactory<T> {
        // Checked before either put, so a rejected registration leaves both maps unchanged.
        if (typeToLabel.containsKey(type) || labelToType.containsKey(label)) {
            throw IllegalArgumentException("types and labels must be unique")
        }
        labelToType[label] = type
        typeToLabel[type] = label
        // Returns this so registrations can be chained.
        return this
    }

    /**
     * Serves only the base type itself; a subtype declared as such gets its own adapter.
     */
    override fun <R> create(gson: Gson, type: TypeToken<R>): TypeAdapter<R>? {
        if (type.rawType != baseType) return null

        val elementAdapter = gson.getAdapter(JsonElement::class.java)
        val labelToAdapter = labelToType.mapValues { gson.getDelegateAdapter(this, TypeToken.get(it.value)) }

        return object : TypeAdapter<R>() {
            override fun read(reader: JsonReader): R {
                val json = elementAdapter.read(reader).asJsonObject
                val labelElement = (if (maintainType) json.get(discriminator) else json.remove(discriminator))
                    ?: throw JsonParseException("cannot read $baseType without a field named $discriminator")
                val label = labelElement.asString
                val adapter = labelToAdapter[label]
                    ?: throw JsonParseException("cannot read $baseType subtype named $label: it is not registered")
                @Suppress("UNCHECKED_CAST")
                return adapter.fromJsonTree(json) as R
            }

            override fun write(out: JsonWriter, value: R) {
                val label = typeToLabel[(value as Any).javaClass]
                    ?: throw JsonParseException("cannot write ${value.javaClass.name}: it is not registered")
                @Suppress("UNCHECKED_CAST")
                val json = (labelToAdapter.getValue(label) as TypeAdapter<Any>).toJsonTree(value).asJsonObject
                if (maintainType) {
                    elementAdapter.write(out, json)
                    return
                }
                if (json.has(discriminator)) {
                    throw JsonParseException("cannot write ${value.javaClass.name}: it already has a field named $discriminator")
                }
                val labelled = JsonObject()
                labelled.add(discriminator, JsonPrimitive(label))
                json.entrySet().forEach { labelled.add(it.key, it.value) }
                elementAdapter.write(out, labelled)
            }
        }.nullSafe()
    }
}
