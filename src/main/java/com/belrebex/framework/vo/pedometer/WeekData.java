/*
 * Pairs a step count with a week name string.
 */
package com.belrebex.framework.vo.pedometer;

public class WeekData
{
	public int stepCount;
	public String weekName;
}
