/*
 * Builds a dialog that edits one setting value, either as a single text field or as a key plus
 * value pair. The init block sets the title and buttons and parses item.json into an optional
 * JsonInput config. createContent then inflates the layout and runs setupInputMode, setupVariables
 * and setupInitialData, which all read that config and the same mode test (item.type 5 or
 * forceKVMode). On confirm, getValue reads the fields back trimmed and hands the result to
 * onConfirm before the dialog is dismissed.
 */
package cn.valsaria.tools.dialog.type.items

import app.dialog.ui.DialogCallback
import app.hook5.WrapperAdapter
import app.dialog.action.SearchTextWatcher
import android.content.Context
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.valsaria.tools.R
import cn.valsaria.tools.dialog.BaseUniversalDialog
import cn.valsaria.tools.json.JsonHookSetting
import cn.valsaria.tools.json.JsonInput
import cn.valsaria.tools.json.JsonInputKey

import com.bumptech.glide.c
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.gson.Gson

/**
 * 通用单值编辑弹窗 (支持 Variables 变量选择)
 *
 * 特性：
 * - 使用外部提供的 [item] (ItemsBean) 和 [initialValue] 进行初始化。
 * - 如果 [item] 类型为 5 或 [forceKVMode] 为 true (KV)，显示双输入框。
 * - [JsonInput] 提供提示文本、输入类型以及可选的 'varable' 变量列表。
 */
class TypeEditDialog (

        context: Context,
        private val item: JsonHookSetting.ItemsBean,
        private val initialValue: String,
        private val forceKVMode: Boolean = false,
        private val onConfirm: (String) -> Unit // 确认时以当前输入值回调
): BaseUniversalDialog<TypeEditDialog>(context) {

    // 视图引用
    lateinit var input: EditText            // 主输入框 (Value)
    lateinit var inputClear: ImageView          // 主输入框清除按钮
    private lateinit var descView: TextView             // 描述文本

    /**
     * Parsed once in init. It stays null when item.json is absent or fails to parse, and then each
     * use falls back: no configured key label or hint, default multi-line text input, and no
     * variable list.
     */
    private var config: JsonInput? = null
    // KV 模式相关
    private lateinit var kvContainer: LinearLayout      // KV 容器
    lateinit var inputKv: EditText        // Key 输入框
    private lateinit var kvLabel: TextView              // Key 标签

    // 变量容器 (用于显示变量列表)
    private lateinit var variableContainer: LinearLayout

    init {
        // 配置弹窗外观


        setTitle(item.title)
        // The cast adapts DialogCallback to the (TypeEditDialog) -> Unit type that
        // setPositiveButton takes.
        setPositiveButton(initConfirm(), onClick = DialogCallback(0, this) as (TypeEditDialog) -> Unit)
        setNegativeButton(initCancel())
        // Catching Throwable means any parse failure, including malformed JSON, leaves config null
        // rather than failing construction.
        this.config = try { Gson().fromJson(item.json, JsonInput::class.java) } catch (t:Throwable){ null }
    }

    /**
     * The lateinit view fields are assigned only here, so the three setup calls must stay after
     * the findViewById lines; reading them earlier throws UninitializedPropertyAccessException.
     * setupInitialData runs last so text is written after the input type is configured.
     */
    override fun createContent(context: Context, container: ViewGroup?): View {
        // 加载 R.layout.dialog_type_edit

        val view = LayoutInflater.from(context).inflate(R.layout.dialog_type_edit, container, false)

        // 获取控件引用
        input = view.findViewById(R.id.small_input)
        inputClear = view.findViewById(R.id.small_clear)
        descView = view.findViewById(R.id.dialog_desc)

        // KV 组件
        kvContainer = view.findViewById(R.id.kv_container)
        inputKv = view.findViewById(R.id.small_input_kv)
        kvLabel = view.findViewById(R.id.small_key_label)

        // 变量容器
        variableContainer = view.findViewById(R.id.variable_container)

        // Without a non-empty desc, the description keeps whatever visibility the layout gives it.
        if (item.desc.isNotEmpty() == true) {
            descView.setText(item.desc)
            descView.visibility = View.VISIBLE
        }

        // 1. 根据 item.type (外部数据) 初始化输入模式 (KV or Text)
        setupInputMode()

        // 2. 根据 item.json (外部数据) 初始化变量显示
        setupVariables(context)

        // 3. 根据 initialValue 填充数据
        setupInitialData()

        // 清除按钮
        input.addTextChangedListener(SearchTextWatcher(12, this))
        // Only the value field is cleared; in KV mode the key field keeps its text.
        inputClear.setOnClickListener {
            input.setText("")
        }


        return view
    }



    /**
     * 获取当前输入的值
     */
    private fun getValue(): String {
        // Both fields are trimmed. For example, key " a " and value " 1 " become a JsonInputKey
        // with key "a" and value "1", which is passed to c.L. In text mode, "  abc " returns
        // "abc".
        return if (item.type == 5||forceKVMode) {
            val key = JsonInputKey()
            key.key = inputKv.text.toString().trim();
            key.value = input.text.toString().trim();
            c.L(key)
        }else input.text.toString().trim()
    }

    // 从json解析出来，如果没有json的方式，就跳过解析部分直接匹配value
    private fun setupInitialData() {
        if (item.type == 5||forceKVMode) {
            // If initialValue does not parse as a JsonInputKey, for example plain text that is not
            // JSON, the result is null. Gson also returns null for an empty string. In both cases
            // the fields start empty and the old text is not shown.
            val key = runCatching { Gson().fromJson(initialValue, JsonInputKey::class.java) }
                .getOrNull()
                ?: JsonInputKey().apply {
                    key=""
                    value=""
                }
            inputKv.setText(key.key)
            input.setText(key.value)
        } else {
            input.setText(initialValue)
        }
    }

    /**
     * 根据 item.type (外部字段) 初始化输入模式
     */
    private fun setupInputMode() {
        // The key row is shown only in KV mode; otherwise it keeps its layout visibility.
        if (item.type == 5||forceKVMode) {
            kvContainer.visibility = View.VISIBLE
            inputKv.setSingleLine(true)
            kvLabel.text = config?.hintKey ?: c.t(byteArrayOf(), byteArrayOf())

        }
        // Value 输入框逻辑
        input.apply {
            // These defaults (multi-line text, at least 3 lines) remain in effect when config is
            // null.
            setSingleLine(false)
            minLines = 3
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE // 默认值

            // 从 JsonInput 读取输入类型配置
            config?.let {
                // An empty configured hint falls back to the initHint text.
                hint = it.hint.ifEmpty { initHint() }
                val typeStr = it.type

                // A type string made only of digits is used as a raw InputType value, so "2" gives
                // TYPE_CLASS_NUMBER. An empty string also passes all(), but it fails toInt and
                // falls back to TYPE_CLASS_TEXT, as does a digit string too long for Int. Other
                // strings go through the named cases below.
                if (typeStr.all { c -> c.isDigit() }) inputType = runCatching { typeStr.toInt() }.getOrDefault(InputType.TYPE_CLASS_TEXT)
                else inputType = when (typeStr) {
                    c.t(byteArrayOf(), byteArrayOf()) -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                    c.t(byteArrayOf(), byteArrayOf()) -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                    c.t(byteArrayOf(), byteArrayOf()) -> InputType.TYPE_CLASS_NUMBER
                    c.t(byteArrayOf(), byteArrayOf()) -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED
                    else -> InputType.TYPE_CLASS_TEXT
                }
                // 检查多行
                if (inputType and InputType.TYPE_TEXT_FLAG_MULTI_LINE != 0||item.type == 3) {
                    // Multi-line display is re-applied when the final inputType carries the
                    // multi-line flag or item.type is 3, because the inputType assignment above
                    // replaced the defaults.
                    setSingleLine(false); minLines = 3
                }
            }
        }
    }

    /**
     * 根据 JsonInput.getVarable() 填充变量列表
     * 直接使用 WrapperAdapter 处理列表和适配逻辑
     */
    private fun setupVariables(context: Context) {
        // A null config or a null or empty list hides the container.
        val variables = config?.varable

        // 如果有变量列表，显示容器
        if (!variables.isNullOrEmpty()) {
            variableContainer.visibility = View.VISIBLE

            val recyclerView = RecyclerView(context,null).apply {
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                overScrollMode = View.OVER_SCROLL_NEVER


                val lm = FlexboxLayoutManager(context).apply {

                    // In Flexbox, 0 is the row direction and 1 is wrap, so items run across and
                    // wrap onto new lines.
                    flexDirection = 0
                    flexWrap = 1
                }
                layoutManager =lm
            }

            variableContainer.addView(recyclerView)
            recyclerView.adapter = WrapperAdapter(variables, 3, this@TypeEditDialog)
        } else {
            variableContainer.visibility = View.GONE
        }
    }


    companion object {
        /** The confirm button's step (DialogCallback 0): the value goes to the caller and the editor closes. */
        @JvmStatic fun confirm(dialog: TypeEditDialog, it: TypeEditDialog): Any = with(dialog) {
            // The value is read and delivered before dismiss is called.
            onConfirm(getValue())
            dismiss()
        }

        /**
         * Shared by all instances; each call evaluates c.t again.
         */
        private val initHint: () -> String = hint@{
            c.t(
                byteArrayOf(),
                byteArrayOf()
            )
        }


        /**
         * Supplies the negative button label in init.
         */
        private val initCancel: () -> String = cancel@{
            val hint = byteArrayOf(

            )
            val key = byteArrayOf(

            )
            c.t(hint, key)

        }
        /**
         * Supplies the positive button label in init.
         */
        private val initConfirm: () -> String = cancel@{
            val hint = byteArrayOf(

            )
            val key = byteArrayOf(

            )
            c.t(hint, key)

        }
    }

}
