package com.belrebex.framework.service.umeet.model;

import java.io.Serializable;

/**
 * One called member of a phone meeting record.
 */
public class QueryMeetMember implements Serializable {
}
