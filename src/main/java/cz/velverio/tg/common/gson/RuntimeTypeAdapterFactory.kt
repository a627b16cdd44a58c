package cz.velverio.tg.common.gson

class RuntimeTypeAdapterFactory<T> private constructor(
    private val baseType: Class<*>,
    private val discriminator: String,
    private val maintainType: Boolean
) {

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
            throw java.lang.IllegalArgumentException("types and labels must be unique")
        }
        labelToType[label] = type
        typeToLabel[type] = label
        // Returns this so registrations can be chained.
        return this
    }

}
