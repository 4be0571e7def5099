/*
 * Stores one key and value string pair, Serializable, with equality and hashing over both fields.
 */
package cn.valsaria.tools.json

import java.io.Serializable

data class JsonInputKey (var key:String="",var value:String="")
:Serializable {
    override  fun equals(other:Any?):Boolean{
        if (this === other)return true
        if (other !is JsonInputKey)return false
        if (key!=other.key)return false;if (value!=other.value)return false
        return true
    }

    /**
     * Example: key="a", value="b" gives 31*97+98=3105.
     */
    override  fun hashCode():Int{var result=key.hashCode();result=31*result+value.hashCode();return result}

    override  fun toString():String{return "JsonInputKey(key=$key, value=$value)"}
}
