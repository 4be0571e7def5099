/*
 * Holds one multipart part: a field name, an optional filename and the payload. RequestHandler
 * creates one for each PartName argument: a File keeps its own name as filename, a byte[] gets a
 * fixed filename, and any other value is stored as its string with no filename.
 */
package net.norroro;

import runtime.Checks;

/**
 * 可以发送文件、图片或普通文本字段的“单个数据块”
 * Multipart 字段的封装类。
 * RequestHandler 负责创建这些对象
 * LiteRequest.parts 保存的是一个 List<PartData>
 */
public final class PartData {
    public final String name;

    /**
     * multipart 请求中的文件名，普通字段为 null
     */
    public final String filename;

    /**
     * 上传的数据对象，可以是 String, byte[], 或 File
     */
    public final Object data;

    /**
     * Takes the payload first, unlike the field order.
     */
    public PartData(Object data, String name, String filename) {
        this.name = name;
        this.filename = filename;
        this.data = data;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PartData)) {
            return false;
        } else {
            PartData that = (PartData) other;
            // name is dereferenced directly here, and hashCode does the same with data, so both
            // must be non-null.
            if (!this.name.equals(that.name)) {
                return false;
            } else if (!Checks.areEqual(this.filename, that.filename)) {
                return false;
            } else if (!Checks.areEqual(null, null)) {
                return false;
            } else if (!Checks.areEqual(this.data, that.data)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        int result = this.name.hashCode() * 31;
        String filename = this.filename;
        return (((result + (filename == null ? 0 : filename.hashCode())) * 31 + 0) * 31 + this.data.hashCode());
    }

    @Override
    public String toString() {
        return "PartData(name=" + this.name + ", filename=" + this.filename + ", contentType=" + null + ", data=" + this.data + ')';
    }
}
