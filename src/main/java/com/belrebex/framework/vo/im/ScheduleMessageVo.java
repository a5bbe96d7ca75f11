/*
 * Adds schedule data to a chat message. An ImScheduleVo is parsed from the JSON in a stored row's
 * extra column or a network message's extdata, and is written back as JSON with AppHelper.toJson2
 * when rows are built. In a parcel the schedule follows the base fields, behind a one-byte
 * presence flag.
 */
package com.belrebex.framework.vo.im;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrebex.chat.model.SyncMessage;
import com.belrebex.framework.database.generator.GroupMessage;
import com.belrebex.framework.database.generator.SingleMessage;
import com.belrebex.qoffice.util.AppHelper;

import java.lang.reflect.Type;

public class ScheduleMessageVo extends MessageVo
{
	public static final Parcelable.Creator<ScheduleMessageVo> CREATOR = new Parcelable.Creator<ScheduleMessageVo>()
	{
		public ScheduleMessageVo createFromParcel(Parcel in)
		{
			return new ScheduleMessageVo(in);
		}

		public ScheduleMessageVo[] newArray(int size)
		{
			return new ScheduleMessageVo[size];
		}
	};
	/**
	 * Null when no schedule JSON was found; a failed parse also leaves it as it was.
	 */
	public ImScheduleVo scheduleVo;

	public ScheduleMessageVo()
	{
		super();
	}

	@Override
	public void setGroupFromDb(GroupMessage gm)
	{
		super.setGroupFromDb(gm);
		if (!TextUtils.isEmpty(gm.getExtra()))
		{
			String json = gm.getExtra();
			handleSchedule(json);
		}
	}

	@Override
	public void setSingleFromDb(SingleMessage sm)
	{
		super.setSingleFromDb(sm);

		if (!TextUtils.isEmpty(sm.getExtra()))
		{
			String json = sm.getExtra();
			handleSchedule(json);
		}
	}

	@Override
	public GroupMessage getGroupFromDb()
	{
		GroupMessage gm = super.getGroupFromDb();
		// With no schedule the extra column is left unset on the row.
		if (null != scheduleVo)
		{
			gm.setExtra(AppHelper.toJson2(scheduleVo));
		}
		return gm;
	}

	@Override
	public SingleMessage getSingleFromDb()
	{
		SingleMessage sm = super.getSingleFromDb();
		if (null != scheduleVo)
		{
			sm.setExtra(AppHelper.toJson2(scheduleVo));
		}
		return sm;
	}

	@Override
	public void setFromNet(SyncMessage sm)
	{
		super.setFromNet(sm);
		if (null != sm && sm.getExtdata() != null)
		{
			String json = new String(sm.getExtdata());
			handleSchedule(json);
		}
	}

	/**
	 * Parses the JSON with Gson. Malformed input is caught and dropped, so a message with bad
	 * extra data still loads its base fields.
	 */
	private void handleSchedule(String json)
	{
		try
		{
			Gson gson = new Gson();
			Type type = new TypeToken<ImScheduleVo>()
			{
			}.getType();
			scheduleVo = gson.fromJson(json, type);
		}
		catch (Exception e)
		{
		}
	}

	public ScheduleMessageVo(Parcel in)
	{
		super(in);
		// The trailing schedule data is optional. It is read only if its presence flag is set, to match
		// writeToParcel, which skips a null scheduleVo.
		if (in.readByte() != 0)
		{
			scheduleVo = new ImScheduleVo(in);
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		super.writeToParcel(dest, flags);
		dest.writeByte((byte) (null != scheduleVo ? 1 : 0));
		if (null != scheduleVo)
		{
			scheduleVo.writeToParcel(dest, flags);
		}
	}

}
