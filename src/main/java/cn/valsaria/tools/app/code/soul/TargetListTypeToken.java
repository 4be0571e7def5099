package cn.valsaria.tools.app.code.soul;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class TargetListTypeToken extends TypeToken<List<? extends ImMessageRemoveRuleGroup>> {}
