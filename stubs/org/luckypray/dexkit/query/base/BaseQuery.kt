// Stand-in for DexKit (org.luckypray.dexkit), see DexKitBridge.kt: the base of queries and matchers.
package org.luckypray.dexkit.query.base

abstract class BaseQuery
