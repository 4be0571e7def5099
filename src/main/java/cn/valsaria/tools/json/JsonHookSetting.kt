/*
 * Wraps a list of ItemsBean records in a Serializable holder whose equality, hash and text form
 * all delegate to that list. Each record carries integer ids and levels, display strings, a key,
 * default and current string values and several Boolean flags.
 */
package cn.valsaria.tools.json

import java.io.Serializable

data class JsonHookSetting(
    var items:List <ItemsBean> = ArrayList()
)
:Serializable{
    override fun equals(other:Any?):Boolean {
        if(this === other)return true
        if(other !is JsonHookSetting)return false
        // List equality compares element by element in order, so the same items in a different
        // order are unequal.
        if(items != other.items)return false
        return true
    }
    override fun hashCode():Int { return  items.hashCode() }
    override   fun toString():String{ return "JsonHookSetting(items=$items)" }
    /**
     * Equality is generated by the data class over all eighteen constructor properties, matching
     * the overridden hashCode below.
     */
    data class ItemsBean (
        var id:Int=0,var parent_id:Int=0,var item_type:String="",var level:Int=0,var title:String="",
        var desc:String="",var key:String="",var default_value:String="",var user_level:Int=0,
        var restart:Int=0,var type:Int=0,var json:String="",var help:String="",
        var sort:Int=0,var has_children:Boolean=false,
        var expanded:Boolean=false,var is_checked:Boolean=false,var current_value:String=""
    ): Serializable {
        /**
         * Folds every property in declaration order with factor 31; each Boolean adds 1231 for
         * true and 1237 for false.
         */
        override   fun hashCode(): Int {var result=id.hashCode();result=31*result+parent_id.hashCode();result=31*result+item_type.hashCode();result=31*result+level.hashCode();result=31*result+title.hashCode();result=31*result+desc.hashCode();result=31*result+key.hashCode();result=31*result+default_value.hashCode()
                                        result=31*result+user_level.hashCode();result=31*result+restart.hashCode();result=31*result+type.hashCode();result=31*result+json.hashCode();result=31*result+help.hashCode()
                                        result=31*result+sort.hashCode();result=31*result+has_children.hashCode();result=31*result+expanded.hashCode();result=31*result+is_checked.hashCode()
                                        result=31*result+current_value.hashCode();return result }
        override   fun toString(): String {return "ItemsBean(id=$id, parent_id=$parent_id, item_type=$item_type, level=$level, title=$title, desc=$desc, key=$key, default_value=$default_value, user_level=$user_level, restart=$restart, type=$type, json=$json, help=$help, sort=$sort, has_children=$has_children, expanded=$expanded, is_checked=$is_checked, current_value=$current_value)" }
    }
}
