// Stand-in for DexKit (org.luckypray.dexkit): the registry's AAR lacks MethodData.usingNumbers and its native
// library runs on Android only. Only the members the module code calls; with no host dex here the bridge finds
// nothing (empty lists, null data).
package org.luckypray.dexkit

import java.io.Closeable
import org.luckypray.dexkit.query.FindClass
import org.luckypray.dexkit.query.FindField
import org.luckypray.dexkit.query.FindMethod
import org.luckypray.dexkit.result.ClassData
import org.luckypray.dexkit.result.ClassDataList
import org.luckypray.dexkit.result.FieldData
import org.luckypray.dexkit.result.FieldDataList
import org.luckypray.dexkit.result.MethodData
import org.luckypray.dexkit.result.MethodDataList

class DexKitBridge private constructor() : Closeable {
    fun findClass(query: FindClass) = ClassDataList()
    fun findMethod(query: FindMethod) = MethodDataList()
    fun findField(query: FindField) = FieldDataList()
    fun getClassData(descriptor: String): ClassData? = null
    fun getMethodData(descriptor: String): MethodData? = null
    fun getFieldData(descriptor: String): FieldData? = null
    override fun close() {}

    companion object {
        @JvmStatic
        fun create(apkPath: String) = DexKitBridge()

        @JvmStatic
        fun create(loader: ClassLoader, useMemoryDexFile: Boolean) = DexKitBridge()
    }
}
