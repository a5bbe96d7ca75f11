package com.belrebex.aace.itfpacker;

/**
 * PackStruct 的另一个名字
 */
public interface Packable extends PackStruct {
}
