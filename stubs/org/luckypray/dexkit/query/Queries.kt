// Stand-in for DexKit (org.luckypray.dexkit), see DexKitBridge.kt: the find requests of DexKitBridge.
package org.luckypray.dexkit.query

import org.luckypray.dexkit.query.base.BaseQuery
import org.luckypray.dexkit.query.matchers.ClassMatcher
import org.luckypray.dexkit.query.matchers.FieldMatcher
import org.luckypray.dexkit.query.matchers.MethodMatcher

class FindMethod : BaseQuery() {
    private var matcher: MethodMatcher? = null
    fun matcher(matcher: MethodMatcher) = also { this.matcher = matcher }

    companion object {
        @JvmStatic
        fun create() = FindMethod()
    }
}

class FindField : BaseQuery() {
    private var matcher: FieldMatcher? = null
    fun matcher(matcher: FieldMatcher) = also { this.matcher = matcher }

    companion object {
        @JvmStatic
        fun create() = FindField()
    }
}

class FindClass : BaseQuery() {
    private var matcher: ClassMatcher? = null
    fun matcher(matcher: ClassMatcher) = also { this.matcher = matcher }

    companion object {
        @JvmStatic
        fun create() = FindClass()
    }
}
