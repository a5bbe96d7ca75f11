/*
 * Connects the app's pedometer features to StepClient. Each public method except getPsnInfo's
 * cache check and checkStepSensor runs its StepClient call on BackgroundTaskRunner, and methods
 * with a callback post the result back through the main handler; a tag of 0 counts as success.
 * Uploads are incremental: the sensor total minus the total last stored under "pedometerincstep",
 * capped at MAX_STEP, with failed increments kept in a time-keyed preference map and retried first
 * on the next upload. updateDB and refreshInfo copy the last seven days into the local step
 * database and reset that same baseline from the last day, so later increments are measured
 * against the server's count. The profile cached under "pedometerprofile" supplies the daily goal
 * (5000 when absent), and checkStepSensor warns once if step sensors are unavailable.
 */
package com.belrebex.framework.service.pedometer;

import android.content.Context;

import com.belnevio.freeza.AppRuntime;
import com.belnevio.freeza.util.PreferenceStore;
import com.belnevio.freeza.util.ToastUtils;
import com.google.common.reflect.TypeToken;
import com.belrebex.framework.event.StepEvent;
import com.belrebex.framework.async.task.BackgroundTaskRunner;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.database.generator.Steps;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.pedometer.PedometerItem;
import com.belrebex.framework.vo.pedometer.PedometerProfile;
import com.belrebex.framework.vo.pedometer.WeekData;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.step.DateStep;
import com.belrebex.step.PersonInfo;
import com.belrebex.step.StepClient;
import com.belrebex.step.StepItem;
import com.belrebex.step.StepList;
import com.belrebex.step.WeekStepData;
import com.belrebex.uban.R;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;

public class PedometerManagerImpl implements PedometerManager {
    /**
     * Static and non-final, so it is shared by all instances. For example, a jump from 20000 to
     * 150000 reports 100000, yet the baseline still moves to 150000, so the excess over the cap is
     * dropped rather than carried to a later upload.
     */
    static int MAX_STEP = 100000;//单次上报的增量上限，超过则按此值上报

    @Override
    public void uploadIncr(final int stepCount) {
        BackgroundTaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                // Null when nothing has been stored yet, which is handled below by starting an
                // empty map.
                Map<Long, Integer> firHisStepMap = getPedometerHisStep();
                List<Long> keys = new ArrayList<>();// 上传成功的时间，用于移除
                if (firHisStepMap != null) {
                    // 先上传历史的
                    Iterator<Entry<Long, Integer>> ite = firHisStepMap.entrySet()
                            .iterator();
                    while (ite.hasNext()) {
                        Entry<Long, Integer> entry = ite.next();
                        // Each retry keeps its original timestamp, so the server receives the
                        // steps under the time they were first recorded, not the time of the
                        // retry.
                        int tag = StepClient.getInstance().uploadIncrByTime(entry.getValue(),
                                entry.getKey());
                        // Only tag 0 removes an entry; any other result leaves it in the map for
                        // the next call.
                        if (0 == tag) {
                            keys.add(entry.getKey());
                        }
                    }
                }
                else {
                    firHisStepMap = new HashMap<>();
                }
                // 移除上传成功的
                for (Long key : keys) {
                    firHisStepMap.remove(key);
                }
                int lastStep = PreferenceStore.getInstance().getInt("pedometerincstep");//获取最后本地保存的步数 用于增量的做差
                // For example, a total of 8200 against a baseline of 8000 yields 200. A total
                // below the baseline, such as 300 against 8000, uploads nothing and leaves the
                // baseline at 8000.
                int realIncStep = stepCount - lastStep;
                if (realIncStep > 0) {
                    // 再上传传递过来的
                    if (realIncStep > MAX_STEP) {
                        realIncStep = MAX_STEP;
                    }
                    long time = System.currentTimeMillis();
                    int tag = StepClient.getInstance().uploadIncrByTime(realIncStep, time);
                    //保存用于做差的当前步数
                    PreferenceStore.getInstance().putInt("pedometerincstep", stepCount);
                    if (0 != tag) {
                        firHisStepMap.put(time, realIncStep);
                    }
                }
                //更新上传失败的map
                setPedometerHisStep(firHisStepMap);
            }
        });
    }

    /**
     * The anonymous TypeToken subclass captures the full generic type Map<Long, Integer> so the
     * stored object can be rebuilt with Long keys and Integer values.
     */
    final Map<Long, Integer> getPedometerHisStep() {
        return PreferenceStore.getInstance().getGenericObject("pedometerHisStep", new TypeToken<Map<Long, Integer>>() {
        }.getType());
    }

    /**
     * A null map is ignored, so passing null never clears the stored history.
     */
    final void setPedometerHisStep(Map<Long, Integer> map) {
        if (map != null) {
            PreferenceStore.getInstance().putObject("pedometerHisStep", map);
        }
    }

    @Override
    public void getDeptMonthData(final int count, final long orgId, final long deptId, final ApiCallback<List<PedometerItem>> callback) {
        BackgroundTaskRunner.execute(new Runnable() {

            @Override
            public void run() {
                StepList stepList = new StepList();
                ArrayList<PedometerItem> mData = new ArrayList<>();
                int tag = StepClient.getInstance().getDeptMonthData(count, orgId, deptId, stepList);
                handleSrvData(stepList, mData, tag, callback);
            }
        });
    }


    @Override
    public void getOrgMonthData(final int count, final long orgId, final ApiCallback<List<PedometerItem>> callback) {
        BackgroundTaskRunner.execute(new Runnable() {

            @Override
            public void run() {
                StepList stepList = new StepList();
                ArrayList<PedometerItem> mData = new ArrayList<>();
                int tag = StepClient.getInstance().getOrgMonthData(count, orgId, stepList);
                handleSrvData(stepList, mData, tag, callback);
            }
        });
    }

    @Override
    public void getOrgTotalData(final int count, final long orgId, final ApiCallback<List<PedometerItem>> callback) {
        BackgroundTaskRunner.execute(new Runnable() {

            @Override
            public void run() {
                StepList stepList = new StepList();
                ArrayList<PedometerItem> mData = new ArrayList<>();
                int tag = StepClient.getInstance().getOrgTotalData(count, orgId, stepList);
                handleSrvData(stepList, mData, tag, callback);
            }
        });
    }

    /**
     * Builds the ranking list the callback receives. The first entry is the current user (type 0)
     * with the server's position and step count. The others follow (type 1), ranked by their order
     * in the server list, starting at 1. For example, three other users give four items with ranks
     * myPosition, 1, 2 and 3. A success with no other users delivers an empty list, and the user's
     * own entry is omitted too.
     */
    final void handleSrvData(StepList stepList, final ArrayList<PedometerItem> stepDatas, int tag, final ApiCallback<List<PedometerItem>> callback) {
        if (0 == tag) {
            final ArrayList<StepItem> otherData = stepList.getSteps();
            if (otherData != null && otherData.size() > 0) {
                PedometerItem myItem = new PedometerItem();
                myItem.uid = AccountManager.getInstance().getUserId();
                myItem.name = AccountManager.getInstance().getName();
                myItem.rank = stepList.getMyPosition();
                // The long step count is narrowed to int here and for each other user below.
                myItem.stepCount = (int) stepList.getMySteps();
                myItem.type = 0;
                stepDatas.add(myItem);
                for (int i = 1; i <= otherData.size(); i++) {
                    PedometerItem otherItem = new PedometerItem();
                    otherItem.uid = otherData.get(i - 1).getUid();
                    otherItem.name = otherData.get(i - 1).getName();
                    otherItem.rank = i;
                    otherItem.stepCount = (int) otherData.get(i - 1).getSteps();
                    otherItem.type = 1;
                    stepDatas.add(otherItem);
                }
            }

            // Posted to the main handler so callback code runs on the UI thread; failures reach
            // onException with -1 and an empty message.
            AppRuntime.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    callback.onDataReceived(stepDatas);
                }
            });
        }
        else {
            AppRuntime.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    callback.onException(-1, "");
                }
            });
        }
    }

    @Override
    public void sevenDay(final ApiCallback<List<WeekData>> callback) {
        BackgroundTaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                WeekStepData stepsLists = new WeekStepData();
                int tag = StepClient.getInstance().sevenDay(stepsLists);
                if (0 == tag) {
                    List<DateStep> data = stepsLists.getWeekData();
                    final List<WeekData> result = new ArrayList<>();
                    for (DateStep dateStep : data) {
                        WeekData item = new WeekData();
                        item.stepCount = (int) dateStep.getStep();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        SimpleDateFormat sdf2 = new SimpleDateFormat("E", Locale.getDefault());
                        try {
                            item.weekName = sdf2.format(sdf.parse(dateStep.getDate()));
                        } catch (ParseException ignored) {
                        }
                        result.add(item);
                    }

                    AppRuntime.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDataReceived(result);
                        }
                    });
                }
                else {
                    AppRuntime.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onException(-1, "");
                        }
                    });
                }
            }
        });
    }

    @Override
    public void psnInfo(final PedometerProfile profile) {
        BackgroundTaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                PreferenceStore.getInstance().putObject("pedometerprofile", profile);
                PersonInfo personInfo = new PersonInfo();
                personInfo.setMan(profile.isMan);
                personInfo.setHeight(profile.height);
                personInfo.setWeight(profile.weight);
                personInfo.setTarget(profile.goal);
                StepClient.getInstance().psnInfo(personInfo);
            }
        });
    }

    @Override
    public void getPsnInfo() {
        PedometerProfile profileData = PreferenceStore.getInstance().getObject("pedometerprofile", PedometerProfile.class);
        if (profileData == null) {
            BackgroundTaskRunner.execute(new Runnable() {
                @Override
                public void run() {
                    PersonInfo personInfo = new PersonInfo();
                    int tag = StepClient.getInstance().getPsnInfo(personInfo);
                    if (0 == tag) {
                        PedometerProfile profile = new PedometerProfile(personInfo.isMan(), personInfo.getHeight(), personInfo.getWeight());
                        profile.goal = (int) personInfo.getTarget();
                        PreferenceStore.getInstance().putObject("pedometerprofile", profile);
                    }
                    else {//获取失败时使用默认资料
                        PedometerProfile profile = PedometerProfile.createDefaultProfile();
                        PreferenceStore.getInstance().putObject("pedometerprofile", profile);
                    }
                }
            });
        }
    }

    @Override
    public void updateDB() {
        BackgroundTaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                WeekStepData stepsLists = new WeekStepData();
                int tag = StepClient.getInstance().sevenDay(stepsLists);
                if (0 == tag) {
                    List<DateStep> data = stepsLists.getWeekData();
                    if (data != null && data.size() > 0) {
                        PedometerProfile profileData = PreferenceStore.getInstance().getObject("pedometerprofile", PedometerProfile.class);
                        int goal = 5000;
                        if (profileData != null) {
                            goal = profileData.getGoal();
                        }
                        for (int i = data.size() - 1; i >= 0; i--) {
                            try {
                                DateStep dateStep = data.get(i);
                                int step = (int) dateStep.getStep();
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                // Parsed in the default time zone to local midnight, which is the
                                // key the step table is read and written by.
                                long time = sdf.parse(dateStep.getDate()).getTime();
                                Steps s = DatabaseManager.getInstance().getDbStepsManager().getSteps(time);
                                if (i == data.size() - 1) {
                                    if (s == null || step > s.getSteps()) {
                                        DatabaseManager.getInstance().getDbStepsManager().insert(time, step, s == null ? goal : s.getGoal());
                                        // Aligning the baseline with the server's total for that
                                        // day means the next uploadIncr sends only the steps taken
                                        // after it.
                                        PreferenceStore.getInstance().putInt("pedometerincstep", step);
                                    }
                                }
                                else {
                                    DatabaseManager.getInstance().getDbStepsManager().insert(time, step, s == null ? goal : s.getGoal());
                                }

                            } catch (ParseException e) {
                            }
                        }
                    }

                }
            }
        });


    }

    @Override
    public void refreshInfo(final ApiCallback<Void> callback) {
        BackgroundTaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                PersonInfo personInfo = new PersonInfo();
                int tag = StepClient.getInstance().getPsnInfo(personInfo);
                if (0 == tag) {
                    PedometerProfile profile = new PedometerProfile(personInfo.isMan(), personInfo.getHeight(), personInfo.getWeight());
                    profile.goal = (int) personInfo.getTarget();
                    PreferenceStore.getInstance().putObject("pedometerprofile", profile);
                }
                WeekStepData stepsLists = new WeekStepData();
                tag = StepClient.getInstance().sevenDay(stepsLists);
                if (0 == tag) {
                    List<DateStep> data = stepsLists.getWeekData();
                    if (data != null && data.size() > 0) {
                        PedometerProfile profileData = PreferenceStore.getInstance().getObject("pedometerprofile", PedometerProfile.class);
                        int goal = 5000;
                        if (profileData != null) {
                            goal = profileData.getGoal();
                        }
                        for (int i = data.size() - 1; i >= 0; i--) {
                            try {
                                DateStep dateStep = data.get(i);
                                int step = (int) dateStep.getStep();
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                long time = sdf.parse(dateStep.getDate()).getTime();
                                Steps s = DatabaseManager.getInstance().getDbStepsManager().getSteps(time);
                                if (i == data.size() - 1) {
                                    if (s == null || step > s.getSteps()) {
                                        DatabaseManager.getInstance().getDbStepsManager().insert(time, step, s == null ? goal : s.getGoal());
                                        PreferenceStore.getInstance().putInt("pedometerincstep", step);
                                        // Posted only when the last day's count actually changed,
                                        // so subscribers are not woken by an unchanged total.
                                        EventBus.getDefault().post(new StepEvent(step));
                                    }
                                }
                                else {
                                    if (s == null || step > s.getSteps()) {
                                        DatabaseManager.getInstance().getDbStepsManager().insert(time, step, s == null ? goal : s.getGoal());
                                    }
                                }

                            } catch (ParseException e) {
                            }
                        }

                    }

                    // The callback fires whenever the seven-day fetch succeeds, even with no data.
                    // A failed fetch reports onException.
                    AppRuntime.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // Null because the callback type is Void; success means only that the
                            // sync ran.
                            callback.onDataReceived(null);
                        }
                    });
                }
                else {
                    AppRuntime.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onException(-1, "");
                        }
                    });
                }
            }
        });
    }


    @Override
    public void checkStepSensor(Context context) {
        boolean isNofity = PreferenceStore.getSharedInstance().getBoolean("step_sensor_is_notify", false);//获取本地持久化的设定是否已提示过用户不支持 包含系统和硬件
        if (!isNofity) {
            boolean isSupport = false;
            // The message starts with the system wording and switches to the device wording once
            // the OS version check passes, so the toast names which of the two is missing.
            String system_support_msg = context.getString(R.string.step_sensor_not_support, "系统");
            if (!AppHelper.isAboveKitKat()) {//系统不支持
                isSupport = false;
            }
            else {//系统支持
                android.hardware.SensorManager sm = (android.hardware.SensorManager) context
                        .getSystemService(Context.SENSOR_SERVICE);
                android.hardware.Sensor counterSensor = sm
                        .getDefaultSensor(android.hardware.Sensor.TYPE_STEP_COUNTER);
                android.hardware.Sensor detectorSensor = sm
                        .getDefaultSensor(android.hardware.Sensor.TYPE_STEP_DETECTOR);

                system_support_msg = context.getString(R.string.step_sensor_not_support, "设备");
                // Either a step counter or a step detector is enough to count as supported.
                if (counterSensor != null
                        || detectorSensor != null) {//硬件支持
                    isSupport = true;
                }
                else {//硬件不支持
                    isSupport = false;
                }
            }
            if (!isSupport) {//系统或硬件不支持时给提示
                ToastUtils.showToast(context, system_support_msg);
            }

            // Stored in the shared preference instance rather than the per-user one used elsewhere
            // in this class.
            PreferenceStore.getSharedInstance().putBoolean("step_sensor_is_notify", true);//本地设定已提示过用户不支持 包含系统和硬件
        }
    }
}
