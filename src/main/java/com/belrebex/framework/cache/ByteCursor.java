package com.belrebex.framework.cache;

/**
 * 字节流游标，用于遍历流数据
 */
public class ByteCursor {

    /**
     * 游标偏移位
     */
    protected int offset;

    /**
     * 默认游标位置为0的游标对象
     */
    public ByteCursor() {
        offset = 0;
    }

    /**
     * 初始化游标位置
     *
     * @param offset 初始位置
     */
    public ByteCursor(int offset) {
        this.offset = offset;
    }

    /**
     * 设置当前游标偏移位
     *
     * @param offset 当前游标偏移位
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * 获取当前游标偏移位
     */
    public int getOffset() {
        return offset;
    }
}
