package cn.valsaria.tools.app.code.soul;

/** A chat bubble entry of TargetPool's list; its only user creates an empty array of them and reads none of its members. */
public final class BubbleItem {
}
