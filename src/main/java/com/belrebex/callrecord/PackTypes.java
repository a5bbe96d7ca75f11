/*
 * Type tag bytes written before numeric fields, both int and long, and before string fields.
 */
package com.belrebex.callrecord;

public class PackTypes {
    public static final int TYPE_INT = 2;
    public static final int TYPE_STRING = 3;
}
