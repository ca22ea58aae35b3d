/*
 * Extension helpers that get the Java Class behind a KClass and turn primitive classes into their
 * boxed wrapper classes.
 */
package reflect

import kotlin.jvm.JvmName
import kotlin.jvm.internal.ClassReference
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
val <T : Any> KClass<T>.javaClass: Class<T>
    @JvmName("getJavaClass")
    get() = (this as ClassReference).jClass as Class<T>


@Suppress("UNCHECKED_CAST")
fun <T : Any> KClass<T>.toObjectClass(): Class<T> {
    val clazz: Class<T> = this.javaClass
    if (!clazz.isPrimitive) return clazz
    // Primitive classes are matched by name and swapped for their wrappers, with void mapped to
    // Void.
    return when (clazz.name) {
        "int" -> Integer::class.java
        "boolean" -> java.lang.Boolean::class.java
        "float" -> java.lang.Float::class.java
        "long" -> java.lang.Long::class.java
        "double" -> java.lang.Double::class.java
        "short" -> java.lang.Short::class.java
        "byte" -> java.lang.Byte::class.java
        "char" -> java.lang.Character::class.java
        "void" -> java.lang.Void::class.java
        else -> clazz
    } as Class<T>
}
