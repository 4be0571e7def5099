package cn.valsaria.tools.ai.page

import android.os.Bundle
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import cn.valsaria.tools.R
import cn.valsaria.tools.ai.AiModule
import cn.valsaria.tools.ai.ui.AiUIHelper

/** The AI module's page: the two entries AiModule offers, the chat window and the model settings. */
class AiMainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val pad = AiUIHelper.dp2px(this, 16f).toInt()
        val card = AiUIHelper.createCard(this).apply {
            addView(AiUIHelper.createListItem(this@AiMainActivity, getString(R.string.ai_chat)).apply {
                setOnClickListener { AiModule.INSTANCE.showChatDialog(this@AiMainActivity) }
            })
            addView(AiUIHelper.createSeparator(this@AiMainActivity))
            addView(AiUIHelper.createListItem(this@AiMainActivity, getString(R.string.ai_settings)).apply {
                setOnClickListener { AiModule.INSTANCE.showSettingsDialog(this@AiMainActivity) }
            })
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
            setBackgroundColor(AiUIHelper.getBackgroundColor(this@AiMainActivity))
            addView(card)
        })
    }
}
