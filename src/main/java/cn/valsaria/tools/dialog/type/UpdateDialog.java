package cn.valsaria.tools.dialog.type;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valsaria.tools.dialog.BaseUniversalDialog;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.home.AppContext2;
import unnamed.FragmentEffects;

/**
 * 更新详情查看弹窗
 */
public final class UpdateDialog extends BaseUniversalDialog<UpdateDialog> {

    private final F2.b_2 markwon;
    private String markdownContent = "";

    public UpdateDialog(Context context) {
        super(context);
        // 1. 创建插件列表
        List<F2.a_2> extensions = new ArrayList<>(3);
        TextView.BufferType bufferType = TextView.BufferType.SPANNABLE;
        extensions.add(new G2.c());
        extensions.add(new G2.c());
        extensions.add(new DefaultThemeConfigurer());

        // 校验插件集合
        if (extensions.isEmpty()) {
            throw new IllegalStateException("No plugins were added to this builder. Use #usePlugin method to add them");
        }

        // 去重并排序，Core 插件置于首位
        int pluginCount = extensions.size();
        List<F2.a_2> resultList = new ArrayList<>(pluginCount);
        Set<F2.a_2> nodeDependencyTracker = new HashSet<>(3);
        for (F2.a_2 plugin : extensions) {
            if (resultList.contains(plugin)) continue;
            if (nodeDependencyTracker.contains(plugin)) {
                throw new IllegalStateException("Cyclic dependency chain found: " + nodeDependencyTracker);
            } else {
                nodeDependencyTracker.add(plugin);
                nodeDependencyTracker.remove(plugin);
                if (resultList.contains(plugin)) continue;
                Class<? extends F2.a_2> aClass = plugin.getClass();
                if (G2.c.class.isAssignableFrom(aClass)) {
                    resultList.add(0, plugin);
                } else {
                    resultList.add(plugin);
                }
            }
        }

        B.p_2 parserBuilder = new B.p_2(2);
        final float density = context.getResources().getDisplayMetrics().density;
        // 2. 创建主题配置，并将各尺寸由 dp 换算为像素
        G2.f_2 renderProps = new G2.f_2();
        int listTopMargin = (int) (8 * density + 0.5f); // 8dp 换算为像素
        renderProps.g = listTopMargin;
        int blockMargin = (int) (24 * density + 0.5f); // 24dp 换算为像素
        renderProps.a = blockMargin;
        int listGap = (int) (4 * density + 0.5f); // 4dp 换算为像素
        renderProps.b = listGap;
        int defaultWidth = (int) (1 * density + 0.5f); // 1dp 换算为像素
        renderProps.d = defaultWidth;
        renderProps.h = defaultWidth;
        renderProps.j = listGap;

        l.h1_2 renderConfBuilder = new l.h1_2();
        PropsHolder:
        {
        }
        F2.e_2 propsValues = new F2.e_2(1);
        F2.e_2 prepareConfig = new F2.e_2(0);
        // 依次让插件配置主题、Span 工厂与配置项
        for (F2.a_2 plugin : resultList) {
            plugin.d(renderProps);
            plugin.e(propsValues);
            plugin.c(prepareConfig);
        }

        // 3. 复制主题配置
        G2.f_2 props = new G2.f_2();
        props.a = renderProps.a;
        props.b = renderProps.b;
        props.c = renderProps.c;
        props.d = renderProps.d;
        props.e = renderProps.e;
        props.f = renderProps.f;
        props.g = renderProps.g;
        props.h = renderProps.h;
        props.i = renderProps.i;
        props.j = renderProps.j;
        Map map = Collections.unmodifiableMap(prepareConfig.a);
        F2.f_2 snapshot = new F2.f_2(map);
        renderConfBuilder.a = props;
        renderConfBuilder.g = snapshot;
        if (renderConfBuilder.b == null) {
            renderConfBuilder.b = new g2.e_2(19);
        }
        if (renderConfBuilder.c == null) {
            renderConfBuilder.c = new g2.e_2(22);
        }
        if (renderConfBuilder.d == null) {
            renderConfBuilder.d = new g2.e_2(14);
        }
        if (renderConfBuilder.e == null) {
            renderConfBuilder.e = new g2.e_2(21);
        }
        if (renderConfBuilder.f == null) {
            renderConfBuilder.f = new g2.e_2(20);
        }
        // 4. 创建渲染配置
        A1.c hookContext = new A1.c(propsValues, 4, new F2.c(
                renderConfBuilder));

        // 5. 构造 Markdown 解析器配置
        B.p_2 parserConfig = new B.p_2();
        ArrayList customFactories = (ArrayList) parserBuilder.a;
        Set enabledTypes = (LinkedHashSet) parserBuilder.d;
        LinkedHashSet coreTypes = y3.h.p;
        List<Object> delimiterProcessors = new ArrayList<>();
        delimiterProcessors.addAll(customFactories);
        for (Class item : (Set<Class>) enabledTypes) {
            delimiterProcessors.add(y3.h.q.get(item));
        }
        parserConfig.a = delimiterProcessors;
        parserConfig.c_2 = new g2.e_2(7);
        parserConfig.d = (ArrayList) parserBuilder.c_2;
        parserConfig.b = (ArrayList) parserBuilder.b;
        ArrayList blocks = (ArrayList) parserConfig.b;

        w1.b_2 setup = new w1.b_2(blocks, Collections.emptyMap());
        new y3.m_2(setup);
        final F2.d_2 builder = new F2.d_2(bufferType,
                parserConfig,
                hookContext,
                Collections.unmodifiableList(resultList));

        this.markwon = builder;

        setTitle(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        setWidthRatio(0.85f);
        setMaxHeightRatio(0.7f);
    }

    public final UpdateDialog setMarkdown(String markdown) {
        this.markdownContent = markdown;
        return this;
    }

    @Override
    public View createContent(Context context,
                              ViewGroup parent) {
        LinearLayout layout = c3.h.i(context, 1);
        layout.setPadding(getDp(24), getDp(8), getDp(24), getDp(24));

        TextView textView = new TextView(context);
        textView.setTextSize(15f);
        textView.setTextColor(AppContext2.resources().getColor(2063991606));

        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setLineSpacing(getDp(4), 1f);

        F2.b_2 markdownRenderer = this.markwon;
        String markdown = this.markdownContent;
        F2.d_2 markwonRenderer = (F2.d_2) markdownRenderer;
        List<F2.a_2> plugins = (List<F2.a_2>) markwonRenderer.d;

        B.p_2 parserConfig = markwonRenderer.b;
        if (markdown == null) {
            throw new NullPointerException("input must not be null");
        }
        Object coreTypes = y3.h.p;
        ArrayList factories = (ArrayList) parserConfig.a;
        ArrayList blocks = (ArrayList) parserConfig.b;
        g2.e_2 deserializer = (g2.e_2) parserConfig.c_2;
        // 创建语法分析器
        y3.h parser = new y3.h(factories, deserializer, blocks);
        int length = markdown.length();
        int position = 0;
        // 逐行送入解析器，兼容 \n、\r 与 \r\n 换行
        while (true) {
            int end = -1;
            for (int i = position; i < length; i++) {
                char ch = markdown.charAt(i);
                if (ch == '\n' || ch == '\r') {
                    end = i;
                    break;
                }
            }
            if (end == -1) {
                break;
            }
            String substring = markdown.substring(position, end);
            parser.i(substring);
            position = end + 1;
            if (position < markdown.length() && markdown.charAt(end) == '\r' && markdown.charAt(position) == '\n') {
                position++;
            }
        }
        if (position == 0) {
            if (markdown.length() > 0) {
                parser.i(markdown);
            }
        } else if (position < markdown.length()) {
            String substring = markdown.substring(position);
            parser.i(substring);
        }

        parser.f(parser.n);
        LinkedHashMap definitions = parser.m;
        ArrayList nodes = parser.k;
        w1.b_2 registry = new w1.b_2(nodes, definitions);
        y3.m_2 inlineParser = new y3.m_2(registry);
        Iterator visitors = parser.o.iterator();
        while (visitors.hasNext()) {
            ((D3.a_2) visitors.next()).f(inlineParser);
        }
        B3.i_2 document = (B3.i_2) parser.l.b;
        Iterator postProcessors = ((ArrayList) parserConfig.d).iterator();
        if (postProcessors.hasNext()) {
            throw FragmentEffects.unexpectedElement(postProcessors);
        }

        A1.c configuration = markwonRenderer.c;
        F2.e_2 store = new F2.e_2(2);
        F2.e_2 storedData = (F2.e_2) configuration.b;
        new g2.e_2(13);
        F2.k_2 spanBuilder = new F2.k_2();
        Map values = Collections.unmodifiableMap(storedData.a);
        F2.c renderConfig = (F2.c) configuration.c_2;
        // 构造访问器并遍历文档，收集文本与 Span
        B.p_2 visitor = new B.p_2();
        visitor.a = renderConfig;
        visitor.b = store;
        visitor.c_2 = spanBuilder;
        visitor.d = values;
        visitor.y(document);

        // 根据收集的 Span 生成富文本
        F2.k_2 result = (F2.k_2) visitor.c_2;
        StringBuilder content = result.a;
        SpannableStringBuilder text = new F2.j_2(content);
        for (F2.i_2 span : (ArrayDeque<F2.i_2>) result.b) {
            text.setSpan(span.a, span.b, span.c, span.d);
        }
        // 渲染结果为空时回退为原始文本
        if (TextUtils.isEmpty(text) && !TextUtils.isEmpty(markdown)) {
            text = new SpannableStringBuilder(markdown);
        }
        // 插件在设置文本前后回调
        for (F2.a_2 plugin : plugins) {
            plugin.b(textView, text);
        }

        textView.setText(text, markwonRenderer.a);

        for (F2.a_2 plugin : plugins) {
            plugin.a(textView);
        }
        layout.addView(textView);
        return layout;
    }
}
