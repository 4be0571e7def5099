/*
 * Holds a version as an integer code plus a name, Serializable for Java serialization; equality,
 * hashing and toString use exactly these two fields.
 */
package cn.valsaria.tools.json

import java.io.Serializable

data class JsonAppVersions(var code:Int=0,var name:String="")
:Serializable{
    override  fun equals(other:Any?):Boolean{
        if (this === other)return true
        if (other !is JsonAppVersions)return false
        if (code!=other.code)return false
        if (name!=other.name)return false
        return true
    }
    /**
     * Example: code=2, name="a" gives 31*2+97=159, the value equal instances must share.
     */
    override  fun hashCode():Int{var result=code.hashCode();result=31*result+name.hashCode();return result}
    override  fun toString():String{return "JsonAppVersions(code=$code, name=$name)"}
}
