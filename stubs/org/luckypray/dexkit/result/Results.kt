// Stand-in for DexKit (org.luckypray.dexkit), see DexKitBridge.kt: results hold a Dalvik descriptor
// ("Lpkg/Cls;", "Lpkg/Cls;->name(I)V", "Lpkg/Cls;->name:Ljava/lang/String;") and read their names from it.
package org.luckypray.dexkit.result

import java.lang.reflect.Method
import org.luckypray.dexkit.query.FindClass
import org.luckypray.dexkit.query.FindField
import org.luckypray.dexkit.query.FindMethod

class ClassData(val descriptor: String) {
    val name: String get() = typeName(descriptor)
}

class MethodData @JvmOverloads constructor(val descriptor: String, val usingNumbers: List<Number> = emptyList()) {
    private val params = splitTypes(descriptor.substringAfter('(').substringBefore(')'))
    val className: String get() = typeName(descriptor.substringBefore("->"))
    val declaredClassName: String get() = className
    val methodName: String get() = descriptor.substringAfter("->").substringBefore('(')
    val paramTypeNames: List<String> get() = params.map(::typeName)
    val returnType: ClassData get() = ClassData(descriptor.substringAfter(')'))
    val returnTypeName: String get() = returnType.name

    fun getMethodInstance(classLoader: ClassLoader): Method =
        Class.forName(className, false, classLoader)
            .getDeclaredMethod(methodName, *params.map { loadType(it, classLoader) }.toTypedArray())
            .apply { isAccessible = true }
}

class FieldData(val descriptor: String) {
    val declaredClassName: String get() = typeName(descriptor.substringBefore("->"))
    val fieldName: String get() = descriptor.substringAfter("->").substringBefore(':')
}

abstract class BaseDataList<T> : ArrayList<T>() {
    fun firstOrNull(): T? = if (isEmpty()) null else get(0)
}

class MethodDataList : BaseDataList<MethodData>() {
    fun findMethod(query: FindMethod) = MethodDataList()
}

class FieldDataList : BaseDataList<FieldData>() {
    fun findField(query: FindField) = FieldDataList()
}

class ClassDataList : BaseDataList<ClassData>() {
    fun findClass(query: FindClass) = ClassDataList()
    fun findMethod(query: FindMethod) = MethodDataList()
    fun findField(query: FindField) = FieldDataList()
}

private val PRIMITIVES = mapOf(
    "V" to Void.TYPE, "Z" to Boolean::class.javaPrimitiveType!!, "B" to Byte::class.javaPrimitiveType!!,
    "S" to Short::class.javaPrimitiveType!!, "C" to Char::class.javaPrimitiveType!!, "I" to Int::class.javaPrimitiveType!!,
    "J" to Long::class.javaPrimitiveType!!, "F" to Float::class.javaPrimitiveType!!, "D" to Double::class.javaPrimitiveType!!
)

private fun typeName(desc: String): String = when (desc[0]) {
    '[' -> typeName(desc.substring(1)) + "[]"
    'L' -> desc.substring(1, desc.length - 1).replace('/', '.')
    else -> PRIMITIVES.getValue(desc).name
}

private fun loadType(desc: String, loader: ClassLoader): Class<*> = when (desc[0]) {
    '[' -> java.lang.reflect.Array.newInstance(loadType(desc.substring(1), loader), 0).javaClass
    'L' -> Class.forName(typeName(desc), false, loader)
    else -> PRIMITIVES.getValue(desc)
}

private fun splitTypes(list: String): List<String> {
    val types = mutableListOf<String>()
    var i = 0
    while (i < list.length) {
        var j = i
        while (list[j] == '[') j++
        j = if (list[j] == 'L') list.indexOf(';', j) + 1 else j + 1
        types += list.substring(i, j)
        i = j
    }
    return types
}
