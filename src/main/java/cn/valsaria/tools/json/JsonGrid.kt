/*
 * Pairs an integer index with a title as a Serializable value; two instances are equal only when
 * both index and title match.
 */
package cn.valsaria.tools.json

import java.io.Serializable

data class JsonGrid(var index:Int=0,var title:String="")
:Serializable{
    override  fun equals(other:Any?):Boolean{
        if (this === other)return true
        if (other !is JsonGrid)return false
        if (index!=other.index)return false
        if (title!=other.title)return false
        return true
    }
    /**
     * Folds index, then title, with the multiply-by-31 pattern, consistent with the fields
     * compared in equals.
     */
    override  fun hashCode():Int{var result=index.hashCode();result=31*result+title.hashCode();return result}
    override  fun toString():String{return "JsonGrid(index=$index, title=$title)"}
}
