// Stand-in for DexKit (org.luckypray.dexkit), see DexKitBridge.kt.
package org.luckypray.dexkit.query.enums

enum class StringMatchType { Contains, Equals }
