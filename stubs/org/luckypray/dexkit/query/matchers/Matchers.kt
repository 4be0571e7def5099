// Stand-in for DexKit (org.luckypray.dexkit), see DexKitBridge.kt: the matchers keep their conditions as plain
// fields (DexQueryCache turns them into JSON cache keys); nothing here evaluates them against a dex.
package org.luckypray.dexkit.query.matchers

import org.luckypray.dexkit.query.base.BaseQuery
import org.luckypray.dexkit.query.enums.StringMatchType

class MethodMatcher : BaseQuery() {
    var name: String? = null
    private var classMatcher: ClassMatcher? = null
    var declaredClass: String?
        get() = classMatcher?.className
        set(value) {
            classMatcher = ClassMatcher().apply { className = value }
        }
    private var returnType: String? = null
    private var returnMatchType: StringMatchType? = null
    private var paramTypes: List<String?>? = null
    private var paramCount: Int? = null
    private var modifiers: Int? = null
    private val usingStrings = mutableListOf<String>()
    private val usingEqStrings = mutableListOf<String>()
    private val usingNumbers = mutableListOf<Number>()
    private val annotations = mutableListOf<AnnotationMatcher>()
    private val invokes = mutableListOf<MethodMatcher>()

    fun name(name: String) = also { this.name = name }
    fun declaredClass(className: String) = also { declaredClass = className }
    fun declaredClass(matcher: ClassMatcher) = also { classMatcher = matcher }
    fun returnType(typeName: String, matchType: StringMatchType = StringMatchType.Equals) =
        also { returnType = typeName; returnMatchType = matchType }
    fun paramTypes(vararg typeNames: String?) = also { paramTypes = typeNames.toList() }
    fun paramCount(count: Int) = also { paramCount = count }
    fun modifiers(modifiers: Int) = also { this.modifiers = modifiers }
    fun usingStrings(vararg strings: String) = also { usingStrings += strings }
    fun usingEqStrings(vararg strings: String) = also { usingEqStrings += strings }
    fun usingNumbers(vararg numbers: Number) = also { usingNumbers += numbers }
    fun addAnnotation(matcher: AnnotationMatcher) = also { annotations += matcher }
    fun annotations(init: AnnotationsMatcher.() -> Unit) = also { annotations += AnnotationsMatcher().apply(init).list }
    fun addInvoke(matcher: MethodMatcher) = also { invokes += matcher }

    companion object {
        @JvmStatic
        fun create() = MethodMatcher()
    }
}

class ClassMatcher : BaseQuery() {
    var className: String? = null
    private val usingStrings = mutableListOf<String>()
    private val usingEqStrings = mutableListOf<String>()
    private var interfaces: InterfacesMatcher? = null
    private val methods = mutableListOf<MethodMatcher>()

    fun usingStrings(vararg strings: String) = also { usingStrings += strings }
    fun usingEqStrings(vararg strings: String) = also { usingEqStrings += strings }
    fun interfaces(matcher: InterfacesMatcher) = also { interfaces = matcher }
    fun addMethod(matcher: MethodMatcher) = also { methods += matcher }
}

class InterfacesMatcher : BaseQuery() {
    private val interfaces = mutableListOf<ClassMatcher>()
    fun add(matcher: ClassMatcher) = also { interfaces += matcher }
}

class FieldMatcher : BaseQuery() {
    var declaredClass: String? = null
    var type: String? = null
    private val annotations = mutableListOf<AnnotationMatcher>()

    fun declaredClass(className: String) = also { declaredClass = className }
    fun type(type: Class<*>) = also { this.type = type.name }
    fun addAnnotation(matcher: AnnotationMatcher) = also { annotations += matcher }
}

class AnnotationMatcher : BaseQuery() {
    var type: String? = null
    private val usingStrings = mutableListOf<String>()
    private val elements = mutableListOf<AnnotationElementMatcher>()

    fun type(matcher: ClassMatcher) = also { type = matcher.className }
    fun usingStrings(vararg strings: String) = also { usingStrings += strings }
    fun elements(init: AnnotationElementsMatcher.() -> Unit) = also { elements += AnnotationElementsMatcher().apply(init).list }
}

class AnnotationsMatcher : BaseQuery() {
    internal val list = mutableListOf<AnnotationMatcher>()
    fun add(init: AnnotationMatcher.() -> Unit) = also { list += AnnotationMatcher().apply(init) }
}

class AnnotationElementsMatcher : BaseQuery() {
    internal val list = mutableListOf<AnnotationElementMatcher>()
    fun add(init: AnnotationElementMatcher.() -> Unit) = also { list += AnnotationElementMatcher().apply(init) }
}

class AnnotationElementMatcher : BaseQuery() {
    private var name: String? = null
    private var stringValue: String? = null
    fun name(name: String) = also { this.name = name }
    fun stringValue(value: String) = also { stringValue = value }
}
