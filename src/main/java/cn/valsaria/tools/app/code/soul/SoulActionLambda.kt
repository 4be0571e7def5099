package cn.valsaria.tools.app.code.soul

/** Told what a picked task parameter shows and the value it stores. */
fun interface SoulActionLambda {
    fun invoke(display: String, value: Any?)
}
