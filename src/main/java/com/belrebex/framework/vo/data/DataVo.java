/*
 * Pairs an int id with a long time; toString prints both separated by a space.
 */
package com.belrebex.framework.vo.data;

public class DataVo {

    public int id;
    public long time;


    @Override
    public String toString() {
        return id + " " + time;
    }
}
