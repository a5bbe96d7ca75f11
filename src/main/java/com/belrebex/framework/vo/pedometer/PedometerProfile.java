/*
 * Serializable pedometer settings: a sex flag, height, weight and step goal. createDefaultProfile
 * builds a profile with isMan false, height 165 and weight 55. Every constructed profile starts
 * with a goal of 5000. The fields are public and also have accessors.
 */
package com.belrebex.framework.vo.pedometer;

import java.io.Serializable;

/**
 * 计步器配置
 *
 */
public class PedometerProfile implements Serializable
{
	public final static int default_height = 165;
	public final static int default_weight = 55;
	public final static int default_goal = 5000;
	/**
	 * Bounds are declared here, but the setters in this class store values as given without
	 * checking them.
	 */
	public final static int min_height = 60;
	public final static int max_height = 230;
	public final static int min_weight = 25;
	public final static int max_weight = 205;
	public final static int max_goal = 15000;

	public boolean isMan;
	public int height = default_height;
	public int weight = default_weight;
	public int goal = default_goal;

	/**
	 * There is no goal parameter: goal is always reset to default_goal, 5000, so callers must use
	 * setGoal to change it.
	 */
	public PedometerProfile(boolean isMan, int height, int weight)
	{
		this.height = height;
		this.weight = weight;
		this.goal = default_goal;
		this.isMan = isMan;
	}

    public static PedometerProfile createDefaultProfile()
    {
        return new PedometerProfile(false, default_height, default_weight);
    }

    public boolean isMan()
	{
		return isMan;
	}

	public void setIsMan(boolean is_man)
	{
		this.isMan = is_man;
	}

	public int getHeight()
	{
		return height;
	}

	public void setHeight(int height)
	{
		this.height = height;
	}

	public int getWeight()
	{
		return weight;
	}

	public void setWeight(int weight)
	{
		this.weight = weight;
	}

	public int getGoal()
	{
		return goal;
	}

	public void setGoal(int goal)
	{
		this.goal = goal;
	}
}
