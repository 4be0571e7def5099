package cn.valsaria.tools.app.code.soul;

/** A bubble skin the Soul user owns, as SoulBubbleSelectDialog lists it: its name and image. */
public final class CommodityBean {
    public String commodityName;
    public String commodityUrl;
}
