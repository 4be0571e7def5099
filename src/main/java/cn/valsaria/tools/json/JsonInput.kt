/*
 * Describes one input setting: hint text and hint key, a type string, file and multi-line flags, a
 * mask, accepted file types and an optional list of JsonVarable entries. All eight fields take
 * part in equals, hashCode and toString, in the same order.
 */
package cn.valsaria.tools.json

import java.io.Serializable

data class JsonInput(
   var hint:String="",
   var hintKey:String="",
   var type:String="",
   var isFile:Boolean=false,
   var mask:String="",
   var isListEditMultiLine:Boolean=false,
   var FileType:List<String> = ArrayList(),
   var varable:List<JsonVarable>? = null
): Serializable {
    override  fun equals(other:Any?):Boolean{
        if (this === other)return true
        if (other !is JsonInput)return false
        if (hint!=other.hint)return false;if (hintKey!=other.hintKey)return false;if (type!=other.type)return false
        if (isFile!=other.isFile)return false;if (mask!=other.mask)return false;if (isListEditMultiLine!=other.isListEditMultiLine)return false
        if (FileType!=other.FileType)return false;if (varable!=other.varable)return false
        return true
    }
   override  fun hashCode(): Int {var result=hint.hashCode();result=31*result+hintKey.hashCode();result=31*result+type.hashCode();result=31*result+isFile.hashCode();result=31*result+mask.hashCode()
                                  // A null varable contributes 0 instead of calling hashCode, so
                                  // instances without it still hash without failing.
                                  result=31*result+isListEditMultiLine.hashCode();result=31*result+FileType.hashCode();result=31*result+(varable?.hashCode()?:0);return result }
   override  fun toString():String{return "JsonInput(hint=$hint, hintKey=$hintKey, type=$type, isFile=$isFile, mask=$mask, isListEditMultiLine=$isListEditMultiLine, FileType=$FileType, varable=$varable)"}
}
