/*
 * Carries the sort data for one rolodex entry: display fields plus four priority numbers, where -1
 * means unset. compareValues orders two priorities so that a set value comes before an unset one.
 * isNotBefore compares priority1, then 2, then 3 until one differs, and isAfter first checks
 * priority1 when useOrgFirst is set. hasSortKey reports whether the priorities used in the current
 * mode hold any value.
 */
package com.belrebex.qoffice.biz.rolodex.model;

import com.belrebex.framework.database.generator.RolodexInfo;

public class RolodexSortKey {
    public static final String KEY_ORG = "org";
    public static final String KEY_TITLE = "title";
	
    private RolodexInfo info;
    private String name = "";
    private String org = "";
    private String title = "";
    private String address = "";

    /**
     * -1 marks an unset priority, and compareValues depends on exactly this value.
     */
    private int priority1 = -1;
    private int priority2 = -1;
    private int priority3 = -1;
    private int priority4 = -1;

    /**
     * Selects which priorities hasSortKey checks and whether isAfter makes its own priority1
     * comparison first.
     */
    private boolean useOrgFirst = false;


    public boolean isUseOrgFirst() {
        return useOrgFirst;
    }

    public void setUseOrgFirst(boolean useOrgFirst) {
        this.useOrgFirst = useOrgFirst;
    }


    public RolodexInfo getInfo() {
        return info;
    }

    public void setInfo(RolodexInfo info) {
        this.info = info;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrg() {
        return org;
    }

    public void setOrg(String org) {
        this.org = org;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getPriority1() {
        return priority1;
    }

    public void setPriority1(int priority1) {
        this.priority1 = priority1;
    }

    public int getPriority2() {
        return priority2;
    }

    public void setPriority2(int priority2) {
        this.priority2 = priority2;
    }

    public int getPriority3() {
        return priority3;
    }

    public void setPriority3(int priority3) {
        this.priority3 = priority3;
    }

    public int getPriority4() {
        return priority4;
    }

    public void setPriority4(int priority4) {
        this.priority4 = priority4;
    }

    /**
     * 是否含有排序基础数据
     */
    public boolean hasSortKey() {
        // With useOrgFirst, priorities 1, 2 and 4 count; otherwise 1, 2 and 3 count. With
        // useOrgFirst, a key whose only set value is priority3 = 0 gives false.
        boolean hasKey = false;
        if (useOrgFirst) {
            if(priority1>-1||priority2>-1||priority4>-1){
                hasKey=true;
            }
        } else {
            if(priority1>-1||priority3>-1||priority2>-1){
                hasKey=true;
            }
        }

        return hasKey;
    }


    /**
     * 判断当前对象在给定对象之后
     *
     * @param vo 对象基础数据
     */
    public boolean isAfter(RolodexSortKey vo) {
        // In both modes the outcome equals isNotBefore(vo), because the priority1 check here gives
        // the same answer that isNotBefore reaches first.
        boolean after = true;
        if (useOrgFirst) {
            if (compareValues(this.priority1, vo.getPriority1()) > 0) {
                after = true;
            } else {
                if (compareValues(this.priority1, vo.getPriority1()) < 0) {
                    after = false;
                } else {
                    after = isNotBefore(vo);
                }
            }
        } else {
            after = isNotBefore(vo);
        }
        return after;
    }

    /**
     * 判断当前对象是否不在给定对象之前，包含等于
     *
     * @param vo 对象基础数据
     */
    public boolean isNotBefore(RolodexSortKey vo) {
        // Stops at the first priority that differs. Equal keys count as not before, so identical
        // keys give true. For this (2,5,-1) against (2,3,0), priority1 ties and then 5 > 3 gives
        // true.
        boolean notBefore = true;
        if (compareValues(this.priority1, vo.getPriority1()) > 0) {
            notBefore = true;
        } else {
            if (compareValues(this.priority1, vo.getPriority1()) < 0) {
                notBefore = false;
            } else {
                if (compareValues(this.priority2, vo.getPriority2()) > 0) {
                    notBefore = true;
                } else {
                    if (compareValues(this.priority2, vo.getPriority2()) < 0) {
                        notBefore = false;
                    } else {
                        if (compareValues(this.priority3, vo.getPriority3()) > 0) {
                            notBefore = true;
                        } else {
                            if (compareValues(this.priority3, vo.getPriority3()) < 0) {
                                notBefore = false;
                            } else {
                                notBefore = true;
                            }
                        }
                    }
                }
            }
        }


        return notBefore;
    }

    /**
     * 判断排序数值大小，-1为没有设置
     *
     * @param top 比较的顶对象
     * @param low 比较的底对象
     */
    public int compareValues(int top, int low) {
        // Returns 1 when top sorts after low, -1 when before and 0 when equal. Set values compare
        // numerically, so (3,5) gives -1. A set value sorts before an unset one: (3,-1) gives -1
        // and (-1,3) gives 1.
        int more = -1;
        if (top == low) {
            more = 0;
        } else {
            if (top == -1 || low == -1) {
                if (top != -1) {
                    more = -1;
                } else {
                    more = 1;
                }

            } else {
                if (top > low) {
                    more = 1;
                } else {
                    more = -1;
                }
            }
        }

        return more;
    }


}
