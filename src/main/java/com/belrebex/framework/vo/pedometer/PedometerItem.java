/*
 * One row of a step ranking; TYPE_ME and TYPE_OTHER are the values for type.
 */
package com.belrebex.framework.vo.pedometer;

/**
 * 计步排行榜
 */
public class PedometerItem
{
	public final static int TYPE_ME = 0;
	public final static int TYPE_OTHER = 1;

	public String name;
	public String uid;
	public int stepCount;
	public int rank;
	public int type;
}
